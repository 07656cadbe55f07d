/*
 * Shows a two-page screen of online actions and local actions for one action type, downloads a
 * chosen online action into a folder for that type, and then sends the downloaded file to the
 * robot. initData sets the download folder, builds both pages, asks the server for the online list
 * and, while a connection is up, asks the robot for its file list. onHttpResponse gives each
 * online action a download task, and refreshDownloadStatus marks the online actions whose names
 * match local files. A finished download is stored in pendingTask; robot replies, transfer results
 * and timeouts, all handled on the main thread, then either send the file or clear pendingTask
 * with a toast.
 */
package com.dormelin.module.Robot.ActionList;

import android.os.Bundle;
import android.widget.Toast;

import com.dormelin.HttpConnect.Api.RobotApiManager;
import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.JavaBean.Robot.ActionOfficial;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.eventbus.BluetoothEvent.CANMessageEvent;
import com.dormelin.eventbus.BluetoothEvent.CANMessageNullEvent;
import com.dormelin.eventbus.BluetoothEvent.RoboTransmitFileTEvent;
import com.dormelin.eventbus.BluetoothEvent.RobotSyncFileEvent;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;
import com.dormelin.module.base.BaseFragment;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.YesNoDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: DownloadActionListFragmentActivity
 * @Description: 云端下载和我的动作
 */
public class DownloadActionListFragmentActivity extends ActionListBaseFragmentActivity implements com.xckevin.download.DownloadListener {
    /**
     * 在线动作列表页
     */
    DownloadActionListFragment              downloadFragment;
    /**
     * 动作APi
     */
    private RobotApiManager                 robotApiManager;
    /**
     * 从云端获取的在线动作列表
     */
    private ArrayList<ActionOfficial>       officialActions;
    /**
     * Page order matters: index 0 is the online list and index 1 is the local list, matching the
     * tab titles set in initTabTitles.
     */
    private ArrayList<BaseFragment>         fragments  = new ArrayList<BaseFragment>();
    /**
     * Also supplies the local file list that refreshDownloadStatus compares against the online
     * names.
     */
    private MyActionListFragment            myActionFragment;
    /**
     * Read from the "Type" intent extra; it picks the download subfolder, the server list request
     * and whether a robot file sync is sent. When it is null, no download folder is set up here.
     */
    private String                          actionType;

    /**
     * Holds the task whose file is about to be sent to the robot. It is set in onDownloadSuccessed(task) and cleared
     * after any transfer result or timeout. While it is null, robot replies about a transfer are
     * ignored.
     */
    private com.xckevin.download.DownloadTask                 pendingTask = null;
    /**
     * Set to false when a download starts and to true when one succeeds.
     */
    boolean transferring = false;

    /**
     * Receives message 1 from the download callbacks.
     */
    private DownloadHandler uiHandler;

