/*
 * Keeps the running state of one skill countdown: which material it is, the views that show it and
 * the remaining minutes and seconds. The views and counts are public fields, so code outside this
 * class updates them directly while the countdown runs. The timer itself is stored here so the
 * same object can hand it back through getCountDownTimer.
 */
package com.dormelin.JavaBean.game;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.module.go.view.CountShadowView;

/**
 * A skill (item 11..18) running on the map: which material, since when, its countdown views and
 * the timer that counts it down.
 */
public class GameSkillData {
    /**
     * Set only by the constructor and has no setter, so a skill's material never changes after it
     * is built.
     */
    private int materialId;
    /**
     * Written by the constructor and setStartTime but read nowhere in this class.
     */
    private long startTime;
    public View mainView;
    public TextView mTvSec;
    public CountShadowView csv_item_gl_count_shadow;
    public ImageView mIvIcon;
    /**
     * Both the public field and setCountMin write this value, and setCountSec does the same for
     * mCountSec.
     */
    public int mCountMin;
    public int mCountSec;
    /**
     * Null until setCountDownTimer is called, so getCountDownTimer returns null before then.
     */
    private CountDownTimer countDownTimer;

    public GameSkillData(int materialId, long startTime, View mainView, TextView mTvSec,
                         CountShadowView csv_item_gl_count_shadow, ImageView mIvIcon, int countMin, int countSec) {
        this.materialId = materialId;
        this.startTime = startTime;
        this.mainView = mainView;
        this.mTvSec = mTvSec;
        this.csv_item_gl_count_shadow = csv_item_gl_count_shadow;
        this.mIvIcon = mIvIcon;
        this.mCountMin = countMin;
        this.mCountSec = countSec;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCountMin(int countMin) {
        this.mCountMin = countMin;
    }

    public void setCountSec(int countSec) {
        this.mCountSec = countSec;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }
}
