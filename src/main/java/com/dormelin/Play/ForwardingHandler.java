/*
 * Hands every message, whatever its what code, to the base Handler's handleMessage.
 */
package com.dormelin.Play;

import android.os.Handler;
import android.os.Message;

final class ForwardingHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		default:
			break;
		}

		super.handleMessage(msg);
	}
}
