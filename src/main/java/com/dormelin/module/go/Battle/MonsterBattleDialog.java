/*
 * Shows one monster's name, level and health, and settles an attack on it. On Attack, onConfirm
 * first checks that the player has a known position within scanRange of the monster. It then
 * checks that every health element can be paid from the player's materials. Only when both checks
 * pass does it take the elements, add randomly sized awards, save the user data and report the
 * win. A failed check shows a toast and returns, so nothing is paid and the dialog stays open.
 */
package com.dormelin.module.go.Battle;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dormelin.JavaBean.game.GameAwardData;
import com.dormelin.JavaBean.game.GameBloodData;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.util.MyApplication;

import java.util.List;

/**
 * A fight with a monster on the map. The monster's health is an amount of each element; an attack
 * pays those elements out of the player's materials and wins the monster's awards (each between
 * its least and most, times the reward multiplier). The monster must be within the scan range.
 */
public class MonsterBattleDialog extends GameConfirmDialog {

    /** What the map does when the monster is beaten, or the fight is left. */
    public interface BattleCallback {
        void onBattleWon();

        void onBattleDismissed();
    }

    private LatLng myPosition;
    private LatLng monsterPosition;
    /**
     * Factor applied to each rolled award amount before it is added to the player's materials.
     */
    private float rewardMultiple;
    /**
     * Greatest distance between player and monster at which an attack is allowed; it is compared
     * directly with the DistanceUtil result.
     */
    private int scanRange;
    private GameMonsterData monster;
    private BattleCallback battleCallback;

    public MonsterBattleDialog(Context context, LatLng myPosition, LatLng monsterPosition, float rewardMultiple, int scanRange) {
        super(context);
        this.myPosition = myPosition;
        this.monsterPosition = monsterPosition;
        this.rewardMultiple = rewardMultiple;
        this.scanRange = scanRange;
    }

    public void setMonsterData(GameMonsterData monster) {
        this.monster = monster;
    }

    public void setBattleCallback(BattleCallback battleCallback) {
        this.battleCallback = battleCallback;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // setMonsterData must have been called before the dialog is shown, since monster is read
        // directly here.
        setTitleText(monster.getMonsterName() + " Lv." + monster.getMonsterLevel());
        StringBuilder health = new StringBuilder(getContext().getString(R.string.game_battle_health));
        for (GameBloodData blood : monster.getBloodList()) {
            health.append("\n").append(blood.getMaterialName()).append(" x").append(blood.getQuantity());
        }
        setMessageText(health.toString());
        setConfirmText(R.string.game_battle_attack);
        setCancelText(R.string.game_battle_flee);
    }

    @Override
    protected void onConfirm() {
        // A null position means the player's location is unknown, so the attack is refused the
        // same way as when out of range; returning without dismiss keeps the dialog open.
        if (myPosition == null || DistanceUtil.getDistance(myPosition, monsterPosition) > scanRange) {
            Toast.makeText(getContext(), R.string.game_no_in_distance, Toast.LENGTH_SHORT).show();
            return;
        }
        List<GameBloodData> bloodList = monster.getBloodList();
        // Every element is checked before any is taken, so a shortage in the last one leaves the
        // earlier ones unpaid.
        for (GameBloodData blood : bloodList) {
            GameMaterialData material = GameUtils.findMaterialById(blood.getMaterialId());
            if (material == null || GameUtils.totalQuantity(material) < blood.getQuantity()) {
                Toast.makeText(getContext(), R.string.game_has_no_resource, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        GameUserData userData = MyApplication.getInstance().getGameUserData();
        // Each element is taken by syncing a negative amount, so an element with quantity 3 lowers
        // that material by 3.
        for (GameBloodData blood : bloodList) {
            MaterialSyncUtils.syncMaterialAmount(userData, MyApplication.getInstance().socketMaterialMap,
                    GameUtils.findMaterialById(blood.getMaterialId()), -blood.getQuantity());
        }
        StringBuilder won = new StringBuilder(getContext().getString(R.string.game_battle_won));
        for (GameAwardData award : monster.getAwardList()) {
            GameMaterialData material = GameUtils.findMaterialById(award.getMaterialId());
            // An award whose material cannot be found is skipped without affecting the others.
            if (material == null) continue;
            // The roll is inclusive of both ends: with min 2 and max 5, Math.random() times 4
            // truncates to 0..3, giving 2..5.
            int quantity = award.getMinQuantity()
                    + (int) (Math.random() * (award.getMaxQuantity() - award.getMinQuantity() + 1));
            // The multiplied amount is truncated, so 5 with a multiplier of 1.5 gives 7.
            quantity = (int) (quantity * rewardMultiple);
            MaterialSyncUtils.syncMaterialAmount(userData, MyApplication.getInstance().socketMaterialMap, material, quantity);
            won.append(" ").append(award.getMaterialName()).append(" x").append(quantity);
        }
        // The user data is saved once, after all payments and awards; then the summary toast is
        // shown and the map is told of the win.
        MyApplication.getInstance().saveGameUserData();
        Toast.makeText(getContext(), won.toString(), Toast.LENGTH_LONG).show();
        if (battleCallback != null) {
            battleCallback.onBattleWon();
        }
        dismiss();
    }

    @Override
    protected void onCancel() {
        if (battleCallback != null) {
            battleCallback.onBattleDismissed();
        }
        dismiss();
    }
}
