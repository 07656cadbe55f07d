package com.dormelin.Play;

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
 * Tasks for riders: three PlayFragment tabs, nearby (flag 1, no area filter), joined (2) and
 * finished (3). A tab title or a swipe changes the page; currentPage is 1-based.
 */
public class NearbySCVfriendActivity extends BaseActivity implements View.OnClickListener {
    /** "000000" leaves an area level out of the nearby request. */
    private static final String NO_FILTER = "000000";

    ArrayList<Fragment> fragments = new ArrayList<>();
    int currentPage = 1;
    private TextView[] tabs;
    private ViewPager viewPager;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_tasks_activity);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.nearbyTab), (TextView) findViewById(R.id.joinedTab),
                (TextView) findViewById(R.id.finishedTab)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
            PlayFragment fragment = new PlayFragment();
            Bundle args = new Bundle();
            args.putInt("Flag", i + 1);
            args.putString("ccoun", NO_FILTER);
            args.putString("cp", NO_FILTER);
            args.putString("cc", NO_FILTER);
            args.putString("ca", NO_FILTER);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewPager = (ViewPager) findViewById(R.id.playViewPager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PlayPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        updatePage();
    }

    // highlights the tab of currentPage
    final void updatePage() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i + 1 == currentPage ? R.color.text_color : R.color.cannotcomment));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (view == tabs[i]) {
                viewPager.setCurrentItem(i);
            }
        }
    }
}
