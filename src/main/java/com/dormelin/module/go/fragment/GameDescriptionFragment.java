/*
 * Shows the game rules page. onCreate keeps the host activity, and onCreateView inflates the rules
 * layout with that activity and binds the info text view and the progress bar through ButterKnife.
 * Nothing in this class sets the text or moves the progress bar, so both start as the layout
 * defines them.
 */
package com.dormelin.module.go.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;

/**
 * 规则界面
 */
public class GameDescriptionFragment extends Fragment {

    @BindView(R.id.tv_game_info)
    TextView mTvGameInfo;
    @BindView(R.id.pb_game_info)
    ProgressBar mPbGameInfo;
    private FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This uses the activity kept in onCreate, which runs before onCreateView; the inflater
        // and container arguments are not used.
        View fragmentView = View.inflate(activity, R.layout.viewpager_information_gamedescription, null);

        ButterKnife.bind(this, fragmentView);

        return fragmentView;
    }

}
