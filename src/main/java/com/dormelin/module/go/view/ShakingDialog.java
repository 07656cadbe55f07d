/*
 * Dialog that shows a swinging shake icon until the caller ends it. After show() has built the
 * view, startShakeAnimation starts the swing and launches a ShakeWaitTask. stopShake sets the flag
 * that task polls, and the task then dismisses the dialog and clears the animation. The enter and
 * exit animations are set before each show.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 摇一摇对话框
 */
public final class ShakingDialog extends BaseDialog {

    private BaseAnimatorSet inAnimation = new BounceTopEnter();
    private BaseAnimatorSet outAnimation = new SlideBottomExit();

    public ImageView shakeIcon;
    /**
     * Read from the ShakeWaitTask's background thread. It is only ever set to true, so a later
     * startShakeAnimation on the same dialog ends after the task's first 400 ms wait.
     */
    boolean shakeFinished = false;

    public ShakingDialog(Context context){
        super(context);
    }

    public final void stopShake(){
        shakeFinished = true;
    }

    @Override
    public final View onCreateView() {
        widthScale(0.8f);
        View v = View.inflate(mContext, R.layout.dialog_game_shake, null);
        ViewStub vs = (ViewStub) v.findViewById(R.id.vs_shake);
        vs.inflate();
        TextView tvDesc = (TextView) v.findViewById(R.id.tv_shake_title);
        tvDesc.setText(mContext.getString(R.string.game_shake_daily));
        // startShakeAnimation needs this reference, so onCreateView() must have run first.
        shakeIcon = (ImageView) v.findViewById(R.id.iv_shake_icon);
        return v;
    }

    public final void startShakeAnimation() {
        float startAngle = 0f;
        float currentAngle = -60f;
        // Rotates between 0 and -60 degrees around the icon's centre at 200 ms per swing. Repeat
        // count -1 repeats without end and REVERSE swings it back each time, so only
        // clearAnimation stops it.
        RotateAnimation rotateAnimation =
                new RotateAnimation(startAngle, currentAngle,
                        Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        shakeIcon.startAnimation(rotateAnimation);
        ShakeWaitTask shakeWaitTask = new ShakeWaitTask(this);
        shakeWaitTask.execute();
    }

    @Override
    public final void setUiBeforShow() {
        showAnim(inAnimation);
        dismissAnim(outAnimation);
    }

    @Override
    public final void show(){
        super.show();
    }
}
