/*
 * initData registers on EventBus and onDestroy unregisters. In between, initView binds the views,
 * lets the subclass set its tab titles from the intent extras, then attaches the pager adapter and
 * page listener. The two tab buttons move the pager to page 0 or 1, and the back icon finishes.
 * Subclasses supply pages through setFragments, titles through initTabTitles, and reply handling
 * by overriding receiveRobotCANMessageEvent.
 */
package com.dormelin.module.Robot.ActionList;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.FileTransfer;
import com.dormelin.eventbus.BluetoothEvent.CANMessageEvent;
import com.dormelin.module.base.BaseTitleBarActivity;
import com.dormelin.module.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the robot's two-page action lists (online/on robot, my actions/taught by hand): a title
 * bar with two tab buttons over a pager, the robot link (bleConnection, fileTransfer) and the
 * robot's replies on EventBus, which subclasses handle.
 */
public abstract class ActionListBaseFragmentActivity extends BaseTitleBarActivity {

    ImageView mTitlebarBackIv;
    Button mButton1;
    Button mButton2;
    LinearLayout mSwitchButtonLlayout;
    FrameLayout mTitlebarRightbuttonFlayout;
    ViewPager mViewpaper;
    ImageButton mPlayBtn;
    TextView mPlayNameTv;
    SeekBar mPlaySeekBar;
    TextView mPlayTimeTv;

    ArrayList<BaseFragment> fragments;
    ArrayList<BaseFragment> pageFragments;
    int currentPage = 0;

    /**
     * One shared BleManager instance, which commandSender names a second time, while each activity
     * gets its own FileTransfer.
     */
    protected BleManager bleConnection = BleManager.getInstance();
    protected FileTransfer fileTransfer = new FileTransfer();
    BleManager commandSender = bleConnection;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus refuses to register a class with no @Subscribe method, which the empty
        // receiveRobotCANMessageEvent below supplies; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addBaseContent();
        // Fills the m* view fields, so it must run before initTabTitles, whose setTabTitles writes
        // to mButton1 and mButton2, and before the pager is set up.
        new ActionListActivityBinding<ActionListBaseFragmentActivity>(this, Finder.ACTIVITY, this);
        // getExtras is null when the intent carries no extras, so overrides must allow for that.
        initTabTitles(getIntent().getExtras());
        mViewpaper.setAdapter(new ActionListPagerAdapter(this, getSupportFragmentManager()));
        mViewpaper.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    protected void initTabTitles(Bundle intent) {
    }

    /**
     * Both are string resource ids, resolved by setText(int).
     */
    protected final void setTabTitles(int first, int second) {
        mButton1.setText(first);
        mButton2.setText(second);
    }

    /** The pages; kept until the pager exists, which initView creates after initData. */
    protected final void setFragments(ArrayList<BaseFragment> pages) {
        fragments = pages;
        pageFragments = pages;
        // Before initView there is no pager or adapter and nothing to redraw; the adapter is
        // created later in initView.
        if (mViewpaper != null && mViewpaper.getAdapter() != null) {
            mViewpaper.getAdapter().notifyDataSetChanged();
        }
    }

    protected final void requestData(HttpRequest httpRequest) {
        request(httpRequest);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_titlebar_switch_back:
                finish();
                break;
            case R.id.button_1:
                mViewpaper.setCurrentItem(0);
                break;
            case R.id.button_2:
                mViewpaper.setCurrentItem(1);
                break;
        }
    }

    /**
     * Delivered on the main thread, so overrides may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRobotCANMessageEvent(CANMessageEvent event) {
    }

    protected final void showProgressDialog() {
        showProgress();
    }

    protected final void dismissProgressDialog() {
        hideProgress();
    }

    final void stopTransfer() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
