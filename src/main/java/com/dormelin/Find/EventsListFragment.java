/*
 * Shows a pull-to-refresh list of tasks, with a placeholder layout when the list is empty. Pulling
 * down calls the ReloadListener given to setReloadListener; the loaded data then comes back
 * through showTasks, and stopRefresh ends the spinner. TaskListAdapter reads this fragment's
 * tasks, inflater, englishMode, avatarOptions and imageLoader fields directly, so onCreateView
 * must run before the list draws.
 */
package com.dormelin.Find;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseFragment;
import com.dormelin.util.Language;

import java.util.ArrayList;
import java.util.Locale;

public final class EventsListFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private TaskListAdapter adapter;
    /**
     * Set in onCreateView and used by TaskListAdapter to inflate each row.
     */
    LayoutInflater inflater;
    LinearLayout noEventsLayout;

    DisplayImageOptions avatarOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Starts as an empty list rather than null, so the adapter can report zero rows before the
     * first showTasks call.
     */
    ArrayList<TaskData> tasks = new ArrayList<>();
    /**
     * Called on every pull-to-refresh; it has to be set before the user can pull, because
     * EventsRefreshListener calls it without a null check.
     */
    ReloadListener reloadListener;
    private TextView noEventsText;
    /**
     * True when the app language is ENGLISH, or is SYSTEM and the device locale's language code
     * contains "en"; it selects the English word order and plurals for each row's time text.
     */
    boolean englishMode = false;

    public final void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.find_events_list_fragment, null);

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.listView);
        this.inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        noEventsLayout = (LinearLayout) rootView
                .findViewById(R.id.noEventsLinearLayout);
        noEventsText = (TextView) rootView.findViewById(R.id.noEventsTextView);
        noEventsText.setText(R.string.events_list_null);

        if (AppConfig.language == Language.ENGLISH) {
            englishMode = true;
        }else if(AppConfig.language == Language.SYSTEM && Locale.getDefault().getLanguage().contains("en")){
            englishMode = true;
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Rounded avatars that fall back to new_avatar for an empty or failing URI, decoded as
        // RGB_565 and cached in memory and on disc.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.new_avatar)
                .showImageOnFail(R.drawable.new_avatar)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(bitmapOptions)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(com.dormelin.util.PictureHelper.cornerRadius))
                .build();
        // The byte argument only selects the package-private constructor; the adapter keeps this
        // fragment as its data source.
        adapter = new TaskListAdapter(this, (byte) 0);

        listView.setAdapter(this.adapter);

        // Only a pull down from the top of the list is handled.
        listView.setMode(Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new EventsRefreshListener(this));
        // Any pull hides the empty placeholder, and showTasks shows it again if the reloaded list
        // is still empty.
        listView.setOnPullEventListener(new EventsPullStartListener(this));

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Replaces the list reference the adapter reads and redraws the rows; the list must not be
     * null. An empty list shows noEventsLayout, and any other list hides it.
     */
    public final void showTasks(ArrayList<TaskData> tasks) {
        this.tasks = null;
        this.tasks = tasks;
        adapter.notifyDataSetChanged();
        if (this.tasks.size() == 0) {
            noEventsLayout.setVisibility(View.VISIBLE);
        } else {
            noEventsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the pull-to-refresh spinner; TaskListResponseListener calls this after showTasks when a
     * load succeeds.
     */
    public final void stopRefresh() {
        listView.onRefreshComplete();
    }
}
