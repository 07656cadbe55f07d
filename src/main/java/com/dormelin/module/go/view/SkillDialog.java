package com.dormelin.module.go.view;

import android.content.Context;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;
import com.dormelin.module.go.Battle.GameConfirmDialog;
import com.dormelin.module.go.helper.GameUtils;

/**
 * Confirm dialog for the remote-attack item (id 18) of the goods grid: it shows the item's name,
 * description and count, and confirming selects the item for use. With none left it only closes.
 */
public final class SkillDialog extends GameConfirmDialog {
    private GameMaterialData material;

    public SkillDialog(Context context, GameMaterialData material) {
        super(context);
        this.material = material;
    }

    @Override
    public final void setUiBeforShow() {
        super.setUiBeforShow();
        setTitleText(material.getMaterialName());
        setMessageText(material.getDescription() + "  x" + GameUtils.totalQuantity(material));
        setConfirmText(GameUtils.totalQuantity(material) > 0 ? R.string.game_use : R.string.count_no_enough);
    }

    @Override
    protected final void onConfirm() {
        if (GameUtils.totalQuantity(material) > 0) {
            super.onConfirm();
        } else {
            dismiss();
        }
    }

    public final GameMaterialData getSelection() {
        return material;
    }
}
