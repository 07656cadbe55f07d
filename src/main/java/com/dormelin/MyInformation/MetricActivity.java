/*
 * Lets the user pick a distance unit from a list, starting from the unit stored in the current
 * UserData. onCreate loads the unit names from resources, opens the GamePreferences store and
 * converts the current DistanceUnit into a row index before attaching MetricListAdapter. The back
 * view finishes through FinishMetricClickListener, and the save view uses
 * MetricDialogClickListener. A YesNoDialog and the display width are prepared alongside, and the
 * hardware back key closes the screen with a slide animation.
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

import com.dormelin.JavaBean.UserData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.YesNoDialog;

import java.util.ArrayList;

public class MetricActivity extends CommonActivity {

    private ImageButton metricBackButton;
    private ListView metricListView;
    private TextView metricSaveView;

    LayoutInflater metricInflater;
    private MetricListAdapter metricAdapter;
    String[] metricNames;
    GamePreferences metricStore;
    int selectedMetricIndex;
    YesNoDialog metricDisplayHelper;
    int metricScreenWidth;
    ArrayList<ImageView> metricCheckViews = new ArrayList<ImageView>();
    View metricLastSelectedView = null;

    /**
     * Taken from AppConfig.userData when the activity is constructed, so the index below reflects
     * the unit at that moment.
     */
    UserData metricUserData = AppConfig.userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myinformation_config_metric_activity);

        metricBackButton = (ImageButton) findViewById(R.id.backBtn);
        metricListView = (ListView) findViewById(R.id.metricListView);
        metricInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        metricSaveView = (TextView) findViewById(R.id.saveTv);

        metricNames = getResources().getStringArray(R.array.myinformation_metric);
        // Unlike LanguageActivity, which uses AppPreferences, this screen stores its values in
        // GamePreferences under AppConfig.userName.
        metricStore = new GamePreferences(this, AppConfig.userName);

        // KM maps to row 0 and MILE to row 1; any other value leaves selectedMetricIndex at its
        // default 0.
        if (metricUserData.getMetric() == DistanceUnit.KM) {
            selectedMetricIndex = 0;
        } else if (metricUserData.getMetric() == DistanceUnit.MILE) {
            selectedMetricIndex = 1;
        }

        // Created after the index is set, so the adapter is constructed with selectedMetricIndex
        // already set.
        metricAdapter = new MetricListAdapter(this);
        metricListView.setAdapter(metricAdapter);

        metricBackButton.setOnClickListener(new FinishMetricClickListener(this));
        metricSaveView.setOnClickListener(new MetricDialogClickListener(this));
        metricDisplayHelper = new YesNoDialog(this);
        // Pixel width of the default display.
        metricScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event finishes the screen, so a held key fires once; returning true
        // consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
