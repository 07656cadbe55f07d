/*
 * Re-checks the red-packet form whenever the watched text changes. It reads both moneyEdit and
 * countEdit from the activity instead of the changed text, so one watcher can serve either field.
 * The send button is enabled and red only when both fields parse as positive integers and the
 * count is not above the amount. Every other input switches the button to the disabled colour.
 */
package com.dormelin.club;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormelin.ble.R;

/**
 * 数据改变监听类
 * 
 */
final class LuckyMoneyAmountWatcher implements TextWatcher {
    /** 发送红包 界面 */
    private ClubSendLuckyMoneyActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 发送红包 界面
     */
    LuckyMoneyAmountWatcher(ClubSendLuckyMoneyActivity activity) {
        this.activity = activity;
    }

    /**
     * 数据改变前
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 数据改变时
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // 总金额
            int totalAmount = Integer.parseInt(activity.moneyEdit.getText().toString());
            // 总个数
            int totalCount = Integer.parseInt(activity.countEdit.getText().toString());
            // -------有效-------- 总个数 >0，并且不大于总金额 可以发送
            if (totalCount <= totalAmount && totalCount > 0 && totalAmount > 0) {
                activity.sendButton.setEnabled(true);
                activity.sendButton.setButtonColor(activity.getResources().getColor(R.color.luckymoney_red));
            } else {
                // -------非法-------- 不能发送
                activity.sendButton.setEnabled(false);
                activity.sendButton.setButtonColor(activity.getResources().getColor(
                        R.color.luckymoney_red_disable));
            }
        } catch (Exception e) {
            // -------非法-------- 不能发送
            activity.sendButton.setEnabled(false);
            activity.sendButton.setButtonColor(activity.getResources().getColor(
                    R.color.luckymoney_red_disable));
        }
    }

    /**
     * 数据改变后
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

}
