/*
 * Handler that refreshes the activity's picture grid when a message with what equal to 2 arrives.
 * Every message, 2 or not, is then passed on to the base Handler.
 */
package com.dormelin.Recordroute;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler
{
	private RouteFinishDetailActivity activity;

	DetailHandler(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 2:
			{
				activity.refreshPictureGrid();
				break;
			}
		}
		super.handleMessage(msg);
	}

}
