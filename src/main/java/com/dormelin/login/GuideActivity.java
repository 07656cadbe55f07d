package com.dormelin.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dormelin.ble.R;

import java.util.ArrayList;

/**
 * The guide: three pages of pictures. "Skip" ends it at once; a tap on the last page ends it too.
 * Either way the app starts (LoadActivity).
 */
public class GuideActivity extends Activity {
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    /** The page shown, kept by GuidePageChangeListener. */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ArrayList<View> pages = new ArrayList<View>();
        for (int image : PAGES) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(image);
            page.setOnClickListener(new GuideFinishClickListener(this));
            pages.add(page);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.guidePager);
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setOnPageChangeListener(new GuidePageChangeListener(this));
        findViewById(R.id.guideSkip).setOnClickListener(new GuideNextClickListener(this));
    }

    /** The notification's "open app" shows the guide when the app is not in front; it then starts the app. */
    final void finishGuide() {
        startActivity(new Intent(this, LoadActivity.class));
        finish();
    }
}
