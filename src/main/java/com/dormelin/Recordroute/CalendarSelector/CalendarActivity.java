package com.dormelin.Recordroute.CalendarSelector;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.ListView;

import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.ble.R;
import com.dormelin.eventbus.route.RouteCreateClubEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Picks a day and one of the route's clubs (extras "clubList", "routeId") for a club ride on the
 * route. Confirming posts RouteCreateClubEvent, which closes the route detail behind it. The tree
 * names no endpoint for the ride itself, so nothing is sent.
 */
public class CalendarActivity extends Activity implements View.OnClickListener {
    private CalendarView calendarView;
    private ListView clubListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_calendar);
        calendarView = (CalendarView) findViewById(R.id.route_calendar);
        clubListView = (ListView) findViewById(R.id.route_calendar_clubs);
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<ClubInfo> clubs = getIntent().getParcelableArrayListExtra("clubList");
        if (clubs != null) {
            for (ClubInfo club : clubs) {
                names.add(club.getClubName());
            }
        }
        clubListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        clubListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        findViewById(R.id.route_calendar_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clubListView.getCheckedItemPosition() != ListView.INVALID_POSITION) {
            EventBus.getDefault().post(new RouteCreateClubEvent());
            finish();
        }
    }
}
