/*
 * Handler that acts on no message code; every message goes straight to the base handleMessage.
 */
package com.dormelin.Recordroute;

import android.os.Handler;
import android.os.Message;

final class RoutesDetailHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
