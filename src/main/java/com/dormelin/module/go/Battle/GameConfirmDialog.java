package com.dormelin.module.go.Battle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * The game's confirm dialog: a title, a content part that a kind of dialog puts in with
 * setContentLayout from its initView, and a confirm and a cancel button. Confirm runs onConfirm,
 * which tells the callback and closes; cancel tells the callback and closes.
 */
public class GameConfirmDialog extends BaseDialog implements View.OnClickListener {
    protected View rootView;
    protected ImageView headView;
    protected TextView titleView;
    protected TextView messageView;
    protected FrameLayout contentView;
    protected Button confirmButton;
    protected Button cancelButton;
    private BattleCallback callback;

    public GameConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.game_battle_dialog, null);
        headView = (ImageView) rootView.findViewById(R.id.iv_battle_dialog_head);
        titleView = (TextView) rootView.findViewById(R.id.tv_battle_dialog_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_battle_dialog_message);
        contentView = (FrameLayout) rootView.findViewById(R.id.fl_battle_dialog_content);
        confirmButton = (Button) rootView.findViewById(R.id.bt_battle_dialog_confirm);
        cancelButton = (Button) rootView.findViewById(R.id.bt_battle_dialog_cancel);
        initView(rootView);
        return rootView;
    }

    /** Where a kind of dialog puts in its content and finds its views. */
    public void initView(View view) {
    }

    @Override
    public void setUiBeforShow() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /** Puts a layout into the content part, at the given height in pixels. */
    public void setContentLayout(int layoutId, int height) {
        View content = LayoutInflater.from(getContext()).inflate(layoutId, contentView, false);
        contentView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessageText(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    public void setCallback(BattleCallback callback) {
        this.callback = callback;
    }

    protected void onConfirm() {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    protected void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            onConfirm();
        } else if (v == cancelButton) {
            onCancel();
        }
    }
}
