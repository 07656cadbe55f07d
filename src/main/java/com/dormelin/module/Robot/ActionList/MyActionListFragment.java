/*
 * Shows one list of robot action files for the category given in setup, built from the local
 * RobotActionStore and merged with the names read back from the robot. reloadActions rebuilds the
 * list and opens one merge window, which mergeRobotFiles uses up while it parses robot names of
 * the form name_category_seconds. While registered on EventBus, which onBeforeRequest and
 * onAfterRequest switch on and off as the page is shown, it handles five kinds of robot reply,
 * each identified by the packet's length field, and pendingFileName names the file the current
 * command is about. A successful transfer marks the file as present on the robot and sends its
 * name command; failures and timeouts clear pendingFileName and show a toast.
 */
package com.dormelin.module.Robot.ActionList;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.FileTransfer;
import com.dormelin.eventbus.BluetoothEvent.CANMessageEvent;
import com.dormelin.eventbus.BluetoothEvent.CANMessageNullEvent;
import com.dormelin.eventbus.BluetoothEvent.RoboTransmitFileTEvent;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;
import com.dormelin.module.base.BaseFragment;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.YesNoDialog;
import com.dormelin.Widget.dialog.RobotInputDialog;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyActionListFragment extends BaseFragment {

    /**
     * Set by MyActionListFragmentUnbinder when bindViews calls ButterKnife.bind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * The same instance is handed to the adapter, so items added in mergeRobotFiles show after
     * notifyDataSetChanged; the download screen reads it through getActionFiles.
     */
    ArrayList<ActionFile> actionFiles;
    private ActionFileAdapter adapter;

    /**
     * Taken from BleManager.getInstance in setup; used to send the name command after a transfer.
     */
    BleManager transferQueue;
    /**
     * Category string; this code uses "MyAcion", "ByHand", "Dance" and "Story". It picks which
     * robot categories mergeRobotFiles accepts and which sync request follows a delete.
     */
    String listType;
    private RobotActionStore actionStore;

    /**
     * The FileTransfer of the owning activity, used here to send files and to request robot file
     * lists.
     */
    FileTransfer callback;
    /**
     * While null, transfer and balance-exit replies and transfer results are ignored by this
     * fragment.
     */
    String pendingFileName = null;

    /**
     * Its text is read when a rename reply succeeds, so it must still hold the new name at that
     * time.
     */
    RobotInputDialog renameDialog;
    YesNoDialog progressDialog;

    /**
     * 标记是否等待刷新,false代表禁用mergeRobotFiles方法
     */
    private boolean awaitingScan  = false;

    /**
     * Must be called before bindViews, which builds the adapter from listType, and before any
     * reply arrives, since the handlers use actionStore and callback.
     */
    public final void setup(String category, FileTransfer callbacks) {
        listType = category;
        actionStore = new RobotActionStore(category);
        callback = callbacks;
        transferQueue = BleManager.getInstance();
    }

    @Override
    public final void onBeforeRequest() {
        super.onBeforeRequest();
        // Registration makes this page receive robot events; the host screens call this and
        // onAfterRequest as pages switch, so only the shown page reacts.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onAfterRequest() {
        super.onAfterRequest();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page's screen is closing: it no longer hears the robot (another screen may be talking to it).
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 绑定view
     * @param inflatedView
     */
    @Override
    protected final void bindViews(View inflatedView) {
        addContentLayout(R.layout.fragment_robot_my_action_list);
        ButterKnife.bind(this, inflatedView);

        // Both dialogs are built on the host activity.
        renameDialog = new RobotInputDialog(getActivity());
        progressDialog = new YesNoDialog(getActivity());
        adapter = new ActionFileAdapter(getActivity(), listType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.callback = new AdapterClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 100; the list is then rebuilt and a
        // new robot file list is requested.
        if (requestCode == 100 && resultCode == 100) {
            reloadActions();
            callback.syncFileList(273667);
        }
    }

    @Override
    protected final void initData(FragmentActivity savedInstanceState) {
        reloadActions();
    }

    /**
     * 重置adapter对象
     */
    public final void reloadActions() {
        // Opens the merge window, so the next mergeRobotFiles call merges robot names into the
        // fresh list; robot-only items merged earlier are dropped with the old list.
        awaitingScan = true;
        actionFiles = null;
        if("MyAcion" != listType){
             actionFiles = new ArrayList<>();
        }else {
             actionFiles = actionStore.listActions();
        }
        // The adapter receives the new list instance, so it no longer shows the old one.
        adapter.setFiles(actionFiles);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Returns the list the adapter shows, not a copy, so callers see later merges.
     */
    public final ArrayList<ActionFile> getActionFiles() {
        return actionFiles;
    }
    
    //机器人文件名格式：名称_类型_时长(秒)
    public final void mergeRobotFiles(ArrayList<String> robotFiles) {
        // When no reload is pending, the list is left as it is, but the flag is still cleared
        // below.
        if (actionFiles != null && awaitingScan) {
            for (String remoteName : robotFiles) {
                String fileName = "";
                String category = null;
                int duration = 0;
                try {
                    // Example: "Wave_hi_d_12" has 4 tokens; "Wave_" and "hi_" build the name, "d"
                    // is the category and "12" gives 12000 ms, so the name ends as "Wave_hi".
                    // Names with fewer than three parts make substring or parseInt throw and are
                    // skipped.
                    StringTokenizer stringTokenizer = new StringTokenizer(remoteName, "_");
                    int tokensCount = stringTokenizer.countTokens();
                    for (int i = 0; i < tokensCount; i++) {
                        if (i == tokensCount - 2) {
                            category = stringTokenizer.nextToken();
                        } else if (i == tokensCount - 1) {
                            duration = Integer.parseInt(stringTokenizer.nextToken()) * 1000;
                        } else {
                            fileName += stringTokenizer.nextToken() + '_';
                        }
                    }
                    // Drops the trailing underscore added after the last name token.
                    fileName = fileName.substring(0, fileName.length() - 1);
                } catch (Exception e) {
                    continue;
                }
                boolean found = false;
                // A robot name that matches a local file marks it with status 2 and adds nothing.
                for (ActionFile actionFile : actionFiles) {
                    if (actionFile.getName().equals(fileName)) {
                        actionFile.setStatus(2);
                        found = true;
                        break;
                    }
                }
                if (found) {
                    continue;
                }
                // Robot-only files are added with status 1 when the category fits the list: "0"
                // for MyAcion and ByHand, "s" for Story, "d" for Dance; any other combination is
                // ignored.
                if (("0".equals(category)) && ("MyAcion".equals(listType) || "ByHand".equals(listType))) {
                    ActionFile actionFile = new ActionFile();
                    actionFile.setName(fileName);
                    actionFile.setStatus(1);
                    actionFile.setDuration(duration);
                    actionFiles.add(actionFile);
                } else if ("s".equals(category) && "Story".equals(listType)) {
                    ActionFile actionFile = new ActionFile();
                    actionFile.setName(fileName);
                    actionFile.setStatus(1);
                    actionFile.setDuration(duration);
                    actionFiles.add(actionFile);
                } else if ("d".equals(category) && "Dance".equals(listType)) {
                    ActionFile actionFile = new ActionFile();
                    actionFile.setName(fileName);
                    actionFile.setStatus(1);
                    actionFile.setDuration(duration);
                    actionFiles.add(actionFile);
                }
            }
            // One refresh after the whole loop covers both status changes and additions.
            adapter.notifyDataSetChanged();
        }
        // 一次刷新完成后关闭标记
        awaitingScan = false;
    }

    //文件传输结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRoboTransmitFileEvent(RoboTransmitFileTEvent event) {
        // Transfers started by DownloadActionListFragmentActivity have no pendingFileName here, so
        // their results are skipped.
        if (pendingFileName == null) {
            return;
        }

        hideProgress();
        if (event.isSuccess()) {
            // The transferred file is marked with status 2, the same status mergeRobotFiles gives
            // files found both locally and on the robot.
            for (ActionFile actionFile : actionFiles) {
                if (actionFile.getName().equals(pendingFileName)) {
                    actionFile.setStatus(2);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            // 传输成功后发送文件名指令
            transferQueue.send(FileTransfer.buildNameCommand(pendingFileName));
        } else {
            Toast.makeText(getActivity(), R.string.robot_transmit_fail, Toast.LENGTH_SHORT).show();
            pendingFileName = null;
        }

    }

    //对读回来的消息进行的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRobotCANMessageEvent(CANMessageEvent event) {
        SocketPacket message = event.getCanMessage();

        switch (message.length) {

            //播放指令应答
            case 8913153:
                // While busy, the reply is dropped without changing any state.
                if(NetworkChecker.isFileCommandBusy()){
                    return;
                }
                new StringBuilder().append(getClass().hashCode()).append("--play");
                if (message.body != null &&message.body.length>0) {
                    // Body value 0 clears the pending name; values 7 to 10 open the dialog, with
                    // the start title for 7 and the other title for 8 to 10; any other value, or
                    // an empty body, shows the play failure.
                    if ((message.body[0] == 0)) {
                        pendingFileName = null;
                    } else if(message.body[0]  >= 7 &&  message.body[0]  <= 10){
                        //提示用户开始传输
                        progressDialog.show();
                        // The size is set after show, with the width from DensityUtil and a height
                        // that wraps the content.
                        progressDialog.getWindow().setLayout(DensityUtil.getDialogWidth(), ActionBar.LayoutParams.WRAP_CONTENT);
                        if(message.body[0]==7){
                            progressDialog.setTitle(R.string.robot_transmit_start);
                        }else{
                            progressDialog.setTitle(R.string.robot_transmit_from_damage);
                        }
                        progressDialog.callback = new TransmitDialogListener(MyActionListFragment.this);
                    }else {
                        //发布失败时给予提示
                        Toast.makeText(getActivity(), R.string.robot_play_fail, Toast.LENGTH_SHORT).show();
                        pendingFileName = null;
                    }
                } else {//发布失败时给予提示
                    Toast.makeText(getActivity(), R.string.robot_play_fail, Toast.LENGTH_SHORT).show();
                    pendingFileName = null;
                }
                break;

            //传输请求应答
            case 8913156:
                if (pendingFileName == null) {
                    return;
                }

                if(NetworkChecker.isTransmitBusy()){
                    return;
                }
                // Values 0 and 5 accept the request, and the file is read from the local store and
                // sent under the same name.
                if (message.body != null && message.body.length > 0 && (message.body[0] == 0 || message.body[0] == 5)) {
                    callback.sendFile(pendingFileName, actionStore.readAction(pendingFileName));
                } else {
                    hideProgress();

                    Toast.makeText(getActivity(), R.string.robot_transmit_fail, Toast.LENGTH_SHORT).show();
                    pendingFileName = null;
                }
                break;
            
            case 8914178:
                if(NetworkChecker.isFileCommandBusy()){
                    return;
                }
                new StringBuilder().append(getClass().hashCode()).append("--delete");
                // Values 0, 7 and 9 count as success: the local file is deleted, the list is
                // rebuilt with a new merge window, and a sync is requested by type, where every
                // type other than Dance and Story uses the third request.
                if (message.body != null && message.body.length > 0 && (message.body[0] == 0 || message.body[0] == 7 || message.body[0] == 9)) {
                    actionStore.deleteAction(pendingFileName);
                    reloadActions();
                    if ("Dance".equals(listType)) {
                        callback.syncFileList(72967);
                    } else if ("Story".equals(listType)) {
                        callback.syncFileList(138503);
                    } else {//录制
                        callback.syncFileList(273667);
                    }
                } else {//提示
                    hideProgress();

                    Toast.makeText(getActivity(), R.string.robot_action_delete_fail, Toast.LENGTH_SHORT).show();
                    pendingFileName = null;
                }
                break;
            
            
            case 8914179:
                if(NetworkChecker.isFileCommandBusy()){
                    return;
                }
                new StringBuilder().append(getClass().hashCode()).append("--rename");
                if (message.body != null && message.body.length > 0 && (message.body[0] == 0 || message.body[0] == 7 || message.body[0] == 9)) {
                    // The new local name is the trimmed dialog text plus ".act", e.g. " Wave "
                    // becomes "Wave.act".
                    actionStore.renameAction(pendingFileName, renameDialog.nameInput.getText().toString().trim() + ".act");
                    reloadActions();
                    callback.syncFileList(273667);
                } else {//提示
                    hideProgress();

                    Toast.makeText(getActivity(), R.string.robot_action_rename_fail, Toast.LENGTH_SHORT).show();
                    pendingFileName = null;
                }
                break;
            
            case 257229078:
                if (pendingFileName == null) {
                    return;
                }
                
                if(NetworkChecker.isQuitBalanceBusy()){
                    return;
                }

                // reserved[0] equal to 1 accepts the request and the file is sent; any other value
                // ends the pending command.
                if ((message.reserved != null && message.reserved[0] == 1)) {
                    callback.sendFile(pendingFileName, actionStore.readAction(pendingFileName));
                } else {
                    hideProgress();

                    Toast.makeText(getActivity(), R.string.robot_quit_balance_fail, Toast.LENGTH_SHORT).show();
                    pendingFileName = null;
                }
                break;

        }
    }

    //未读回信息的提示

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRobotCANMessageEvent(CANMessageNullEvent event) {
        new StringBuilder().append(getClass().hashCode()).append("--null");
        // A timeout for any of the five handled ids hides progress and drops the pending file;
        // other ids are ignored.
        switch (event.getId()) {
            case 8913153:
            case 8913156:
            case 8914178:
            case 8914179:
            case 257229078:
                hideProgress();

                Toast.makeText(getActivity(), R.string.robot_instruction_timeout, Toast.LENGTH_LONG).show();
                pendingFileName = null;
                break;
        }
    }
}
