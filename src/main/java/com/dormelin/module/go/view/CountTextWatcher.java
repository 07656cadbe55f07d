/*
 * Keeps the typed quantity within the balance. Each change parses the text into dialog.count,
 * clamps it to the largest count the balance covers and refreshes the amount due.
 */
package com.dormelin.module.go.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;

/**
 * 购买材料对话框-数量编辑框文本监听器
 */
final class CountTextWatcher implements TextWatcher {

    private BuyMaterialDialog dialog;

    CountTextWatcher(BuyMaterialDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field counts as 0 instead of failing to parse.
        if ("".equals(s.toString())) {
            s = "0";
        }
        dialog.count = Integer.parseInt(s.toString());
        if (dialog.material.getPrice() * dialog.count > GameUtils.totalQuantity(dialog.activity.material)) {
            // Integer division gives the largest affordable count: balance 50, price 20 and a
            // typed 3 give 2. Setting the text below runs this method again with the clamped
            // value.
            dialog.count = GameUtils.totalQuantity(dialog.activity.material) / dialog.material.getPrice() ;
            ToastUtils.showToastRes(dialog.activity, R.string.game_money_not_enough);
            dialog.countEdit.setText(dialog.count + "");
        }
        dialog.needPayView.setText((dialog.material.getPrice()* dialog.count) + "");
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
