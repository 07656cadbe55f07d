package com.dormelin.Play;

import android.os.Handler;
import android.os.Message;

/**
 * Handler whose switch has no cases, so it takes no action on any message.
 */
final class PlayHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
