package com.dormelin.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dormelin.Share.BackStageShare.ShareServiceBinder;

/**
 * 后台服务连接类
 */
final class BackStageServiceConnection implements ServiceConnection {

    /**
     * 所引用的MainActivity对象
     */
    private MainActivity activity;

    /**
     * MainActivity中使用的后台服务连接类的构造函数
     */
    BackStageServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves shareService pointing at the old service object.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    /**
     * The binder must be a ShareServiceBinder or the cast throws. shareService is set before startUpload
     * and markServiceBound so both can use it.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.shareService = ((ShareServiceBinder) service)
                .getService();
        activity.shareService.startUpload();
        MainActivity.markServiceBound(activity);
    }
}
