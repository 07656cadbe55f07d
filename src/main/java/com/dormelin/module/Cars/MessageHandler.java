/*
 * Routes messages for a CarSettingFragment by their what code. Code 1 logs the response, and 2
 * applies a received SocketPacket's body to the settings. Codes 3 and 4 toast receive and connect
 * failures, and 6 requests car status. Any other code is ignored.
 */
package com.dormelin.module.Cars;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;

/**
 * 
 * Handler，用于处理响应数据
 */
final class MessageHandler extends Handler
{
	/** Fragment **/
	private CarSettingFragment owner;

	MessageHandler(CarSettingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			CarSettingFragment.logResponse();
		}
		else if (msg.what == 2)
		{
			// 接收响应包
			SocketPacket response = (SocketPacket) msg.obj;
			// A packet with a null body is dropped without any message to the user.
			if (response.body != null)
			{
				CarSettingFragment.applyCarSettings(owner, response.body);
			}
		}
		else if (msg.what == 3)
		{
			Toast.makeText(owner.getActivity(), R.string.bluetooth_receive_data_fail, Toast.LENGTH_SHORT).show();
		}
		else if (msg.what == 4)
		{
			Toast.makeText(owner.getActivity(), R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
		}
		else if (msg.what == 6)
		{
			// 请求车辆数据
			CarSettingFragment.requestCarStatus(owner);
		}
	}
}
