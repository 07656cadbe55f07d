/*
 * An empty click handler that makes the loading overlay swallow taps.
 */
package com.dormelin.Find;

import android.view.View;

final class ProgressLayoutClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // 消耗掉这个点击事件，什么都不干
    }
}
