/*
 * Resets the publish page window's alpha to 1, full opacity, once a popup is dismissed. The
 * attributes must be set back on the window for the change to take effect.
 */
package com.dormelin.Find;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class PublishPopupDismissListener implements PopupWindow.OnDismissListener {
    private PublishEventsActivity activity;

    PublishPopupDismissListener(PublishEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // 取消弹层时恢复背景透明度
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
