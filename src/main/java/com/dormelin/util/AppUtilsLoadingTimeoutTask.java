/*
 * Timer task that closes AppUtils' loading dialog when showLoading's timeout fires.
 */
package com.dormelin.util;

import java.util.TimerTask;

public final class AppUtilsLoadingTimeoutTask extends TimerTask {

    @Override
    public void run() {
        AppUtils.dismissLoading();
    }

}
