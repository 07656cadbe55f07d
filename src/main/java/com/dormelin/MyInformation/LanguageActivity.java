/*
 * Shows a list of language choices and marks the one currently held in AppConfig.language.
 * onCreate loads five string arrays from resources, opens AppPreferences and converts the current
 * language into a row index. Only after that does it build and attach LanguageAdapter. The back
 * and save views get listeners constructed with this activity, and a YesNoDialog and the screen
 * width are prepared on the same activity. The hardware back key closes the screen with a slide
 * animation.
 */
package com.dormelin.MyInformation;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.Language;
import com.dormelin.util.YesNoDialog;

import java.util.ArrayList;

public class LanguageActivity extends CommonActivity {
    private ImageButton languageBackButton;
    private ListView languageListView;
    private TextView languageSaveView;

    LayoutInflater languageInflater;
    private LanguageAdapter languageAdapter;
    String[] languageNames;
    String[] languageTitles;
    String[] languageYesLabels;
    String[] languageNoLabels;
    String[] languageTypes;
    AppPreferences languageStore;
    int selectedLanguageIndex;
    YesNoDialog languageDisplayHelper;
    int languageScreenWidth;
    ArrayList<ImageView> languageCheckViews = new ArrayList<ImageView>();
    View languageLastSelectedView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myinformation_config_language_activity);

        languageBackButton = (ImageButton) findViewById(R.id.backBtn);
        languageListView = (ListView) findViewById(R.id.languageListView);
        languageSaveView = (TextView) findViewById(R.id.saveTv);

        languageInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        languageNames = getResources().getStringArray(R.array.myinformation_language);
        languageTitles = getResources().getStringArray(R.array.myinformation_language_title);
        languageYesLabels = getResources().getStringArray(R.array.myinformation_language_yes);
        languageNoLabels = getResources().getStringArray(R.array.myinformation_language_no);
        languageTypes = getResources().getStringArray(R.array.myinformation_language_type);
        languageStore = new AppPreferences(this);

        // Each supported language maps to a fixed index from 0 to 5. Any other value leaves
        // selectedLanguageIndex at its default 0, the same index as SYSTEM.
        if (AppConfig.language == Language.SYSTEM) {
            selectedLanguageIndex = 0;
        } else if (AppConfig.language == Language.SIMPLIFIED_CHINESE) {
            selectedLanguageIndex = 1;
        } else if (AppConfig.language == Language.TRADITIONAL_CHINESE) {
            selectedLanguageIndex = 2;
        } else if (AppConfig.language == Language.ENGLISH) {
            selectedLanguageIndex = 3;
        } else if (AppConfig.language == Language.KOREAN) {
            selectedLanguageIndex = 4;
        } else if (AppConfig.language == Language.RUSSIAN) {
            selectedLanguageIndex = 5;
        }

        // Built after selectedLanguageIndex is set, so the index already holds the current
        // language when the adapter is constructed.
        languageAdapter = new LanguageAdapter(this);
        languageListView.setAdapter(languageAdapter);

        languageBackButton.setOnClickListener(new LanguageBackClickListener(this));
        languageSaveView.setOnClickListener(new LanguageSaveClickListener(this));
        // Assigned after the click listeners are registered, which is still in time, because
        // clicks are delivered on the main thread only after onCreate returns.
        languageDisplayHelper = new YesNoDialog(this);
        // Width in pixels of the default display, read through the deprecated Display.getWidth().
        languageScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press finishes the screen; returning true keeps the
        // default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
