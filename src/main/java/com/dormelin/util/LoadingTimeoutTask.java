/*
 * Timer task that showLoading schedules to call hideLoading once the time limit runs out.
 */
package com.dormelin.util;

import java.util.TimerTask;

public final class LoadingTimeoutTask extends TimerTask{

	@Override
	public final void run() {
		//停止loading
		LoadingDialogUtil.hideLoading();
	}

}