    @Override
    protected final void initTabTitles(Bundle intent) {
        //标题设置
        super.initTabTitles(intent);
        // Tab 0 is the online page and tab 1 the local page, matching the order of fragments.
        setTabTitles(R.string.robot_online, R.string.robot_local);

        new YesNoDialog(this);
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created before anything can post to it; the download callbacks assume it is not null, so
        // initData must run before any download finishes.
        uiHandler = new DownloadHandler(this);
        //获得动作类型
        this.actionType = getIntent().getStringExtra("Type");
        File targetDir;

        if (this.actionType != null) {
            //根据类型创建下载文件夹
            com.xckevin.download.DownloadConfig.Builder config = new com.xckevin.download.DownloadConfig.Builder();
            // For example, type "Dance" gives the folder RobotActionStore.robotDir + "/Dance".
            String path = RobotActionStore.robotDir + "/" + this.actionType;
            targetDir = new File(path);
            // mkdirs also creates missing parent folders; if it fails, an error is thrown and the
            // screen setup stops.
            if (!targetDir.isDirectory()) {
                boolean created = targetDir.mkdirs();
                if (!created)
                    throw new IllegalAccessError(" cannot create download folder");
            }
            config.setDownloadSavePath(path);
            // The manager comes from getInstance, so this save path is what later downloads in the
            // process use until init is called again.
            com.xckevin.download.DownloadManager.getInstance().init(config.build());
        }
        robotApiManager = new RobotApiManager();
        downloadFragment = new DownloadActionListFragment();
        myActionFragment = new MyActionListFragment();
        //设置类型和传送
        myActionFragment.setup(actionType, fileTransfer);
        //添加两个页面
        fragments.add(downloadFragment);
        fragments.add(myActionFragment);
        //添加片段
        setFragments(fragments);

        //请求在线动作列表
        requestData(robotApiManager.getAppSequenceListHttpRequest(actionType));
        //如果连接成功就调用同步的方法
        if (bleConnection.isConnected()) {
            // Only the Dance and Story types ask the robot for files; the reply comes back as a
            // RobotSyncFileEvent handled in receiveRobotFile.
            if ("Dance".equals(actionType)) {
                fileTransfer.syncFileList(72967);
            } else if ("Story".equals(actionType)) {
                fileTransfer.syncFileList(138503);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Data must be a list of ActionOfficial or null. Each online action gets a task. A running
     * task whose getUrl() equals the file URL is reused, so no second task is made for the same URL.
     * Otherwise a new one is built from id, name and URL.
     */
    @Override
    protected final <T> void onHttpResponse(T data, String tag) {
        super.onHttpResponse(data, tag);

        officialActions = (ArrayList<ActionOfficial>) data;
        // getAllTasks may return null, which the loop below allows for by building a new task for
        // every action.
        List<com.xckevin.download.DownloadTask> runningTasks = com.xckevin.download.DownloadManager.getInstance().getAllTasks();

        if (officialActions != null) {
            for (ActionOfficial official : officialActions) {
                boolean found = false;
                if (runningTasks != null) {
                    for (com.xckevin.download.DownloadTask task : runningTasks) {
                        if (task.getUrl().equals(official.getFileUrl())) {
                            official.setDownloadTask(task);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    com.xckevin.download.DownloadTask downloadTask = new com.xckevin.download.DownloadTask();
                    downloadTask.setId(official.getAppMotionId());
                    downloadTask.setName(official.getName());
                    downloadTask.setUrl(official.getFileUrl());

                    official.setDownloadTask(downloadTask);
                }

            }
        }

        // Set on every response so the online page reports download progress back to the callbacks
        // in this activity.
        downloadFragment.setDownloadListener((com.xckevin.download.DownloadListener) this);
        downloadFragment.setOfficialActions(officialActions);
        // Marks the online items already present locally; it runs again after each robot sync,
        // since the local list can change.
        refreshDownloadStatus();
    }

    /**
     * 注解接收机器人文件列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRobotFile(RobotSyncFileEvent event) {
        // Progress is hidden on both pages whatever the result code.
        for (BaseFragment fragment : fragments) {
            fragment.hideProgress();
        }

        // Code 0 merges the robot's names; codes 3 and 6 each have their own toast; any other code
        // shows the general read failure.
        if (event.getResult_code() == 0) {
            final ArrayList<String> fileArrayList = event.getFileArrayList();
            //把机器人上的文件合并到我的列表
            myActionFragment.mergeRobotFiles(fileArrayList);
            //调用方法刷新下载列表
            refreshDownloadStatus();
        } else if (event.getResult_code() == 3) {
            Toast.makeText(DownloadActionListFragmentActivity.this, R.string.robot_read_file_fail_by_other_instruction, Toast.LENGTH_SHORT).show();
        } else if (event.getResult_code() == 6) {
            Toast.makeText(DownloadActionListFragmentActivity.this, R.string.robot_read_file_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(DownloadActionListFragmentActivity.this, R.string.robot_read_file_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据本地文件标记已下载的在线动作
     */
    private void refreshDownloadStatus() {
        //从自己的列表界面获得文件内容
        ArrayList<ActionFile> myActions = myActionFragment.getActionFiles();
        //如果官方和本地列表都有内容就检测
        if (officialActions != null && myActions != null && myActions.size() > 0) {
            // This method only sets the downloaded flag to true, so an item marked once stays
            // marked.
            for (ActionOfficial onlineItem : officialActions) {
                //循环本地是否包含在线列表内容
                for (ActionFile localItem : myActions) {
                    // Local names are compared with their extensions stripped, e.g. local
                    // "Wave.act" matches online "Wave". replace removes each occurrence anywhere
                    // in the name, so "a.act.b" becomes "a.b".
                    if (onlineItem.getName().equals(localItem.getName().replace(".act", "").replace(".rcd", "").replace(".grp", ""))) {
                        //改变标记位的内容表示有下载内容
                        onlineItem.setDownLoad(true);
                        break;
                    }
                }
            }
            // When either list is empty or null, the online page is not refreshed here and keeps
            // its previous state.
            downloadFragment.refreshList();
        }
    }

    @Override
    public final void onDownloadStart() {
        // The dialog is closed by a transfer result, a rejected robot reply or a timeout handled
        // below.
        showProgressDialog();
        transferring = false;
        downloadFragment.refreshList();
    }

    @Override
    public final void onDownloadUpdated(com.xckevin.download.DownloadTask task) {
        downloadFragment.refreshList();
    }

    @Override
    public final void onDownloadSuccessed(com.xckevin.download.DownloadTask task) {
        transferring = true;
        // Must be set before message 1 is posted, because the robot reply handlers below ignore
        // replies while pendingTask is null.
        pendingTask = task;
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public final void onDownloadPaused() {
        downloadFragment.refreshList();
    }

    @Override
    public final void onDownloadFailed() {
        // Posts the same message as onDownloadSuccessed(task), but 500 ms later.
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * 接收机器人传输执行，完成当前动作的反向通讯
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRoboTransmitFileEvent(RoboTransmitFileTEvent event) {
        // MyActionListFragment receives the same event and guards on its own pendingFileName, so
        // each screen acts only on the transfer it started.
        if (pendingTask == null) {
            return;
        }

        dismissProgressDialog();
        // 成功，接受返回并将文件置为下载完成
        if (event.isSuccess()) {
            
            // reloadActions rebuilds the local list and re-arms the merge, so the sync result
            // requested next is merged into it.
            myActionFragment.showProgress();
            myActionFragment.reloadActions();

            // Same per-type rule as in initData: only Dance and Story request a new robot file
            // list.
            if ("Dance".equals(actionType)) {
                fileTransfer.syncFileList(72967);
            } else if ("Story".equals(actionType)) {
                fileTransfer.syncFileList(138503);
            }

            Toast.makeText(DownloadActionListFragmentActivity.this, R.string.robot_download_success, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(DownloadActionListFragmentActivity.this, R.string.robot_transmit_fail, Toast.LENGTH_SHORT).show();
        }
        // Cleared on both outcomes, so later transfer events are ignored until another download
        // succeeds.
        pendingTask = null;

    }

    /**
     * 下载过程中对机器人应答的处理
     *
     * @param event can传回来的命令和数据
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRobotCANMessageEvent(CANMessageEvent event) {
        super.receiveRobotCANMessageEvent(event);

        SocketPacket message = event.getCanMessage();

        // The switch keys on the packet's length field; values other than the two handled here are
        // left to the superclass call above.
        switch (message.length) {
            case 8913156:

                if (pendingTask == null) {
                    return;
                }
                
                // Returning here keeps pendingTask and the dialog as they are; a later reply or
                // the timeout handler settles them.
                if(NetworkChecker.isTransmitBusy()){
                    return;
                }

                //发起传输成功
                if (message.body != null && message.body.length > 0 && (message.body[0] == 0 || message.body[0] == 5)) {

                    // The last '.'-separated token of getFilePath() is appended to getName(). For
                    // example, getFilePath() "/x/Wave.act" with getName() "Wave" gives "Wave.act".
                    // A value with no dot appends the whole value.
                    StringTokenizer stringTokenizer = new StringTokenizer(pendingTask.getFilePath(), ".");
                    String str = "";
                    while (stringTokenizer.hasMoreTokens()) {
                        str = stringTokenizer.nextToken();
                    }
                    pendingTask.setName(pendingTask.getName() + "." + str);
                    // The whole file is read into memory first; readFileBytes gives null if the
                    // file cannot be read.
                    fileTransfer.sendFile(pendingTask.getName(), readFileBytes(pendingTask.getFilePath()));
                } else { //准许传输失败/被拒绝
                    // Any other body value, or an empty body, counts as a refusal.
                    dismissProgressDialog();

                    Toast.makeText(DownloadActionListFragmentActivity.this, R.string.robot_transmit_fail, Toast.LENGTH_SHORT).show();
                    pendingTask = null;
                }
                break;

            case 257229078:
                if (pendingTask == null) {
                    return;
                }
                
                if(NetworkChecker.isQuitBalanceBusy()){
                    return;
                }

                // reserved[0] equal to 1 means the request was accepted; any other value ends the
                // pending transfer.
                if ((message.reserved != null && message.reserved[0] == 1)) {
                    //确认 退出平衡 命令
                    StringTokenizer stringTokenizer = new StringTokenizer(pendingTask.getFilePath(), ".");
                    String str = "";
                    while (stringTokenizer.hasMoreTokens()) {
                        str = stringTokenizer.nextToken();
                    }
                    // Same name derivation as in the first case, e.g. "Wave" with path
                    // "/x/Wave.act" becomes "Wave.act".
                    pendingTask.setName(pendingTask.getName() + "." + str);

                    fileTransfer.sendFile(pendingTask.getName(), readFileBytes(pendingTask.getFilePath()));
                } else {
                    dismissProgressDialog();

                    Toast.makeText(DownloadActionListFragmentActivity.this, R.string.robot_quit_balance_fail, Toast.LENGTH_SHORT).show();
                    pendingTask = null;
                }
                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRobotCANMessageEvent(CANMessageNullEvent event) {
        new StringBuilder().append(getClass().hashCode()).append("--null");
        // A timeout for either handled id closes the dialog and drops the pending task, even when
        // none is pending; other ids are ignored.
        switch (event.getId()) {
            case 8913156:
            case 257229078:
                dismissProgressDialog();

                Toast.makeText(DownloadActionListFragmentActivity.this, R.string.robot_instruction_timeout, Toast.LENGTH_LONG).show();
                pendingTask = null;
                break;
        }
    }

    //获取文件内容
    private static byte[] readFileBytes(String fileName) {
        // Reads the file in 1024-byte chunks into a growing buffer; any exception, such as a
        // missing file, leaves the result null, and try-with-resources closes the input stream in
        // both cases.
        byte[] output = null;
        try (FileInputStream fis = new FileInputStream(fileName)) {
            byte[] buffer_byte = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int i;
            while ((i = fis.read(buffer_byte)) != -1) {
                bos.write(buffer_byte, 0, i);
            }
            output = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }
}
