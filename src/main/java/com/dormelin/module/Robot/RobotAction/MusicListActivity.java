/*
 * Lists the file names in the robot folder's Music directory and, on save, returns the one the
 * adapter marks as selected. The base class runs initData before initView here, so titles is
 * already filled when initView hands it to the adapter. mRecyclerView and mSaveBtn are not
 * assigned in this class; they are used only after the binding object has been constructed.
 */
package com.dormelin.module.Robot.RobotAction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;
import com.dormelin.module.base.BaseTitleBarActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks a music file for an action from the robot folder's Music directory (inferred); save
 * returns the chosen name as extra "Music".
 */
public class MusicListActivity extends BaseTitleBarActivity {
    RecyclerView mRecyclerView;
    Button mSaveBtn;

    private final ArrayList<String> titles = new ArrayList<String>();
    private MusicListAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // File.list returns null when the directory is missing or cannot be read; the check leaves
        // titles empty then, and the list shows nothing.
        String[] names = new File(RobotActionStore.robotDir + "/Music").list();
        if (names != null) {
            for (String name : names) {
                titles.add(name);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_robot_music_list);
        new MusicListBinding<MusicListActivity>(this, Finder.ACTIVITY, this);
        adapter = new MusicListAdapter(this);
        adapter.setTitles(titles);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The size check keeps an out-of-range selection, for example any selection while titles
        // is empty, away from titles.get. In that case save does nothing and the screen stays
        // open. super.onClick runs first so that the title bar's back button still finishes the
        // screen.
        if (v.getId() == R.id.btn_save && adapter.getSelected() < titles.size()) {
            setResult(RESULT_OK, new Intent().putExtra("Music", titles.get(adapter.getSelected())));
            finish();
        }
    }
}
