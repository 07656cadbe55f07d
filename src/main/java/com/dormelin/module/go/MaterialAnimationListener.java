/*
 * When a material's animation ends, updates its count text and then removes the animated icon from
 * the fragment's root layout through RemoveViewRunnable.
 */
package com.dormelin.module.go;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.JavaBean.game.GameMaterialData;

final class MaterialAnimationListener implements Animation.AnimationListener {

    private TextView countView;
    final ImageView iconView;
    private GameMaterialData material;
    final GameMapFragment mapFragment;

    MaterialAnimationListener(GameMapFragment mapFragment, GameMaterialData gameMaterialData, TextView countTextView, ImageView iconImageView) {
        this.mapFragment = mapFragment;
        material = gameMaterialData;
        countView = countTextView;
        iconView = iconImageView;
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The shown count adds the stored, pending and synced amounts; 10, 3 and 2 display as 15.
        int count = material.getQuantity() + material
                .getQuantityInc() + material.getQuantitySyn();
        countView.setText(String.valueOf(count));
        // The removal is posted as a later message instead of being done inside the end callback,
        // so the layout isn't changed while the animation is still being dispatched.
        new Handler()
                .post(new RemoveViewRunnable(this));
    }
}
