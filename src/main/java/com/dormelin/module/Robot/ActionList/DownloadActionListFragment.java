/*
 * The activity may hand in the list and the download listener before or after the views exist, so
 * the fragment keeps both in fields. bindViews passes them to the adapter it creates, and once
 * that adapter exists the setters pass them straight on.
 */
package com.dormelin.module.Robot.ActionList;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.JavaBean.Robot.ActionOfficial;
import com.dormelin.ble.R;
import com.dormelin.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The online page of a robot action list: the actions offered for download, each with its
 * download state. The activity hands in the list and the download listener.
 */
public class DownloadActionListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private DownloadActionListAdapter adapter;
    /**
     * The fragment's own list; setOfficialActions copies elements into it rather than keeping the
     * caller's list.
     */
    private ArrayList<ActionOfficial> officialActions = new ArrayList<ActionOfficial>();
    private com.xckevin.download.DownloadListener downloadListener;

    @Override
    protected final void bindViews(View inflatedView) {
        addContentLayout(R.layout.fragment_robot_my_action_list);
        ButterKnife.bind(this, inflatedView);
        adapter = new DownloadActionListAdapter(getActivity());
        adapter.setItems(officialActions);
        // Applies a listener that arrived before the views were bound.
        if (downloadListener != null) {
            adapter.setDownloadListener(downloadListener);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Loads nothing itself; data comes in only through setOfficialActions.
     */
    @Override
    protected final void initData(FragmentActivity activity) {
    }

    public final void setDownloadListener(com.xckevin.download.DownloadListener listener) {
        downloadListener = listener;
        if (adapter != null) {
            adapter.setDownloadListener(listener);
        }
    }

    public final void setOfficialActions(List<ActionOfficial> actions) {
        officialActions.clear();
        // A null list simply leaves the page empty.
        if (actions != null) {
            officialActions.addAll(actions);
        }
        refreshList();
    }

    public final void refreshList() {
        // Before bindViews there is no adapter, and the data waits in officialActions until then.
        if (adapter != null) {
            adapter.setItems(officialActions);
            adapter.notifyDataSetChanged();
        }
    }
}
