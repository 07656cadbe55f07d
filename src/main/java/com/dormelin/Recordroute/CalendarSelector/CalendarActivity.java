/*
 * Lists the clubs passed in the intent beside a calendar, so the user can check one club and pick
 * a day. Confirming posts clubId, routeId and the chosen day, formatted as yyyy-MM-dd, to
 * CLUB_ROUTE_EVENT with the user's token. A success code posts RouteCreateClubEvent on the default
 * EventBus and closes the screen. Any other reply shows its message, and a failed request shows a
 * request failure toast.
 */
package com.dormelin.Recordroute.CalendarSelector;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.Toast;

import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.ble.R;
import com.dormelin.eventbus.route.RouteCreateClubEvent;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Date;

import de.greenrobot.event.EventBus;

/**
 * Picks a day and one of the route's clubs (extras "clubList", "routeId") for a club ride on the
 * route. Confirming sends the ride to the club (CLUB_ROUTE_EVENT); once the server keeps it,
 * RouteCreateClubEvent closes the route detail behind this screen. A refusal shows its message.
 */
public class CalendarActivity extends Activity implements View.OnClickListener {
    private CalendarView calendarView;
    private ListView clubListView;
    /**
     * Null if the intent has no club list. Its order matches the list rows, so a checked position
     * indexes it directly.
     */
    private ArrayList<ClubInfo> clubs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_calendar);
        calendarView = (CalendarView) findViewById(R.id.route_calendar);
        clubListView = (ListView) findViewById(R.id.route_calendar_clubs);
        ArrayList<String> names = new ArrayList<String>();
        clubs = getIntent().getParcelableArrayListExtra("clubList");
        if (clubs != null) {
            for (ClubInfo club : clubs) {
                names.add(club.getClubName());
            }
        }
        // Single choice lets getCheckedItemPosition name the one club to send.
        clubListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        clubListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        findViewById(R.id.route_calendar_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a club is checked; with no clubs, no row can be checked.
        if (clubListView.getCheckedItemPosition() != ListView.INVALID_POSITION) {
            RequestParams params = new RequestParams();
            try {
                JSONObject data = new JSONObject();
                data.put("clubId", clubs.get(clubListView.getCheckedItemPosition()).getClubId());
                data.put("routeId", getIntent().getStringExtra("routeId"));
                // getDate gives the calendar's selected day in milliseconds, which is formatted in
                // the device's time zone and default locale.
                data.put("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendarView.getDate())));
                params.put("data", data.toString());
                HttpUtils.postWithToken(ApiUrls.CLUB_ROUTE_EVENT, params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (AppConfig.SUCCESS_CODE.equals(response.optString("code"))) {
                            // The event is posted before finish, so listeners learn of the new
                            // club ride as this screen closes.
                            EventBus.getDefault().post(new RouteCreateClubEvent());
                            finish();
                        } else {
                            Toast.makeText(CalendarActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(okhttp3.Request request, Exception e) {
                        Toast.makeText(CalendarActivity.this, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // JSON errors while building the body show the same failure toast as a failed
                // request.
                Toast.makeText(this, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
