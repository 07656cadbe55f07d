/*
 * Displays a static function introduction page whose only controls close it: the back button,
 * through a FunctionIntroBackClickListener given this activity, and the hardware back key handled
 * below with a slide-out animation.
 */
package com.dormelin.MyInformation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;

public class FunctionintroductionActivity extends CommonActivity {
    private ImageButton functionIntroBackButton;

    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myinformation_config_about_functionintroduction_activity);
        functionIntroBackButton = (ImageButton) findViewById(R.id.backBtn);
        functionIntroBackButton.setOnClickListener(new FunctionIntroBackClickListener(this));
    }
   
    /**
     * Closes the screen with a slide animation when the back key is pressed
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event counts, so holding the key finishes once; returning true stops
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
