package com.dormelin.module.go;

import android.os.CountDownTimer;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameSkillData;

/**
 * Counts a running skill down once a second: the seconds left and the shadow over its icon. When
 * the time is up the skill ends and its icon leaves the map.
 */
final class SkillCountDownTimer extends CountDownTimer {
    private GameMapFragment fragment;
    private GameSkillData skillData;
    private GameMaterialData material;

    SkillCountDownTimer(GameMapFragment fragment, long millisInFuture, GameSkillData skillData, GameMaterialData material) {
        super(millisInFuture, 1000);
        this.fragment = fragment;
        this.skillData = skillData;
        this.material = material;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int left = (int) (millisUntilFinished / 1000);
        skillData.setCountMin(left / 60);
        skillData.setCountSec(left % 60);
        skillData.mTvSec.setText(left + "s");
        long total = material.materialAttribute.continuousTime * 1000L;
        skillData.csv_item_gl_count_shadow.setProgress(total - millisUntilFinished, total);
    }

    @Override
    public void onFinish() {
        GameMapFragment.endSkill(fragment, skillData.getMaterialId());
    }
}
