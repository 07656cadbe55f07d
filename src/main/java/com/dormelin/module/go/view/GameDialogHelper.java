/*
 * Builds and shows game message dialogs, and separately holds several strings, a tag and a
 * DownloadTask behind getters and setters that neither static method uses. Each static method
 * inflates a layout and fills a title and content. It gives the window an animation and a
 * transparent background, and pins it to the bottom edge with a negative offset of
 * DensityUtil.dpToPx(20.0F). A click on the root layout goes to a dismiss listener. The skill
 * variant also binds a switch to a GamePreferences entry that SkillAutoCheckListener updates on
 * each toggle.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.GamePreferences;
import com.xckevin.download.DownloadTask;

/**
 * 游戏dialog帮助类
 */
public final class GameDialogHelper {
    /**
     * These start as empty strings, while payload and tag start as null.
     */
    private String subtitle = "";
    private String content = "";
    private String hint = "";
    private String extra = "";
    private DownloadTask payload;
    private String tag;

    /**
     * store must be non-null, because its value is read for the switch before the dialog is built.
     */
    public static void showSkillMessageDialog(Context context, String title, String content, GamePreferences store, long petKey, int skillPosition) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_game_skill_message, null);
        Switch autoSwitch = (Switch) view.findViewById(R.id.sch_dialog_game_skill_auto);
        // The key names both: position 2 and petKey 100 give "2:100", so no other pair shares
        // it. The switch is set before its listener is attached, so loading the stored state
        // neither saves it nor shows a toast.
        autoSwitch.setChecked(store.getBoolean(skillPosition + ":" + petKey));
        autoSwitch.setOnCheckedChangeListener(new SkillAutoCheckListener(store, skillPosition, petKey, context));
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_dialog_game_msg);
        TextView tvDialogGameContent = (TextView) view.findViewById(R.id.tv_dialog_game_content);
        TextView tvDialogGameTitle = (TextView) view.findViewById(R.id.tv_dialog_game_title);
        tvDialogGameTitle.setText(title);
        // Two leading spaces indent the first line of the content, so "Hello" is shown as "
        // Hello".
        tvDialogGameContent.setText("  " + content);
        dialog.setView(view);
        dialog.setCancelable(true);
        // The window is taken after create() and before show(), so the animation, background and
        // position set below are already in place when the dialog first appears.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // With BOTTOM gravity, y is an offset from the bottom edge, so this negative value moves
        // the window down from that edge rather than up.
        layoutParams.y = 0 - DensityUtil.dpToPx(20.0F);  // 新位置Y坐标
        layoutParams.gravity = Gravity.BOTTOM;
        // setAttributes pushes the edited gravity and y to the window.
        dialogWindow.setAttributes(layoutParams);
        // Tapping the root layout closes the dialog through DialogDismissListener;
        // setCancelable(true) above also lets the back key cancel it.
        layout.setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    /**
     * This is the same build as showSkillMessageDialog, but with the plain message layout and no
     * switch, and the root layout's click goes to MessageDialogDismissListener instead.
     */
    public static void showMessageDialog(Context context, String title, String content) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_game_message, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_dialog_game_msg);
        TextView tvDialogGameContent = (TextView) view.findViewById(R.id.tv_dialog_game_content);
        TextView tvDialogGameTitle = (TextView) view.findViewById(R.id.tv_dialog_game_title);
        tvDialogGameTitle.setText(title);
        tvDialogGameContent.setText("  " + content);
        dialog.setView(view);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        layoutParams.y = 0 - DensityUtil.dpToPx(20.0F);  // 新位置Y坐标
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
        layout.setOnClickListener(new MessageDialogDismissListener(dialog));
        dialog.show();
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getHint() {
        return hint;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final DownloadTask getPayload() {
        return payload;
    }

    public final void setPayload(DownloadTask payload) {
        this.payload = payload;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
