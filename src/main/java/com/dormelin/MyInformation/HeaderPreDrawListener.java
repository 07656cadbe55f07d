package com.dormelin.MyInformation;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dormelin.util.AppUpdateDialog;

/**
 * Once the update description has its height, keeps the dialog's description area to at most half
 * the screen height, so the buttons stay on screen; then stops listening.
 */
final class HeaderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private VersionCheckCallback callback;

    HeaderPreDrawListener(VersionCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onPreDraw() {
        AppUpdateDialog dialog = callback.about.loadingDialog;
        dialog.descriptionView.getViewTreeObserver().removeOnPreDrawListener(this);
        int max = callback.about.getResources().getDisplayMetrics().heightPixels / 2;
        if (dialog.descriptionView.getHeight() > max) {
            ViewGroup.LayoutParams params = dialog.webViewContainer.getLayoutParams();
            params.height = max;
            dialog.webViewContainer.setLayoutParams(params);
        }
        return true;
    }
}
