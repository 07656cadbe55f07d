/*
 * Binder that gives bound clients the ShareService instance so they can call startUpload.
 */
package com.dormelin.Share.BackStageShare;

import android.os.Binder;

public final class ShareServiceBinder extends Binder {
    private ShareService service;

    public ShareServiceBinder(ShareService service) {
        this.service = service;
    }

    public final ShareService getService() {
        return service;
    }
}
