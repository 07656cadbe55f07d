/*
 * Holds the three reward amounts set before showing. setUiBeforShow writes them one per line under
 * the award title, with only the OK button visible.
 */
package com.dormelin.module.go.Battle;

import android.content.Context;
import android.view.View;

import com.dormelin.ble.R;

/** What a won boss battle gave: crystals (material 7), coins (8) and experience. */
public class BattleAwardDialog extends GameConfirmDialog {
    private int crystals;
    private int coins;
    private int experience;

    public BattleAwardDialog(Context context) {
        super(context);
    }

    public void setMaterial7Quantity(int quantity) {
        crystals = quantity;
    }

    public void setMaterial8Quantity(int quantity) {
        coins = quantity;
    }

    public void setExperienceQuantity(int quantity) {
        experience = quantity;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // The award asks for no choice, so the cancel button is hidden and only confirm remains.
        cancelButton.setVisibility(View.GONE);
        setTitleText(getContext().getString(R.string.game_battle_award));
        // For example, 5 crystals, 20 coins and 30 experience give three lines: the crystal label
        // followed by 5, the coin label followed by 20, and the experience label followed by 30.
        // Any amount never set shows 0.
        setMessageText(getContext().getString(R.string.game_battle_award_crystal) + crystals + "\n"
                + getContext().getString(R.string.game_battle_award_coin) + coins + "\n"
                + getContext().getString(R.string.game_battle_award_experience) + experience);
        setConfirmText(android.R.string.ok);
    }
}
