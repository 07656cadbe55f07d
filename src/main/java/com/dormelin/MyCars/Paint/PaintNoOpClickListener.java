/*
 * Ignores every click: onClick has an empty body and the class keeps no state.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;

/**
 * 空点击事件
 */
final class PaintNoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {}
}
