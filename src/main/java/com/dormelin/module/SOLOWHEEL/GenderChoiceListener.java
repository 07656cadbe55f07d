package com.dormelin.module.SOLOWHEEL;

import android.content.DialogInterface;

import com.dormelin.util.AppConfig;

final class GenderChoiceListener
        implements DialogInterface.OnClickListener {
    private MeFragment fragment;
    private CharSequence[] choices;

    GenderChoiceListener(MeFragment fragment, CharSequence[] strings) {
        this.fragment = fragment;
        this.choices = strings;
    }


    /**
     * This method will be invoked when an item in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The position of the clicked item
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.mTvMeGender.setText(choices[which]);
        // which is 0-based and the stored sex code is 1-based: choice 0 saves 1 and choice 1 saves
        // 2. The order of choices must match these codes.
        AppConfig.userData.setSex(which + 1);
    }
}
