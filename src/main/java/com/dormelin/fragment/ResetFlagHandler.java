/*
 * Handler that clears activity.exitPending on every message it receives, whatever its code, so a
 * pending exit is dropped as soon as any message arrives.
 */
package com.dormelin.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 重置标志类
 */
final class ResetFlagHandler extends Handler {

    /**
     * 所引用的MainActivity对象
     */
    private MainActivity activity;

    /**
     * MainActivity中使用的重置标志类的构造函数
     */
    ResetFlagHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 任何消息都重置退出标志
        activity.exitPending = false;
    }
}
