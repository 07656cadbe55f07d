/*
 * Dialog for a land building that shows the owner, star level, stealable percentage, penalty and
 * ripe amount, in one of three states. Built without a mode, it offers give-up and steal buttons
 * for another user's land, or a collect prompt when the land is the current user's. The two extra
 * constructors set after mode, which instead reports the result of a collect or steal. Button
 * clicks go to listener: steal leaves the dialog open, and the after button closes it first.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.game.GameSocketUserLandData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 偷取建筑值的对话框
 */
public final class StealDialog extends BaseDialog implements View.OnClickListener {

    private ImageLoader imageLoader;

    private AutoLinearLayout buildingLayout;
    private ImageView headImage;
    private ImageView goodsImage;
    private TextView buildingNameView;
    private TextView userNameView;
    private TextView goodsNameView;
    private TextView goodsCountView;
    private TextView percentView;
    private TextView punishView;
    private LinearLayout doingBeforeLayout;
    private LinearLayout percentBeforeLayout;
    private LinearLayout punishBeforeLayout;
    private TextView afterShowView;
    private Button giveUpButton;
    private Button stealButton;
    private Button afterButton;

    private DisplayImageOptions displayOptions;

    /**
     * Land, owner and building data that the whole dialog reads; its building and income info must
     * be set.
     */
    private GameSocketUserLandData userData;
    /**
     * True for both extra constructors; it switches setUiBeforShow to the result view.
     */
    private boolean afterMode;

    private BaseAnimatorSet inAnimation = new BounceTopEnter();
    private BaseAnimatorSet outAnimation = new SlideBottomExit();

    /**
     * Percentage passed to the int constructor and compared with the building's steal percentage;
     * it stays 0 for the other constructors.
     */
    private int targetPercent = 0;

    /**
     * Optional; each click checks it for null.
     */
    public StealDialogListener listener;

