/*
 * A popup showing one user's profile. The constructor stores the avatar URI and nickname and
 * prepares image-loading options. onCreateView inflates the layout, binds the holder, shows the
 * name and starts loading the avatar. setUiBeforShow sets the animations and shows a progress
 * overlay, and showUserData fills in level, experience, land and rankings and then hides the
 * overlay. Both later methods use the holder that onCreateView creates.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.game.GameSocketUserData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;

/**
 * 用户信息弹窗
 *
 */
public final class InformationDialog extends BaseDialog {
    private String userId, nickname;
    private BaseAnimatorSet inAnim = new BounceTopEnter(), outAnim = new SlideBottomExit();
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    public InformationCallback messageFormatter;

    /**
     * 弹窗构造函数
     *
     * @param context  弹窗上下文
     * @param userId   用户头像地址
     * @param nickname 用户昵称
     */
    public InformationDialog(Context context, String userId, String nickname) {
        super(context);
        this.userId = userId;
        this.nickname = nickname;

        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The headimage drawable is used while loading, for an empty URI and on failure. Results
        // are cached in memory and on disc. RGB_565 stores 2 bytes per pixel instead of 4 for
        // ARGB_8888. The decoding options are left at their defaults.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.headimage)
                .showImageForEmptyUri(R.drawable.headimage).showImageOnFail(R.drawable.headimage).cacheInMemory()
                .cacheOnDisc().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options).build();
    }

    /**
     * viewHolder is assigned only here, so setUiBeforShow() and showUserData() need this to have
     * run first or they throw NullPointerException. The send-message button dims while touched.
     */
    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View view = View.inflate(mContext, R.layout.dialog_game_information, null);
        viewHolder = new InformationDialog$ViewHolder(view);
        viewHolder.mTvInformationName.setText(nickname);
        // userId is passed as the image URI; the constructor's javadoc documents it as the avatar
        // address.
        imageLoader.displayImage(userId, viewHolder.mIvInformationHead, displayOptions);

        GameUtils.setDimOnTouch(viewHolder.mBtInformationSendMessage);
        // The listener is given the dialog itself rather than the button.
        viewHolder.mBtInformationSendMessage.setOnClickListener(new InformationClickListener(this));
        return view;
    }


    @Override
    public void setUiBeforShow() {
        showAnim(inAnim);
        dismissAnim(outAnim);
        viewHolder.mProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示用户信息
     *
     * @param gameSocketUserData 用户信息对象
     */
    public void showUserData(GameSocketUserData gameSocketUserData) {
        // The label is the localized game_level string, a full-width colon, and the level name.
        viewHolder.mTvInformationLevel.setText(mContext.getString(R.string.game_level) + "：" +
                gameSocketUserData.getData().getLevelName());
        // Appending "" passes the value as text. setText with an int argument would instead look
        // it up as a string resource id.
        viewHolder.mTvInformationExperience.setText(gameSocketUserData.getData().getExperience() + "");
        viewHolder.mTvInformationRankExperience.setText(gameSocketUserData.getData().getExperienceRanking() + "");
        viewHolder.mTvInformationLand.setText(gameSocketUserData.getData().getLandAmount() + "");
        viewHolder.mTvInformationRankLand.setText(gameSocketUserData.getData().getLandRanking() + "");
        // Hiding the overlay shown in setUiBeforShow reveals the filled-in values.
        viewHolder.mProgressLayout.setVisibility(View.GONE);
    }

    private InformationDialog$ViewHolder viewHolder;
}
