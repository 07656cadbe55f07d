/*
 * Raises the purchase quantity of a BuyMaterialDialog by one per click, unless the new amount due
 * would exceed the balance, and refreshes the count field and the amount due.
 */
package com.dormelin.module.go.view;

import android.view.View;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;

/**
 * 购买材料对话框-数量增加事件监听器
 */
final class PlusClickListener implements View.OnClickListener {

    private BuyMaterialDialog dialog;

    PlusClickListener (BuyMaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.plusView.setAlpha(1f);
        // Increments first and undoes it if the price is too high: balance 50, price 20 and count
        // 2 try 3, 60 exceeds 50, so count goes back to 2 with a not-enough toast.
        dialog.count++;
        if (dialog.material.getPrice() * dialog.count > GameUtils.totalQuantity(dialog.activity.material)) {
            ToastUtils.showToastRes(dialog.activity, R.string.game_money_not_enough);
            dialog.count--;
        }
        dialog.countEdit.setText(dialog.count + "");
        dialog.needPayView.setText((dialog.material.getPrice() * dialog.count) + "");
    }
}
