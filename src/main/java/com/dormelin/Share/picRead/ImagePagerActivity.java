/*
 * Runs a full-screen pager of images. The intent extras image_urls and image_index give the URL
 * array and the starting page, ImagePagerAdapter turns each URL into an ImageDetailFragment, and a
 * text indicator shows the page number. PageChangeListener keeps that indicator current through
 * the package-visible fields pager, indicatorView and imageCount.
 */
package com.dormelin.Share.picRead;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.BaseActivity;

public class ImagePagerActivity extends BaseActivity {
    HackyViewPager pager;
    TextView indicatorView;
    int imageCount;
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        // Status and navigation bars are tinted only on API level 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true); // argument lost: true, as the library documents
            tintManager.setStatusBarTintColor(com.readystatesoftware.systembartint.SystemBarTintManager.DEFAULT_TINT_COLOR); // argument lost: the library's default tint colour
            tintManager.setNavigationBarTintEnabled(true); // argument lost: true, as the library documents
        }
        // Defaults to 0 when the extra is absent. A saved position replaces it further down.
        currentIndex = getIntent().getIntExtra("image_index", 0);
        // If this extra is missing, the adapter reports zero pages.
        String[] imgUrls = getIntent().getStringArrayExtra("image_urls");


        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter imgagePageAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imgUrls);
        pager.setAdapter(imgagePageAdapter);
        // Up to nine pages on each side of the current one stay alive, so moving among them does
        // not recreate their fragments.
        pager.setOffscreenPageLimit(9);
        indicatorView = (TextView) findViewById(R.id.indicator);
        String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        imageCount = pager.getAdapter().getCount();
        // The text is built for page 1. A single image shows no indicator text at all.
        indicatorView.setText(imageCount == 1 ? "" : text);

        pager.setOnPageChangeListener(new PageChangeListener(this));
        if (savedInstanceState != null) {
            // After recreation, the saved position takes priority over the intent's index.
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }

        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's live position under the same key that onCreate reads back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
