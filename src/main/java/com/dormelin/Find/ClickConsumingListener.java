/*
 * Ignores clicks; attaching it makes a view clickable, so touches on that view stop there.
 */
package com.dormelin.Find;

import android.view.View;

final class ClickConsumingListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // 消耗掉这个点击事件，什么都不干
    }
}
