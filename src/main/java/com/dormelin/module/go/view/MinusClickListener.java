/*
 * Lowers the purchase quantity of a BuyMaterialDialog by one per click and refreshes the count
 * field and the amount due.
 */
package com.dormelin.module.go.view;

import android.view.View;

/**
 * 购买材料对话框-数量减少事件监听器
 */
final class MinusClickListener implements View.OnClickListener {

    private BuyMaterialDialog dialog;

    MinusClickListener (BuyMaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.minusView.setAlpha(1f);
        // At 0 a click changes nothing, so the count never goes negative.
        if (dialog.count > 0) {
            dialog.count --;
            dialog.countEdit.setText(dialog.count + "");
            dialog.needPayView.setText((dialog.material.getPrice() * dialog.count) + "");
        }
    }
}
