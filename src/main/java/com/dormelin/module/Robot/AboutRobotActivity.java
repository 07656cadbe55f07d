/*
 * Shows the robot's firmware version, protocol version and storage figures in a list. initData
 * registers for EventBus and then sends FileTransfer's abort command over the shared BleManager.
 * Replies arrive on the main thread, are dispatched on the packet's length field, and fill the
 * AboutInfoAdapter. A CANMessageNullEvent for either expected value closes the progress dialog
 * with a timeout toast.
 */
package com.dormelin.module.Robot;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.FileTransfer;
import com.dormelin.util.AppConfig;
import com.dormelin.eventbus.BluetoothEvent.CANMessageEvent;
import com.dormelin.eventbus.BluetoothEvent.CANMessageNullEvent;
import com.dormelin.MyInformation.frame.SocketPacket;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutRobotActivity extends com.dormelin.module.base.BaseActivity {
    @Override
	protected void initView(Bundle savedInstanceState) {
		setCustomTitle(R.string.robot_setting_about);
		setCustomView(R.layout.activity_scv_about);
		listView = (ListView) findViewById(R.id.listview_about_SCV);
	}

	@Override
    protected void initData(Bundle savedInstanceState) {
		// Registration comes before the send so a fast reply is not dropped; onDestroy unregisters
		// it.
		EventBus.getDefault().register(this);
		adapter = new AboutInfoAdapter(this);
		listView.setAdapter(adapter);
		new FileTransfer();
		showProgress();
		// The loading dialog opened above stays up until one of the handlers below dismisses it.
		bleManager.send(FileTransfer.buildAbortCommand());
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private ListView listView;
    private AboutInfoAdapter adapter;
    private BleManager bleManager = BleManager.getInstance();
	/** 蓝牙的回调，use for返回收到的数据包 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveRobotCANMessageEvent (CANMessageEvent canMessageEvent) {
		// The length field of the received packet is used as the selector, and values not listed
		// are ignored.
		SocketPacket can = canMessageEvent.getCanMessage();
		switch (can.length) {
			// 版本号
			case 8914435:
					dismissLoadingProgress();
						// body[0] is a status byte and only 0 counts as success; the version
						// fields start at offset 1.
						if (can.body != null && can.body.length > 0 && can.body[0] == 0) {

							// Firmware version is bytes 1 and 2 joined with a short read at offset
							// 3, so body {0,1,2,...} with a short of 5 gives "1.2.5"; the protocol
							// version is an unsigned int read at offset 5.
							final String firmVersion = can.body[1] + "." + can.body[2] + "." + AppConfig.readShort(3,can.body);
							final String protVersion = "" + AppConfig.readUnsignedInt(5,can.body);
							adapter.setVersionInfo(firmVersion, protVersion);
						} else {
							Toast.makeText(AboutRobotActivity.this, R.string.robot_setting_about_version_get_fail, Toast.LENGTH_SHORT).show();
						}
			break;
            // sd卡内存状态
            case 8914439:
                // The ack goes out for every storage reply, before its status is checked.
                bleManager.send(FileTransfer.buildAckCommand());
                dismissLoadingProgress();
                if (can.body != null && can.body.length > 0) {
                    if (can.body[0] == 0) {
                        // Each value is divided by 1024³ and rounded half-up to two decimals, so a
                        // read value of 1610612736 gives 1.5; the second value is read from offset
                        // 9.
                        float fre = new java.math.BigDecimal( AppConfig.readUnsignedInt(1, can.body) / (1024.0 * 1024.0 * 1024.0)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        float alr = new java.math.BigDecimal( AppConfig.readUnsignedInt(9, can.body) / (1024.0 * 1024.0 * 1024.0)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        adapter.setStorageInfo(fre, alr);
                    } else if (can.body[0] == 6) {
                        Toast.makeText(this, R.string.robot_setting_about_sd_get_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.robot_setting_about_sd_get_fail, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(this, R.string.robot_setting_about_sd_get_fail, Toast.LENGTH_SHORT).show();
            break;
			default:
				break;
		}
    }


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveRobotCANMessageEvent (CANMessageNullEvent canMessageNullEvent) {
		// Null events carry only an id, which is matched against the same values as the reply
		// cases.
		switch (canMessageNullEvent.getId()) {
			case 8914435:
            case 8914439:
				dismissLoadingProgress();
				Toast.makeText(AboutRobotActivity.this, R.string.robot_instruction_timeout, Toast.LENGTH_LONG).show();
				break;
			default:
				break;

		}
	}



}
