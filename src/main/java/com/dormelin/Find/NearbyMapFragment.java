/*
 * Shows a Baidu map with a location marker and one marker per task, and opens bottom popups for a
 * task or for a nearby user. showMarker, showTaskMarkers and clearMarkers all need the map that
 * onCreateView sets up. Marker taps go to a MapMarkerClickListener bound to this fragment, while
 * the static showTaskPopup and showPeoplePopup fill and show popup windows that are reused across
 * calls. Each task marker carries its index into the tasks field, which is how the task popup
 * finds its data. The fragment forwards lifecycle callbacks to the MapView and releases it in
 * onDestroy.
 */
package com.dormelin.Find;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseFragment;
import com.dormelin.util.Language;
import com.dormelin.util.MyApplication;
import com.meg7.widget.RectangleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class NearbyMapFragment extends BaseFragment {

    private View mapLayout;
    private RelativeLayout listLayout;
    MapView mapView;
    private BaiduMap baiduMap;
    /**
     * The single location marker from showMarker, kept so the next call can remove it; task
     * markers are not stored here.
     */
    private Marker marker;
    private OverlayOptions markerOptions;

    /**
     * Icon for every task marker, built once in onCreateView and set to null in onDestroy.
     */
    private BitmapDescriptor taskIcon;

    /**
     * Task popup and the views that showTaskPopup fills; they are created on first use and then
     * reused for each later task.
     */
    PopupWindow taskPopup;
    RectangleImageView headImage;
    TextView titleText;
    TextView taskText;
    TextView timeText;
    TextView placeText;
    TextView moneyText;
    ImageView coinIcon;

    /**
     * popupView, detailLayout and titleText are shared by both popups and are overwritten by
     * whichever popup was built last. For that reason each show method looks up the detail and
     * title views again from its own popup's content view.
     */
    View popupView;
    PopupWindow peoplePopup;

    RelativeLayout detailLayout;

    /**
     * The list last passed to showTaskMarkers; a task marker's "position" extra is an index into
     * it.
     */
    ArrayList<TaskData> tasks;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Set as in EventsListFragment: the language is ENGLISH, or SYSTEM with a locale language
     * containing "en".
     */
    boolean englishMode = false;

    public NearbyMapFragment() {
        getActivity();
        new GpsCoordinateConverter();
    }

    /**
     * Fills the task popup for the task at the bundle's "position" index in tasks and shows it at
     * the bottom of the map. The popup views are inflated only on the first call, and later calls
     * refill them. Tapping the detail area opens that task's details, and closing the popup runs a
     * TaskMarkerDismissListener for the given marker.
     */
    static void showTaskPopup(NearbyMapFragment fragment, Marker marker, Bundle bundle) {
        if (fragment.taskPopup == null) {
            fragment.popupView = ((LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_near_task, null);
            fragment.detailLayout = (RelativeLayout) fragment.popupView.findViewById(R.id.detail);
            fragment.placeText = (TextView) fragment.popupView.findViewById(R.id.place);
            fragment.timeText = (TextView) fragment.popupView.findViewById(R.id.time);
            fragment.titleText = (TextView) fragment.popupView.findViewById(R.id.title);
            fragment.moneyText = (TextView) fragment.popupView.findViewById(R.id.money);
            fragment.coinIcon = (ImageView) fragment.popupView.findViewById(R.id.coin);
            // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
            fragment.taskPopup = new PopupWindow(fragment.popupView, -1, -2);
        }
        // Looked up again because showPeoplePopup may have pointed the shared detailLayout and
        // titleText fields at its own views.
        fragment.detailLayout = (RelativeLayout) fragment.taskPopup.getContentView().findViewById(R.id.detail);
        fragment.titleText = (TextView) fragment.taskPopup.getContentView().findViewById(R.id.title);
        int position = bundle.getInt("position");
        // This throws if tasks is null or the position is out of range, because nothing in this
        // method is inside a try.
        TaskData task = fragment.tasks.get(position);
        fragment.titleText.setText(task.getTaskName());
        fragment.placeText.setText(task.getAddress());
        // An hour value of 0 or less gives events_time_now, and less than one whole hour gives
        // events_time_will. From 1 to 24 whole hours the text counts hours; above that it splits
        // into days and hours. Non-English text puts events_time_text first, while English puts it
        // last and adds "s" to any unit above 1. Example: 30.5 gives ihour 30, day 1 and hourDiff
        // 6, shown in English as 1, the day word, 6, the hour word plus "s", then the text.
        double hour = task.getLeftHourTime();
        // The cast truncates toward zero, so 0.5 becomes 0 and 24.9 becomes 24, which still counts
        // as hours.
        int ihour = (int) hour;
        if (hour <= 0) {
            fragment.timeText.setText(R.string.events_time_now);
        } else if (ihour <= 0) {
            fragment.timeText.setText(R.string.events_time_will);
        } else if (ihour <= 24) {
            if (!fragment.englishMode) {
                fragment.timeText.setText(fragment.getString(R.string.events_time_text) + " " + ihour + " "
                        + fragment.getString(R.string.events_time_hour));
            } else if (ihour <= 1) {
                fragment.timeText.setText(ihour + " " + fragment.getString(R.string.events_time_hour) + " "
                        + fragment.getString(R.string.events_time_text));
            } else {
                fragment.timeText.setText(ihour + " " + fragment.getString(R.string.events_time_hour) + "s "
                        + fragment.getString(R.string.events_time_text));
            }
        } else {
            // Example: ihour 49 gives day 2 and hourDiff 1, while exactly 48 gives hourDiff 0, and
            // that 0 is still printed.
            int day = ihour / 24;
            int hourDiff = ihour % 24;
            if (!fragment.englishMode) {
                fragment.timeText.setText(fragment.getString(R.string.events_time_text) + " " + day + " "
                        + fragment.getString(R.string.events_time_day) + " " + hourDiff + " "
                        + fragment.getString(R.string.events_time_hour));
            } else if (day <= 1) {
                if (hourDiff <= 1) {
                    fragment.timeText.setText(day + " " + fragment.getString(R.string.events_time_day) + " " + hourDiff + " "
                            + fragment.getString(R.string.events_time_hour) + " " + fragment.getString(R.string.events_time_text));
                } else {
                    fragment.timeText.setText(day + " " + fragment.getString(R.string.events_time_day) + " " + hourDiff + " "
                            + fragment.getString(R.string.events_time_hour) + "s " + fragment.getString(R.string.events_time_text));
                }
            } else if (hourDiff <= 1) {
                fragment.timeText.setText(day + " " + fragment.getString(R.string.events_time_day) + "s " + hourDiff + " "
                        + fragment.getString(R.string.events_time_hour) + " " + fragment.getString(R.string.events_time_text));
            } else {
                fragment.timeText.setText(day + " " + fragment.getString(R.string.events_time_day) + "s " + hourDiff + " "
                        + fragment.getString(R.string.events_time_hour) + "s " + fragment.getString(R.string.events_time_text));
            }
        }
        // A money value of 0 hides both the amount and the coin icon. The else branch makes them
        // visible again because the same popup views are reused from one task to the next.
        if (task.getMoney() == 0) {
            fragment.moneyText.setVisibility(View.GONE);
            fragment.coinIcon.setVisibility(View.GONE);
        } else {
            fragment.moneyText.setVisibility(View.VISIBLE);
            fragment.coinIcon.setVisibility(View.VISIBLE);
            fragment.moneyText.setText("" + task.getMoney());
        }
        // Being focusable and outside-touchable with a background set lets a touch outside close
        // the popup, which fires the dismiss listener.
        fragment.taskPopup.setFocusable(true);
        fragment.taskPopup.setOutsideTouchable(true);
        // A new dismiss listener is set on each show, replacing the one set up for the previously
        // shown marker.
        fragment.taskPopup.setOnDismissListener(new TaskMarkerDismissListener(marker));
        fragment.taskPopup.setBackgroundDrawable(new BitmapDrawable());
        fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Anchored to mapView at the bottom with no offset, so mapView must still be non-null, as
        // it is before onDestroy.
        fragment.taskPopup.showAtLocation(fragment.mapView, Gravity.BOTTOM, 0, 0);
        // The listener is rebuilt on each show so that the detail area opens the task now on
        // screen.
        fragment.detailLayout.setOnClickListener(new OpenTaskDetailClickListener(fragment, task));
    }

    /**
     * Fills the people popup with one user's distance line, name and avatar, and shows it at the
     * bottom of the map; a tap on the detail area opens that user's album. Unlike the task popup,
     * the data arrives as arguments rather than through the tasks list.
     */
    static void showPeoplePopup(NearbyMapFragment fragment, String avatar, String name, String distance,
                                String userId, Marker marker) {
        if (fragment.peoplePopup == null) {
            fragment.popupView = ((LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_near_people, null);
            fragment.headImage = (RectangleImageView) fragment.popupView.findViewById(R.id.head);
            fragment.detailLayout = (RelativeLayout) fragment.popupView.findViewById(R.id.detail);
            fragment.taskText = (TextView) fragment.popupView.findViewById(R.id.task);
            fragment.titleText = (TextView) fragment.popupView.findViewById(R.id.title);
            fragment.peoplePopup = new PopupWindow(fragment.popupView, -1, -2);
        }
        // Looked up again for the same reason as in showTaskPopup: the other popup may own the
        // shared fields.
        fragment.detailLayout = (RelativeLayout) fragment.peoplePopup.getContentView().findViewById(R.id.detail);
        fragment.titleText = (TextView) fragment.peoplePopup.getContentView().findViewById(R.id.title);
        // distance is a decimal string in meters; a null or non-numeric value throws here.
        double meters = Double.parseDouble(distance);
        DecimalFormat format = new DecimalFormat("0.00");
        // Distances above 1000 meters are shown in kilometers with two decimals, and the rest as
        // whole meters with the fraction cut off. For example, "1534.2" gives 1.53, "1000" stays
        // 1000 and "850.7" gives 850.
        if (meters > 1000.0) {
            fragment.taskText.setText(fragment.getString(R.string.src_distanceme) + format.format(meters / 1000.0)
                    + fragment.getString(R.string.kilometer));
        } else {
            fragment.taskText.setText(fragment.getString(R.string.src_distanceme) + (int) meters
                    + fragment.getString(R.string.src_meter));
        }
        fragment.titleText.setText(name);
        // For a non-empty avatar the options are rebuilt on each call. They stretch the image to
        // the view's size, blank the view before loading, and show new_avatar while loading, for
        // an empty URI and on failure.
        if (avatar != null && !avatar.equals("")) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            fragment.displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_avatar)
                    .showImageForEmptyUri(R.drawable.new_avatar)
                    .showImageOnFail(R.drawable.new_avatar)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .considerExifParams(true)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .decodingOptions(bitmapOptions)
                    .resetViewBeforeLoading()
                    .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                    .build();
            try {
                fragment.imageLoader.displayImage(avatar, fragment.headImage, fragment.displayOptions);
            } catch (Exception e) {
                // fall back to the default avatar
                fragment.imageLoader.displayImage("drawable://2130838488", fragment.headImage, fragment.displayOptions);
            }
        } else {
            // With no avatar, this uses the options from the last call that had an avatar, and
            // they are still null if no such call has happened yet.
            fragment.imageLoader.displayImage("drawable://2130838488", fragment.headImage, fragment.displayOptions);
        }
        fragment.peoplePopup.setFocusable(true);
        fragment.peoplePopup.setOutsideTouchable(true);
        // As with tasks, the listener is tied to this marker and replaced on each show.
        fragment.peoplePopup.setOnDismissListener(new PeopleMarkerDismissListener(marker));
        fragment.peoplePopup.setBackgroundDrawable(new BitmapDrawable());
        fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
        fragment.peoplePopup.showAtLocation(fragment.mapView, Gravity.BOTTOM, 0, 0);
        // userId, name and avatar all go to OpenAlbumClickListener for the album screen.
        fragment.detailLayout.setOnClickListener(new OpenAlbumClickListener(fragment, userId, name, avatar));
    }

    /**
     * Builds the map with a normal map type, no zoom buttons and a marker click listener bound to
     * this fragment, and sets englishMode as the list fragment does. Every show and clear method
     * relies on the baiduMap and mapView set here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mapLayout = inflater.inflate(R.layout.fragment_baidumap, null);
        if (AppConfig.language == Language.ENGLISH) {
            englishMode = true;
        }else if(AppConfig.language == Language.SYSTEM && Locale.getDefault().getLanguage().contains("en")){
            englishMode = true;
        }
        mapView = (MapView) mapLayout.findViewById(R.id.bmapView);
        MapView.setMapCustomEnable(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        listLayout = (RelativeLayout) mapLayout.findViewById(R.id.ly);
        mapView.showZoomControls(false);
        baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));

        taskIcon = BitmapDescriptorFactory.fromResource(R.drawable.near_task);

        return mapLayout;
    }

    /**
     * Removes every overlay from the map, including task markers and the location marker, and
     * ignores any exception. It does nothing before onCreateView has run.
     */
    public final void clearMarkers() {
        try {
        	if (baiduMap != null) {
                if (null != baiduMap)
                    baiduMap.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the single location marker and recentres the map on it. Coordinates are used as
     * given, while task markers pass through GpsCoordinateConverter. Exceptions inside the try are
     * swallowed.
     */
    public final void showMarker(double latitude, double longitude) {
        // The ly layout is hidden whenever a location is shown.
        listLayout.setVisibility(View.GONE);
        try {
            LatLng point = new LatLng(latitude, longitude);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
            markerOptions = new MarkerOptions().position(point).icon(bitmapDescriptor);
            if (marker != null) {
                marker.remove();
            }
            marker = (Marker) baiduMap.addOverlay(markerOptions);

            Point centerPoint = new Point();
            centerPoint.x = getResources().getDisplayMetrics().widthPixels / 2;
            centerPoint.y = getResources().getDisplayMetrics().heightPixels / 2;
            // Moves the map's centre to the point and leaves the zoom level as it was.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
            baiduMap.setMapStatus(mapStatusUpdate);
        } catch (Exception e) {
        }
    }

    /**
     * Turns off the location layer, destroys the map view and sets mapView to null, so onResume
     * and the show methods depend on running before this. It also clears the application's
     * locationHandler field.
     */
    @Override
    public final void onDestroy() {

        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;

        taskIcon = null;
        MyApplication.getInstance().locationHandler = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The map view needs the fragment's resume and pause forwarded to it, here and in onPause.
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();

    }


    /**
     * Adds one marker per task at its converted coordinates. Each marker is tagged with a bundle
     * holding "type" 2 and the task's index as "position", which showTaskPopup uses to look the
     * task up. Markers from earlier calls stay on the map unless clearMarkers runs first, and
     * their positions are looked up in whichever list this call stored. An exception stops the
     * loop but keeps the markers added so far.
     */
    public final void showTaskMarkers(ArrayList<TaskData> tasks) {
        this.tasks = tasks;
        try {
            LatLng point = null;
            MarkerOptions options = null;
            for (int i = 0; i < this.tasks.size(); i++) {
                point = new LatLng(this.tasks.get(i).getLatitude(), this.tasks.get(i).getLongitude());
                // Task coordinates go through GpsCoordinateConverter before plotting, unlike the
                // coordinates passed to showMarker.
                point = GpsCoordinateConverter.convert(point);
                options = new MarkerOptions().position(point).icon(taskIcon);
                Marker marker = (Marker) baiduMap.addOverlay(options);
                Bundle bundle = new Bundle();

                bundle.putInt("type", 2);
                bundle.putInt("position", i);
                marker.setExtraInfo(bundle);
            }
        } catch (Exception e) {
        }

    }

}
