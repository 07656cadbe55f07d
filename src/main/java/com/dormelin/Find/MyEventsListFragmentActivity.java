/*
 * Hosts two MyEventsListFragment pages in a ViewPager and keeps the tab views in step with the
 * page shown. Tab titles and swipes both go through the pager, so MyEventsPageChangeListener sees
 * every page change.
 */
package com.dormelin.Find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.BaseActivity;

import java.util.ArrayList;

/**
 * My events: two tabs, the events the user joined (MyEventsListFragment type 1) and the ones the
 * user published (type 2), each loading itself. A tab title or a swipe changes the page.
 */
public class MyEventsListFragmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This list is filled before the pager adapter, which receives this activity, is set. Index 0
     * is the tab for joined events and index 1 the tab for published events, matching the indexes
     * used in onClick.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    TextView firstTabText;
    TextView secondTabText;
    View firstTabIndicator;
    View secondTabIndicator;
    private ViewPager viewPager;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_my_events_activity);
        backButton = (ImageButton) findViewById(R.id.backImageButton);
        firstTabText = (TextView) findViewById(R.id.firstTabText);
        secondTabText = (TextView) findViewById(R.id.secondTabText);
        firstTabIndicator = findViewById(R.id.firstTabIndicator);
        secondTabIndicator = findViewById(R.id.secondTabIndicator);
        viewPager = (ViewPager) findViewById(R.id.eventsViewpager);
        backButton.setOnClickListener(this);
        firstTabText.setOnClickListener(this);
        secondTabText.setOnClickListener(this);

        fragments.add(new MyEventsListFragment(1));
        fragments.add(new MyEventsListFragment(2));
        viewPager.setAdapter(new MyEventsPagerAdapter(this, getSupportFragmentManager()));
        MyEventsPageChangeListener pageChangeListener = new MyEventsPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Adding a listener does not fire it for the page already shown. Calling onPageSelected(0)
        // by hand makes the starting page get the same handling as a later selection.
        pageChangeListener.onPageSelected(0);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by identity. A click from any other view does nothing.
        if (view == backButton) {
            finish();
        } else if (view == firstTabText) {
            // setCurrentItem fires onPageSelected when the page actually changes, just as a swipe
            // does.
            viewPager.setCurrentItem(0);
        } else if (view == secondTabText) {
            viewPager.setCurrentItem(1);
        }
    }
}
