/*
 * Shows two MyActionListFragment pages, one set up as "MyAcion" and one as "ByHand", and fills
 * both from one robot file-list request. initData builds the pages, registers only the first for
 * robot events and, while a connection is up, asks the robot for its files; without one it closes
 * the progress dialog opened in initTabTitles and shows a disconnection toast. receiveRobotFile
 * splits the returned names by extension and hands each page its share.
 */
package com.dormelin.module.Robot.ActionList;

import android.os.Bundle;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.eventbus.BluetoothEvent.RobotSyncFileEvent;
import com.dormelin.module.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: MyActionListFragmentActivity
 * @Description: 本地动作和手机录制
 */
public class MyActionListFragmentActivity extends ActionListBaseFragmentActivity {

    private MyActionListFragment myFragment;
    private MyActionListFragment byHandFragment;
    
    private ArrayList<BaseFragment> fragments       = new ArrayList<BaseFragment>();
    /**
     * Rebuilt on every successful sync: names containing ".act" go to the first page and names
     * containing ".rcd" go to the second.
     */
    private ArrayList<String>           myFileNames    = new ArrayList<String>();
    private ArrayList<String>           byHandFileNames = new ArrayList<String>();

    
    @Override
    protected final void initTabTitles(Bundle intent) {
        super.initTabTitles(intent);
        setTabTitles(R.string.robot_my_action, R.string.robot_by_hand);

        // Closed in initData when there is no connection, or when receiveRobotFile gets the sync
        // result.
        showProgressDialog();
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        myFragment = new MyActionListFragment();
        myFragment.setup("MyAcion", fileTransfer);

        byHandFragment = new MyActionListFragment();
        byHandFragment.setup("ByHand", fileTransfer);
        fragments.add(myFragment);
        fragments.add(byHandFragment);
        // 第一页注册事件，第二页取消注册
        myFragment.onBeforeRequest();
        byHandFragment.onAfterRequest();

        setFragments(fragments);

        if (bleConnection.isConnected()) {
            fileTransfer.syncFileList(273667);
        } else {
            dismissProgressDialog();

            Toast.makeText(MyActionListFragmentActivity.this, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRobotFile(RobotSyncFileEvent event) {
        dismissProgressDialog();
        for (BaseFragment fragment : fragments) {
            fragment.hideProgress();
        }

        if (event.getResult_code() == 0) {
            final ArrayList<String> fileArrayList = event.getFileArrayList();
            // Cleared each time so that repeated syncs do not pile up names.
            myFileNames.clear();
            byHandFileNames.clear();


            for(String fileName:fileArrayList){
                if(fileName.contains(".act")){
                    // ".act" is tested first, so a name holding both extensions goes to the first
                    // page; "preview_temporary.act" is left out of both lists.
                    if(!fileName.contains("preview_temporary.act")) {
                        myFileNames.add(fileName);
                    }
                }else if(fileName.contains(".rcd")){
                    byHandFileNames.add(fileName);
                }
            }
            
            // Each page merges only if its reloadActions has run since its last merge.
            myFragment.mergeRobotFiles(myFileNames);
            byHandFragment.mergeRobotFiles(byHandFileNames);
        } else if (event.getResult_code() == 3) {
            // The same result codes as the download screen: 3 and 6 have their own toasts and any
            // other non-zero code shows the general failure.
            Toast.makeText(MyActionListFragmentActivity.this, R.string.robot_read_file_fail_by_other_instruction, Toast.LENGTH_SHORT).show();
        } else if (event.getResult_code() == 6) {
            Toast.makeText(MyActionListFragmentActivity.this, R.string.robot_read_file_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MyActionListFragmentActivity.this, R.string.robot_read_file_fail, Toast.LENGTH_SHORT).show();
        }
    }
    
}
