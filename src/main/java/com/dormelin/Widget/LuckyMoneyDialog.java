/*
 * A red-packet panel that inflates its own layout. It shows an avatar and a user name, and
 * switches between an open state (open button only) and a result state (take-away text and
 * see-other link). Taps on close and see-other go straight to the LuckyMoneyDialogListener. A tap
 * on open first spins the button for 500 ms, and only when that ends does
 * LuckyMoneyAnimationListener call onAnimationEnd.
 */
package com.dormelin.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.animation.Rotate3dAnimation;
import com.dormelin.ble.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LuckyMoneyDialog extends RelativeLayout implements View.OnClickListener {
    private ImageView closeButton;
    private TextView userNameView, openButton, takeAwayView, seeOtherView;
    private RoundedImageView avatarView;
    /**
     * Package-private so LuckyMoneyAnimationListener can read it. It may be null, and every call
     * through it checks first.
     */
    LuckyMoneyDialogListener dialogListener;
    private static final String TAG = LuckyMoneyDialog.class.getSimpleName();
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public LuckyMoneyDialog(Context context) {
        this(context, null, 0);
    }

    public LuckyMoneyDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMoneyDialog(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout's views to this view as children; the findViewById calls below
        // depend on this running first.
        LayoutInflater.from(context).inflate(R.layout.luckymoney_dialog_layout, this, true);
        closeButton = (ImageView) findViewById(R.id.lucky_money_close);
        closeButton.setOnClickListener(this);
        avatarView = (RoundedImageView) findViewById(R.id.avatar);
        userNameView = (TextView) findViewById(R.id.user_name);
        findViewById(R.id.lucky_money_detail);
        takeAwayView = (TextView) findViewById(R.id.lucky_money_take_away);
        openButton = (TextView) findViewById(R.id.open_lucky_money);
        openButton.setOnClickListener(this);
        seeOtherView = (TextView) findViewById(R.id.see_other_luckymoney);
        seeOtherView.setOnClickListener(this);
        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Empty or failed avatar URLs show new_avatar. Images are cached in memory and on disk and
        // decoded as RGB_565, which takes 2 bytes per pixel against 4 for ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.new_avatar)
                .showImageOnFail(R.drawable.new_avatar)
                .cacheInMemory().cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    public final void loadAvatar(String avatar) {
        // The load is asynchronous: displayImage returns at once and the image appears later.
        imageLoader.displayImage(avatar, avatarView, displayOptions);
    }

    public final void setUserName(String username) {
        userNameView.setText(username);
    }

    /**
     * The open button is hidden while the take-away text and the see-other link show;
     * showOpenState reverses all three.
     */
    public final void showResultState() {
        openButton.setVisibility(View.GONE);
        seeOtherView.setVisibility(View.VISIBLE);
        takeAwayView.setVisibility(View.VISIBLE);
    }

    public final void showOpenState() {
        openButton.setVisibility(View.VISIBLE);
        seeOtherView.setVisibility(View.GONE);
        takeAwayView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lucky_money_close:
                if (dialogListener != null) {
                    dialogListener.onCloseClick();
                }
                break;
            case R.id.open_lucky_money:
                // Pivots the rotation on the button's centre; a 200 by 80 px button turns about
                // (100, 40).
                final float centerX = openButton.getMeasuredWidth() / 2.0f;
                final float centerY = openButton.getMeasuredHeight() / 2.0f;
                Rotate3dAnimation rotation = new Rotate3dAnimation(centerX, centerY);
                rotation.setDuration(500);
                rotation.setAnimationListener(new LuckyMoneyAnimationListener(this));
                openButton.startAnimation(rotation);
                break;
            case R.id.see_other_luckymoney:
                if (dialogListener != null) {
                    dialogListener.onSeeOtherClick();
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null silences all three callbacks.
     */
    public final void setListener(final LuckyMoneyDialogListener listener) {
        this.dialogListener = listener;
    }
}
