package com.dormelin.module.go.view;

import android.content.Context;
import android.view.View;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Shown by AttackEngineActivity once the bombs used reach the attacked engine's energy: the
 * engine has no energy left. Its OK button closes it, and the attack screen's dismiss listener
 * then reports the battle.
 */
public final class EnergyDialog extends BaseDialog implements View.OnClickListener {
    private BaseAnimatorSet inAnim = new BounceTopEnter(), outAnim = new SlideBottomExit();

    public EnergyDialog(Context context) {
        super(context);
    }

    @Override
    public final View onCreateView() {
        widthScale(0.8f);
        View view = View.inflate(mContext, R.layout.dialog_game_energy, null);
        View okButton = view.findViewById(R.id.bt_energy_dialog_ok);
        GameUtils.setDimOnTouch(okButton);
        okButton.setOnClickListener(this);
        return view;
    }

    @Override
    public final void setUiBeforShow() {
        showAnim(inAnim);
        dismissAnim(outAnim);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
