package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.dormelin.JavaBean.game.GameSocketUserData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;

/**
 * 用户信息弹窗
 *
 */
public final class InformationDialog extends com.flyco.dialog.b.a.a_2 {
    /**
     * userId is the address handed to the image loader for the head image, not a numeric id.
     */
    private String userId, nickname;
    private com.flyco.a.a_2 inAnim = new com.flyco.animation.BounceEnter.BounceTopEnter(), outAnim = new com.flyco.animation.SlideExit.SlideBottomExit();
    private d_2 displayOptions;
    private f_2 imageLoader;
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

        imageLoader = f_2.a();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // headimage fills all three image slots. RGB_565 stores two bytes per pixel and has no
        // alpha channel.
        displayOptions = new e_2().a(R.drawable.headimage)
                .b(R.drawable.headimage).c(R.drawable.headimage).b()
                .c().a(true).d(com.a.a.b.a.e.d).a(Bitmap.Config.RGB_565)
                .a(options).d();
    }

    /**
     * viewHolder is assigned only here, so b() and showUserData() need this to have run first or
     * they throw NullPointerException. The send-message button dims while touched.
     */
    @Override
    public View a() {
        a(0.8f);
        View view = View.inflate(a, R.layout.dialog_game_information, null);
        viewHolder = new InformationDialog$ViewHolder(view);
        viewHolder.mTvInformationName.setText(nickname);
        imageLoader.a(userId, viewHolder.mIvInformationHead, displayOptions);

        GameUtils.setDimOnTouch(viewHolder.mBtInformationSendMessage);
        viewHolder.mBtInformationSendMessage.setOnClickListener(new InformationClickListener(this));
        return view;
    }


    /**
     * The progress overlay is shown each time the dialog shows. Only showUserData() hides it
     * again, so it stays up until the user data arrives.
     */
    @Override
    public void b() {
        a(inAnim);
        b(outAnim);
        viewHolder.mProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示用户信息
     *
     * @param gameSocketUserData 用户信息对象
     */
    public void showUserData(GameSocketUserData gameSocketUserData) {
        viewHolder.mTvInformationLevel.setText(a.getString(R.string.game_level) + "：" +
                gameSocketUserData.getData().getLevelName());
        viewHolder.mTvInformationExperience.setText(gameSocketUserData.getData().getExperience() + "");
        viewHolder.mTvInformationRankExperience.setText(gameSocketUserData.getData().getExperienceRanking() + "");
        viewHolder.mTvInformationLand.setText(gameSocketUserData.getData().getLandAmount() + "");
        viewHolder.mTvInformationRankLand.setText(gameSocketUserData.getData().getLandRanking() + "");
        viewHolder.mProgressLayout.setVisibility(View.GONE);
    }

    private InformationDialog$ViewHolder viewHolder;
}
