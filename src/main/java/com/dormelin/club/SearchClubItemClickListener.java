/*
 * Opens ClubDetailActivity for the tapped search result, passing that club from activity.clubs as
 * the Parcelable extra "clubInfo".
 */
package com.dormelin.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for listView item click.
 */
final class SearchClubItemClickListener implements AdapterView.OnItemClickListener {

    private SearchClubActivity activity;

    /**
     * Constructor
     * 
     * @param activity SearchClubActivity
     */
    SearchClubItemClickListener(SearchClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Positions at or past the end of the club list, such as a footer row, open nothing.
        if (position >= activity.clubs.size()) {
            return;
        }
        // 跳转到俱乐部详情界面
        Intent intent = new Intent(activity, ClubDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("clubInfo", activity.clubs.get(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
