/*
 * Robot home screen with four tiles: the story list, the dance list, the action-combination screen
 * and the showcase list. A settings button opens robot settings. Each target opens only while
 * BleManager reports a connection, and otherwise a toast is shown. On start the screen asks for
 * external-storage read and write permission through RobotActivityPermissionsDispatcher. Once
 * permission is granted the action-file directories are created, and a denial closes the screen.
 */
package com.dormelin.module.Robot;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.module.Robot.ActionList.DownloadActionListFragmentActivity;
import com.dormelin.module.Robot.ActionList.MyActionListFragmentActivity;
import com.dormelin.module.Robot.RobotAction.ActionCombinationActivity;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;
import com.dormelin.module.base.BaseActivity;
import com.dormelin.util.AppConfig;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

/**
 * RuntimePermissions pairs this class with RobotActivityPermissionsDispatcher, which calls the
 * NeedsPermission and OnPermissionDenied methods below.
 */
@RuntimePermissions
public class RobotActivity extends BaseActivity implements View.OnClickListener{
    //故事
    @BindView(R.id.llayout_story)
    LinearLayout llayoutStory;
    //舞蹈
    @BindView(R.id.llayout_dance)
    LinearLayout llayoutDance;
    //示教
    @BindView(R.id.llayout_teach)
    LinearLayout llayoutTeach;
    //展示
    @BindView(R.id.llayout_show)
    LinearLayout llayoutShow;
    /**
     * The singleton is shared with the other robot screens, so its connection state reflects the
     * one Bluetooth link.
     */
    private BleManager bleManager = BleManager.getInstance();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_robot);
        // Binds the @BindView fields and the @OnClick handler; it must run after setCustomView so
        // the ids exist in the view tree.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Clears a flag in AppConfig that other screens can also read.
        AppConfig.carPageActive = false;
        // Starts the permission request; the result returns through onRequestPermissionsResult.
        RobotActivityPermissionsDispatcher.withPermissionCheck(this);
    }
    @Override
    @OnClick({R.id.backImageButton, R.id.settingImageButton, R.id.llayout_story, R.id.llayout_dance, R.id.llayout_teach, R.id.llayout_show})
    public void onClick(View view) {
        // The base class sees every click first, then the ids below are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backImageButton:
                finish();
                break;
            // The connection is checked at click time, so a link lost after the screen opened
            // still yields the toast instead of navigation.
            case R.id.settingImageButton:
                //跳转到设置页面
                if (bleManager.isConnected()) {
                    startActivity(new Intent(this, RobotSettingActivity.class));
                } else {
                    Toast.makeText(this, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llayout_story:
                //跳转到故事列表
                if (bleManager.isConnected()) {
                    Intent intent = new Intent(this, DownloadActionListFragmentActivity.class);
                    // The "Type" extra selects the list DownloadActionListFragmentActivity shows;
                    // the dance tile opens the same screen with "Dance".
                    intent.putExtra("Type", "Story");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llayout_dance:
                //跳转到舞蹈列表
                if (bleManager.isConnected()) {
                    Intent intent = new Intent(this, DownloadActionListFragmentActivity.class);
                    intent.putExtra("Type", "Dance");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llayout_teach:
                //跳转到示教列表
                if (bleManager.isConnected()) {
                    startActivity(new Intent(this, ActionCombinationActivity.class));
                } else {
                    Toast.makeText(this, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llayout_show:
                //跳转到展示列表
                if (bleManager.isConnected()) {
                    startActivity(new Intent(this, MyActionListFragmentActivity.class));
                } else {
                    Toast.makeText(this, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls the granted or denied method below.
        RobotActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only once both storage permissions are held; RobotActionStore.ensureDirectories
     * prepares the folders for action files.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    static void onStoragePermissionGranted() {
        RobotActionStore.ensureDirectories();
    }

    /**
     * Without storage access the screen shows a long toast and closes itself.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    final void onStoragePermissionDenied() {
        Toast.makeText(this, R.string.robot_SD_permission_deny, Toast.LENGTH_LONG).show();
        finish();
    }
}
