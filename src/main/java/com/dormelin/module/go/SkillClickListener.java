/*
 * When a skill icon is tapped, shows a dialog with the name and description of the material given
 * at construction.
 */
package com.dormelin.module.go;

import android.view.View;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.module.go.view.GameDialogHelper;

/** A tap on a running skill's icon tells what the skill is. */
final class SkillClickListener implements View.OnClickListener {
    private GameMapFragment fragment;
    private GameMaterialData material;

    SkillClickListener(GameMapFragment fragment, GameMaterialData material) {
        this.fragment = fragment;
        this.material = material;
    }

    @Override
    public void onClick(View v) {
        // fragment.getActivity() is read at tap time, not when the listener is made.
        GameDialogHelper.showMessageDialog(fragment.getActivity(), material.getMaterialName(), material.getDescription());
    }
}
