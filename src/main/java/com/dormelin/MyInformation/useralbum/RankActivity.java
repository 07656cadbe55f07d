package com.dormelin.MyInformation.useralbum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.SoloWheelRankFragment;
import com.dormelin.module.go.fragment.GameRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking screen: a pager with the wheel ranking (rank type 1) and the game ranking (rank
 * type 2) under two tabs. RankRewardDialog's confirm sends message 1 (arg1 coins, obj message,
 * arg2 reward type) to the handler.
 */
public class RankActivity extends FragmentActivity implements View.OnClickListener {
    List<Fragment> fragments = new ArrayList<Fragment>();
    int rankType = 1;
    private ViewPager pager;
    private TextView[] tabs;

    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                Toast.makeText(RankActivity.this, msg.obj + " +" + msg.arg1, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        findViewById(R.id.toback).setOnClickListener(this);
        tabs = new TextView[] {(TextView) findViewById(R.id.rank_tab_wheel), (TextView) findViewById(R.id.rank_tab_game)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        fragments.add(new SoloWheelRankFragment());
        fragments.add(new GameRankFragment());
        pager = (ViewPager) findViewById(R.id.rank_pager);
        pager.setAdapter(new RankPagerAdapter(this, getSupportFragmentManager()));
        pager.addOnPageChangeListener(new RankPageChangeListener(this));
        updateRank();
    }

    /** Marks the tab of the current rank type and shows its page. */
    void updateRank() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == rankType - 1);
        }
        if (pager.getCurrentItem() != rankType - 1) {
            pager.setCurrentItem(rankType - 1);
        }
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.toback) {
            finish();
        } else {
            rankType = v.getId() == R.id.rank_tab_wheel ? 1 : 2;
            updateRank();
        }
    }
}
