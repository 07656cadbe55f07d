/*
 * Shows nearby users in a list. The fragment owns the people list and hands that same object to
 * NearbyPeopleAdapter in onCreateView, so showPeople refills it in place and then notifies the
 * adapter. Row taps go to an AlbumItemClickListener built with this fragment, and image loading is
 * paused while the list is flung.
 */
package com.dormelin.Play;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dormelin.ble.R;

import java.util.ArrayList;

public final class NearbyPeopleFragment extends Fragment {
    private NearbyPeopleAdapter adapter;
    private ListView listView;
    private View rootView;

    ArrayList<NearbyPeople> people;

    public NearbyPeopleFragment() {
        this.people = new ArrayList<>();
        new PlayHandler();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_normallist, null);
        this.rootView.findViewById(R.id.progressLayout);
        this.listView = (ListView)this.rootView.findViewById(R.id.listV);
        this.adapter = new NearbyPeopleAdapter(this.getActivity(), this.people);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AlbumItemClickListener(this));
        this.listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(this.adapter.getImageLoader(), false, true)); // pauseOnScroll false, pauseOnFling true: the library's documented sample values (arguments lost)
        return this.rootView;
    }

    /** The riders the host found, shown in place of the earlier ones. */
    final void showPeople(ArrayList<NearbyPeople> found) {
        // Clears and refills rather than reassigning, because the adapter keeps a reference to
        // this exact list. A call made before onCreateView still fills the list, and the rows
        // appear once the adapter is built.
        people.clear();
        people.addAll(found);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