    public StealDialog(Context context, GameSocketUserLandData userData) {
        super(context);
        this.userData = userData;
        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Loading, empty and failed images all show a transparent colour; images are cached in
        // memory and on disk and decoded as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory().cacheOnDisc()
                .considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options).build();
    }

    /**
     * After mode without a target percent. targetPercent stays 0, so a steal on another user's
     * land reads as a success whenever its steal percentage is 0 or more.
     */
    public StealDialog(Context context, GameSocketUserLandData userData, byte after) {
        super(context);
        afterMode = true;
        this.userData = userData;
        imageLoader = ImageLoader.getInstance();
        this.userData = userData;
    }

    /**
     * After mode with the percent that the steal result is judged by.
     */
    public StealDialog(Context context, GameSocketUserLandData userData, int stealPercent) {
        super(context);
        afterMode = true;
        this.userData = userData;
        imageLoader = ImageLoader.getInstance();
        this.userData = userData;
        targetPercent = stealPercent;
    }

    @Override
    public final View onCreateView() {
        widthScale(0.8f);
        View view = View.inflate(mContext, R.layout.dialog_game_steal, null);
        headImage = (ImageView) view.findViewById(R.id.iv_game_head);
        buildingLayout = (AutoLinearLayout) view.findViewById(R.id.ll_dialog_steal_buid);
        buildingNameView = (TextView) view.findViewById(R.id.tv_dialog_steal_build_name);
        userNameView = (TextView) view.findViewById(R.id.tv_dialog_steal_user_name);
        giveUpButton = (Button) view.findViewById(R.id.bt_dialog_steal_giveup);
        stealButton = (Button) view.findViewById(R.id.bt_dialog_steal_steal);
        percentView = (TextView) view.findViewById(R.id.tv_dialog_steal_percent);
        punishView = (TextView) view.findViewById(R.id.tv_dialog_steal_punish);
        goodsNameView = (TextView) view.findViewById(R.id.tv_game_goods_name);
        goodsCountView = (TextView) view.findViewById(R.id.tv_game_goods_count);
        goodsImage = (ImageView) view.findViewById(R.id.iv_game_goods);
        doingBeforeLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_steal_isdoing_before);
        percentBeforeLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_steal_percen_before);
        punishBeforeLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_steal_punish_before);
        afterShowView = (TextView) view.findViewById(R.id.tv_dialog_steal_after_show);
        afterButton = (Button) view.findViewById(R.id.bt_dialog_steal_after);
        GameUtils.setDimOnTouch(giveUpButton);
        GameUtils.setDimOnTouch(stealButton);
        GameUtils.setDimOnTouch(afterButton);
        giveUpButton.setOnClickListener(this);
        stealButton.setOnClickListener(this);
        afterButton.setOnClickListener(this);
        // Adds one 28 by 28 star per building level, each with a left margin of 12; level 3 adds
        // three stars, and level 0 adds none.
        for (int i = 0; i< userData.userBuildingInfo.buildingLevel; i++){
            ImageView image = new ImageView(mContext);
            AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(28, 28);
            params.leftMargin = 12;
            image.setImageResource(R.drawable.game_buiding_star);
            image.setLayoutParams(params);
            buildingLayout.addView(image);
        }
        buildingNameView.setText(userData.userBuildingInfo.buildingName);
        percentView.setText(userData.userBuildingInfo.stealPercentage + "%");
        userNameView.setText(userData.userName);
        goodsNameView.setText(userData.userBuildingInfo.materialName);
        // Shows the ripe amount left in the building, prefixed with x.
        goodsCountView.setText("x" + userData.userIncomeInfo.getRestAmount());
        // The penalty comes from the app config and is shown in gold coins.
        punishView.setText(AppConfig.stealPenalty + "金币");
        // Both images load through the shared ImageLoader with displayOptions.
        imageLoader.displayImage(userData.avatar, headImage, displayOptions);
        imageLoader.displayImage(userData.userBuildingInfo.materialImage, goodsImage, displayOptions);
        return view;
    }

    @Override
    public final void setUiBeforShow() {
        showAnim(inAnimation);
        dismissAnim(outAnimation);
        // After mode: hides the before-action rows and shows the result text and the after button.
        if (afterMode) {
            doingBeforeLayout.setVisibility(View.GONE);
            percentBeforeLayout.setVisibility(View.GONE);
            punishBeforeLayout.setVisibility(View.GONE);
            afterShowView.setVisibility(View.VISIBLE);
            afterButton.setVisibility(View.VISIBLE);
            // Own land always counts as a collect. On other land the result is a success when
            // targetPercent is at most the steal percentage: at 30 percent, 25 succeeds and 40
            // fails.
            if (userData.userId == MyApplication.getInstance().getGameUserData().getUserId()) {
                afterShowView.setText("采集成功~");
            } else {
                if (targetPercent <= userData.userBuildingInfo.stealPercentage) {
                    afterShowView.setText("窃取成功~");
                } else {
                    afterShowView.setText("窃取失败!");
                }

            }
        } else if (userData.userId == MyApplication.getInstance().getGameUserData().getUserId()) {
                doingBeforeLayout.setVisibility(View.GONE);
                percentBeforeLayout.setVisibility(View.GONE);
                punishBeforeLayout.setVisibility(View.GONE);
                afterShowView.setVisibility(View.VISIBLE);
                afterButton.setVisibility(View.VISIBLE);
            if (userData.userIncomeInfo.getRestAmount() == 0) {
                afterShowView.setText("还未成熟,不能采集");
                afterShowView.setAlpha(0.5f);
            } else {
                afterShowView.setAlpha(1f);
                afterShowView.setText("开始采集");
            }
        } else {             //偷取
            // Before acting on other land, only an empty building switches to the dimmed not-ripe
            // message; otherwise all rows keep the visibility the layout gives them.
            if (userData.userIncomeInfo.getRestAmount() == 0) {
                doingBeforeLayout.setVisibility(View.GONE);
                percentBeforeLayout.setVisibility(View.GONE);
                punishBeforeLayout.setVisibility(View.GONE);
                afterShowView.setVisibility(View.VISIBLE);
                afterButton.setVisibility(View.VISIBLE);
                afterShowView.setText("还未成熟,不能窃取");
                afterShowView.setAlpha(0.5f);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Give-up only closes. Steal keeps the dialog open, so the listener decides what follows.
        // The after button closes the dialog before calling the listener.
        switch (v.getId()) {
            case R.id.bt_dialog_steal_giveup:
                dismiss();
                break;
            case R.id.bt_dialog_steal_steal:
                if (listener != null) {
                    listener.onSteal();
                }
                break;
            case R.id.bt_dialog_steal_after:
                dismiss();
                if (listener != null) {
                    listener.onAfter();
                }
                break;
            default:
                break;

        }
    }
}
