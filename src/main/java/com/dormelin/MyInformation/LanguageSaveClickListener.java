/*
 * Builds and shows the confirm dialog for the row picked on the language screen, worded in that
 * row's own language. On yes it writes the language into AppConfig, persists it through
 * languageStore and restarts at LoadActivity. On no it only closes the dialog.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.login.LoadActivity;
import com.dormelin.util.AppConfig;

/**
 * Save on the language screen: asks, in the chosen language, whether to switch; yes stores the
 * row's language (R.array.myinformation_language_type) and restarts at LoadActivity, as the metric
 * screen does.
 */
final class LanguageSaveClickListener implements View.OnClickListener {
    private LanguageActivity activity;

    LanguageSaveClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read once per Save tap and captured by the yes listener, so the language stored is the
        // row selected when Save was tapped.
        final int index = activity.selectedLanguageIndex;
        activity.languageDisplayHelper.show();
        // Title, yes and no labels all use the same index, so every array must hold at least index
        // + 1 entries.
        activity.languageDisplayHelper.titleView.setText(activity.languageTitles[index]);
        activity.languageDisplayHelper.confirmView.setText(activity.languageYesLabels[index]);
        activity.languageDisplayHelper.cancelView.setText(activity.languageNoLabels[index]);
        // The dialog window is sized to the screen width, with its height fitting the content.
        activity.languageDisplayHelper.getWindow().setLayout(
                activity.languageScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both buttons get fresh listeners on every Save tap, so only the latest tap's index is
        // used.
        activity.languageDisplayHelper.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.languageDisplayHelper.dismiss();
                // The type string must parse as an int; a non-numeric entry throws
                // NumberFormatException inside the click.
                AppConfig.language = Integer.parseInt(activity.languageTypes[index]);
                activity.languageStore.saveLanguage();
                Intent intent = new Intent(activity, LoadActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a LoadActivity already in the stack and drops
                // the screens above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                AppConfig.isLoaded = false;
                activity.startActivity(intent);
            }
        });
        activity.languageDisplayHelper.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.languageDisplayHelper.dismiss();
            }
        });
    }
}
