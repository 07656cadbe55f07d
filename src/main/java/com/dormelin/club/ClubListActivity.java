/*
 * Shows the user's clubs and routes taps to the chat, club search, new club and applicant approval
 * screens. Three separate POSTs are sent on every resume, each answered by a ListCallback that
 * knows its URL. Each reply rewrites only its own state: the clubs list, the adapter's unread map
 * or the applicants list. It then redraws, so the code does not depend on the order in which
 * replies come back. The activity stays registered on the EventBus from create to destroy, so
 * unread counts refresh while it exists.
 */
package com.dormelin.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.JavaBean.Club.ClubApplyMember;
import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.JavaBean.Club.ClubUnReadMessageCount;
import com.dormelin.JavaBean.Club.ClubUnReadmessageCountResponse;
import com.dormelin.ble.R;
import com.dormelin.eventbus.ClubNewMessageEvent;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.util.network.RequestParams;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 我的俱乐部: the clubs the user is a member of (CLUB_LIST), each with its unread messages on the
 * badge (CLUB_UNREAD_COUNT, ClubAdapter.unreadCounts). A row opens the club's chat; find and new
 * open club search and a new club; when people applied to the user's clubs (CLUB_APPLY_LIST), a row
 * opens their approval. It reloads each time it shows and counts again on a new club message.
 */
public class ClubListActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shared with ClubAdapter by reference. The callback therefore clears and refills this list in
     * place instead of replacing it.
     */
    final ArrayList<ClubInfo> clubs = new ArrayList<>();
    /**
     * Applicants across the user's clubs, handed whole to the approval screen. The apply row is
     * hidden while this list is empty.
     */
    final ArrayList<ClubApplyMember> applicants = new ArrayList<>();
    ClubAdapter adapter;
    TextView applyView;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);
        findView(R.id.toback).setOnClickListener(this);
        findView(R.id.club_list_search).setOnClickListener(this);
        findView(R.id.club_list_add).setOnClickListener(this);
        applyView = findView(R.id.club_list_apply);
        applyView.setOnClickListener(this);
        adapter = new ClubAdapter(this, clubs);
        ListView listView = findView(R.id.listV);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Paired with unregister in onDestroy. While registered, onEventMainThread receives each
        // ClubNewMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three are fetched again on every resume, so coming back from a chat, a new club or
        // an approval shows current data.
        request(ApiUrls.CLUB_LIST);
        request(ApiUrls.CLUB_UNREAD_COUNT);
        request(ApiUrls.CLUB_APPLY_LIST);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(ClubNewMessageEvent event) {
        // A new message only changes counts, so only the unread request is sent again.
        request(ApiUrls.CLUB_UNREAD_COUNT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toback) {
            finish();
        } else if (v.getId() == R.id.club_list_search) {
            startActivity(new Intent(this, SearchClubActivity.class));
        } else if (v.getId() == R.id.club_list_add) {
            startActivity(new Intent(this, AddClubActivity.class));
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ClubApplyMember", applicants);
            startActivity(new Intent(this, ClubApplyMemberActivity.class).putExtras(bundle));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes clubs directly, the same list the adapter was built on.
        bundle.putParcelable("clubInfo", clubs.get(position));
        startActivity(new Intent(this, ClubDialogActivity.class).putExtras(bundle));
    }

    private void request(String url) {
        RequestParams params = new RequestParams();
        try {
            // The callback keeps the URL, which is how one callback class tells the three replies
            // apart.
            HttpUtils.postWithToken(url, params, new ListCallback(url));
        } catch (Exception e) {
            // Only a failure to start the request lands here. Replies that fail are reported
            // through onError.
            Toast.makeText(this, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
        }
    }

    /** One of the three replies: the clubs, the unread counts or the applications. */
    private final class ListCallback extends JsonResponseCallback {
        private final String url;

        ListCallback(String url) {
            this.url = url;
        }

        @Override
        public void onError(okhttp3.Request request, Exception e) {
            Toast.makeText(ClubListActivity.this, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(JSONObject response) {
            // A non-success code stops here, so the previous clubs, counts and applicants stay on
            // screen.
            if (!AppConfig.SUCCESS_CODE.equals(response.optString("code"))) {
                Toast.makeText(ClubListActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (url.equals(ApiUrls.CLUB_UNREAD_COUNT)) {
                // A new map is built and swapped in whole. For example, entries (clubId "7", count
                // 3) and (clubId "9", count 1) give {"7"=3, "9"=1}. A club missing from the reply
                // gets no entry, and a repeated clubId keeps its last count.
                HashMap<String, Integer> counts = new HashMap<>();
                for (ClubUnReadMessageCount count : gson.fromJson(response.toString(), ClubUnReadmessageCountResponse.class).getData()) {
                    counts.put(count.getClubId(), count.getCount());
                }
                adapter.unreadCounts = counts;
            } else if (url.equals(ApiUrls.CLUB_LIST)) {
                // Clubs sit one level deeper than applications: under data.data here, while
                // applications are under data directly.
                JSONArray list = response.optJSONObject("data").optJSONArray("data");
                clubs.clear();
                // Each element is turned back into JSON text with optString and then parsed by
                // Gson into a ClubInfo.
                for (int i = 0; i < list.length(); i++) clubs.add(gson.fromJson(list.optString(i), ClubInfo.class));
            } else {
                JSONArray list = response.optJSONArray("data");
                applicants.clear();
                for (int i = 0; i < list.length(); i++) applicants.add(gson.fromJson(list.optString(i), ClubApplyMember.class));
                // The count text is filled in first, and then the row is hidden when there are
                // zero applicants.
                applyView.setText(getString(R.string.club_apply_count, applicants.size()));
                applyView.setVisibility(applicants.isEmpty() ? View.GONE : View.VISIBLE);
            }
            // Redraws after every successful reply, because the club rows and the unread badges
            // both come from the adapter.
            adapter.notifyDataSetChanged();
        }
    }
}
