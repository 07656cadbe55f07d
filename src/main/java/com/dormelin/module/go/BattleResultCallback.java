package com.dormelin.module.go;

import android.content.Intent;

import com.dormelin.JavaBean.game.GameBattleMemberData;
import com.dormelin.JavaBean.game.GameSocketBossBloodData;
import com.dormelin.module.go.Battle.BattleDialog;

import java.util.ArrayList;

/**
 * Once the player has joined a boss battle, opens the battle screen with the boss's position and
 * health, the reward multiplier in force and the fighters.
 */
final class BattleResultCallback implements BattleDialog.OnBattleFinishListener {
    private GameMapFragment fragment;
    private int position;
    private GameSocketBossBloodData bossBlood;

    BattleResultCallback(GameMapFragment fragment, int position, GameSocketBossBloodData bossBlood) {
        this.fragment = fragment;
        this.position = position;
        this.bossBlood = bossBlood;
    }

    @Override
    public void onBattleFinish(ArrayList<GameBattleMemberData> members) {
        Intent intent = new Intent(fragment.getActivity(), BossBattleActivity.class);
        intent.putExtra("monsterPositionId", position);
        intent.putExtra("BossBlood", fragment.gson.toJson(bossBlood));
        intent.putExtra("bossRewardMultiple", fragment.bossRewardMultiple);
        intent.putExtra("MemberDataArrayList", members);
        fragment.startActivity(intent);
    }
}
