package com.dormelin.module.go.view;

import android.content.Context;
import android.widget.CompoundButton;

import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.GamePreferences;

final class SkillAutoCheckListener implements CompoundButton.OnCheckedChangeListener {
    private GamePreferences store;
    private int index;
    private long key;
    private Context context;

    SkillAutoCheckListener(GamePreferences store, int index, long key, Context context) {
        this.store = store;
        this.index = index;
        this.key = key;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved under the same key showSkillMessageDialog reads: index and key, so 2 and 100 give
        // "2:100". The value is stored before the toast appears.
        store.saveBoolean(index + ":" + key, isChecked);
        if (isChecked) {
            ToastUtils.showToast(context, "打开自动续用功能");
        } else {
            ToastUtils.showToast(context, "关闭自动续用功能");
        }
    }
}
