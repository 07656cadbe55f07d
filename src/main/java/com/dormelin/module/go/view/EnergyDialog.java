package com.dormelin.module.go.view;

import android.content.Context;
import android.view.View;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;

/**
 * Shown by AttackEngineActivity once the bombs used reach the attacked engine's energy: the
 * engine has no energy left. Its OK button closes it, and the attack screen's dismiss listener
 * then reports the battle.
 */
public final class EnergyDialog extends com.flyco.dialog.b.a.a_2 implements View.OnClickListener {
    private com.flyco.a.a_2 inAnim = new com.flyco.animation.BounceEnter.BounceTopEnter(), outAnim = new com.flyco.animation.SlideExit.SlideBottomExit();

    public EnergyDialog(Context context) {
        super(context);
    }

    @Override
    public final View a() {
        a(0.8f);
        View view = View.inflate(a, R.layout.dialog_game_energy, null);
        View okButton = view.findViewById(R.id.bt_energy_dialog_ok);
        GameUtils.setDimOnTouch(okButton);
        okButton.setOnClickListener(this);
        return view;
    }

    @Override
    public final void b() {
        a(inAnim);
        b(outAnim);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
