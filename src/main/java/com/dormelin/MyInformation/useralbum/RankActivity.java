package com.dormelin.MyInformation.useralbum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.SoloWheelRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking screen: a pager of rank pages, page i showing rank type i + 1; the tree holds one
 * page that stands alone, the wheel ranking (rank type 1). RankRewardDialog's confirm sends
 * message 1 (arg1 coins, obj message, arg2 reward type) to the handler.
 */
public class RankActivity extends FragmentActivity implements View.OnClickListener {
    List<Fragment> fragments = new ArrayList<Fragment>();
    int rankType = 1;
    private ViewPager pager;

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
        fragments.add(new SoloWheelRankFragment());
        pager = (ViewPager) findViewById(R.id.rank_pager);
        pager.setAdapter(new RankPagerAdapter(this, getSupportFragmentManager()));
        pager.addOnPageChangeListener(new RankPageChangeListener(this));
        updateRank();
    }

    /** Shows the page of the current rank type. */
    void updateRank() {
        if (pager.getCurrentItem() != rankType - 1) {
            pager.setCurrentItem(rankType - 1);
        }
    }

    @Override public void onClick(View v) {
        finish();
    }
}
