/*
 * Shows one route's details: its name, read-only route fields, a Baidu map with the recorded
 * track, and controls that open the ride record, the club calendar, or the author's album, or that
 * share the route. onCreate reads the RoutesInfo parcelable from the intent, wires the views and
 * queues a Volley request for the route info. loadRouteTrack converts the stored GPS string to
 * LatLng points for drawRoute, which stores the track's bounding box for zoomToBounds. Permission
 * results pass through RoutesDetailPermissions to the annotated methods at the end, and a
 * RouteCreateClubEvent on EventBus closes the screen.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.JavaBean.recordroute.GetRouteInfoRequest;
import com.dormelin.JavaBean.recordroute.GetRouteInfoResponse;
import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.dormelin.JavaBean.recordroute.PicData;
import com.dormelin.JavaBean.recordroute.RoutesInfo;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.MyInformation.useralbum.AlbumActivity;
import com.dormelin.Recordroute.CalendarSelector.CalendarActivity;
import com.dormelin.Share.picRead.ImagePagerActivity;
import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;
import com.dormelin.eventbus.route.RouteCreateClubEvent;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.BaseActivity;
import com.dormelin.util.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

/**
 * 骑行路线详情
 *
 */
@RuntimePermissions
public class RoutesDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "RoutesInfo" extra in onCreate; the click handlers, the share action and the
     * track drawing all read from it afterwards.
     */
    RoutesInfo routesInfo;

    private BaiduMap baiduMap;
    private MapView mapView;

    //用户头像
    UserHeadRelativelayout userHeadLayout;
    NoScrollListView picList;
    PictureAdapter picAdapter;
    ArrayList<PicData> picDataList;
    // 车友
    TextView userNameText;
    private TextView dateText;
    // 骑行路线名称
    TextView routeNameText;
    //护航评分
    RatingBar screenRatingBar, difficultyRatingBar;
    //线路长度，续航，开始点
    // 终点，开始点公交,结束点公交，路线介绍
    EditText routeLength, endurance, startPoint, endPoint, startBus, endBus, introduction;

    /**
     * Prints at most two decimals and drops trailing zeros: 12.50 prints "12.5" and 3.456 prints
     * "3.46".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

    ScrollView scrollView;

    ImageView imageView;

    //收藏
    ImageButton likeButton;
    //回退
    private LinearLayout backLayout;

    private RelativeLayout shareLayout;

    // 参加结果详情
    private ImageView expand;

    RelativeLayout progressLayout;

    /**
     * Created in onCreate and stopped in onDestroy.
     */
    private RequestQueue mVolleyQueue;

    public RoutesDetailActivity() {
        new RoutesDetailHandler();
    }

    // 打开图片浏览
    static void openImagePager(RoutesDetailActivity activity, int index, String[] imageUrls) {
        // The whole URL array goes along with the tapped index, so index must be a valid position
        // in imageUrls.
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routes_detail);
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives
        // RouteCreateClubEvent.
        EventBus.getDefault().register(this);
        // getExtras is used without a null check, so starting this activity without extras fails
        // here.
        routesInfo = (RoutesInfo) getIntent().getExtras().getParcelable("RoutesInfo");
        // The location permission goes through RoutesDetailPermissions. A denial only shows a
        // toast in onLocationDenied, and layout setup continues either way.
        RoutesDetailPermissions.requestLocation(this);

        backLayout = (LinearLayout) findViewById(R.id.toback);
        imageView = (ImageView) findView(R.id.im);
        scrollView = (ScrollView) findView(R.id.scrollView1);
        screenRatingBar = (RatingBar) findView(R.id.screen_ratingbar);
        difficultyRatingBar = (RatingBar) findView(R.id.dif_ratingbar);
        routeLength = (EditText) findView(R.id.route_length);
        endurance = (EditText) findView(R.id.endurance);
        expand = (ImageView) findView(R.id.expand);

        startPoint = (EditText) findView(R.id.start);
        endPoint = (EditText) findView(R.id.end);
        startBus = (EditText) findView(R.id.start_bus);
        endBus = (EditText) findView(R.id.end_bus);
        introduction = (EditText) findView(R.id.introduction);

        routeNameText = (TextView) findView(R.id.routeName);
        userNameText = (TextView) findView(R.id.username);
        dateText = (TextView) findView(R.id.date);

        mapView = (MapView) findView(R.id.bmapView);
        MapView.setMapCustomEnable(false);
        baiduMap = mapView.getMap();
        new GpsCoordinateConverter();
        mapView.showZoomControls(false);
        try {
            // Starts at zoom level 15; once a track with a nonzero extent is drawn, zoomToBounds
            // replaces this view.
            MapStatusUpdate mapUpdate = MapStatusUpdateFactory.zoomTo(15f);
            baiduMap.animateMapStatus(mapUpdate);
        } catch (NumberFormatException e1) {
        }

        shareLayout = (RelativeLayout) findView(R.id.zhuanfaly);
        likeButton = (ImageButton) findView(R.id.like);
        findView(R.id.cover);
        progressLayout = (RelativeLayout) findView(R.id.progressLayout);
        userHeadLayout = (UserHeadRelativelayout) findView(R.id.userHeadLayout);
        picList = (NoScrollListView) findView(R.id.piclist);

        // Only the like button has its own listener; the other views go to onClick below, which
        // tells them apart by comparing references.
        likeButton.setOnClickListener(new LikeClickListener(this));
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        dateText.setOnClickListener(this);
        expand.setOnClickListener(this);
        userHeadLayout.setOnClickListener(this);

        routeNameText.setText(routesInfo.getRouteName());

        // 点击地图后，不让地图控件在scrollview滚动的时候，跟着scrollview滚动
        mapView.getChildAt(0).setOnTouchListener(new RoutesDetailTouchListener(this));

        // Disabling the EditTexts makes the route fields display-only.
        routeLength.setEnabled(false);
        endurance.setEnabled(false);
        startPoint.setEnabled(false);
        endPoint.setEnabled(false);
        startBus.setEnabled(false);
        endBus.setEnabled(false);
        introduction.setEnabled(false);

        mVolleyQueue = Volley.newRequestQueue(this);

        // The progress layer is shown before the request is queued. The request carries only the
        // route id and is answered through RouteInfoResponseListener; a failure hides the layer
        // and toasts, as a failed like does.
        progressLayout.setVisibility(View.VISIBLE);
        GetRouteInfoRequest getRouteInfoRequest = new GetRouteInfoRequest();
        getRouteInfoRequest.setRouteId(routesInfo.getRouteId());
        GsonRequest<GetRouteInfoResponse> gsonRequest = new GsonRequest<>(this, ApiUrls.ROUTE_INFO_URL, getRouteInfoRequest, GetRouteInfoResponse.class, new RouteInfoResponseListener(this), new LikeErrorListener(this));
        mVolleyQueue.add(gsonRequest);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by reference with a field set in onCreate, so a
        // view not listed here does nothing.
        if (v == backLayout) {
            finish();
        } else if (v == expand) {
            // 点击骑行记录时的触发事件
            Intent intent = new Intent(RoutesDetailActivity.this, RecordResultActivity.class);
            Bundle bundle = new Bundle();
            // The route is forwarded under the key "routesInfo", which differs in case from the
            // "RoutesInfo" key this activity reads.
            bundle.putParcelable("routesInfo", routesInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == dateText) {
            // 点击后进入某个活动
            Intent intent = new Intent(RoutesDetailActivity.this, CalendarActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("clubList", routesInfo.getClubList());
            bundle.putString("routeId", routesInfo.getRouteId());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == userHeadLayout) {
            Intent jumpToUserAlbum = new Intent(this, AlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", routesInfo.getUserId());
            bundle.putString("userName", routesInfo.getUserName());
            bundle.putString("avatar", routesInfo.getAvatar());
            jumpToUserAlbum.putExtras(bundle);
            startActivity(jumpToUserAlbum);
        } else if (v == shareLayout) {
            // Sharing first requests phone-state permission; shareRoute is marked as needing it,
            // and onPhoneStateDenied is marked as its denial handler.
            RoutesDetailPermissions.requestPhoneState(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause and resumed after it, so MapView's
        // lifecycle stays inside the activity's.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event reaches the activity while the queue and map are torn
        // down.
        EventBus.getDefault().unregister(this);
        mVolleyQueue.stop();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 标记路线行驶的具体位置----百度API
     */
    public final void loadRouteTrack() {
        // With no stored GPS the map keeps only its initial zoom and gets no overlays.
        if (null != routesInfo.getRouteGps()) {
            // The points keep the order of the stored GPS data, so the first becomes the start
            // marker and the last the end marker.
            ArrayList<LocationEntity> allLocations = com.dormelin.util.RouteHelper.fromRouteGps(routesInfo.getRouteGps());
            ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
            for (LocationEntity e : allLocations) {
                latLngs.add(new LatLng(e.getLatitude(), e.getLongitude()));
            }
            drawRoute(latLngs);
        }
    }

    /**
     * Bounding box of the last drawn track, shared by drawRoute and zoomToBounds; it stays all
     * zeros until a track of at least two points is drawn.
     */
    private double maxLatitude = 0, minLatitude = 0, maxLongitude = 0, minLongitude = 0;

    // 根据经纬度位置信息，在地图中绘制覆盖物 为线路起点，终点设置覆盖物,把点画成直线
    private void drawRoute(List<LatLng> listPoints) {
        // Clearing first lets a repeated call redraw without stacking old markers and lines.
        baiduMap.clear();

        // A single point gets only the start marker.
        if (listPoints.size() > 0) {
            BitmapDescriptor bitmapStart = BitmapDescriptorFactory
                    .fromResource(R.drawable.map_start_point);
            // 为起点设置覆盖物
            MarkerOptions finsih = new MarkerOptions().position(listPoints.get(0))
                    .icon(bitmapStart);
            // 在地图上添加覆盖物
            baiduMap.addOverlay(finsih);
        }

        // With fewer than two points there is no end marker or line, the bounds stay unchanged,
        // and no zoom or map-loaded callback is set.
        if (listPoints.size() < 2) {
            return;
        }

        // 结束后，为结尾设置终点覆盖物
        BitmapDescriptor bitmapEnd = BitmapDescriptorFactory
                .fromResource(R.drawable.map_end_point);
        MarkerOptions end = new MarkerOptions().position(listPoints.get(listPoints.size() - 1))
                .icon(bitmapEnd);
        // 在地图上添加覆盖物
        baiduMap.addOverlay(end);

        // 添加一条新的轨迹
        // 设置轨迹的点、颜色，在地图上显示
        PolylineOptions polylineOptions = new PolylineOptions().points(listPoints)
                .color(0xFFFA591E).width(8);
        //画线
        baiduMap.addOverlay(polylineOptions);

        // 行驶路线，根据经纬度返回该路线所占的经纬度区域
        for (int i = 0; i < listPoints.size(); i++) {
            LatLng point = listPoints.get(i);
            // The first point sets the minimum and maximum; each later point widens the box. For
            // example, (30.0, 120.0) then (30.2, 119.9) give latitude 30.0 to 30.2 and longitude
            // 119.9 to 120.0.
            if (i == 0) {
                maxLatitude = listPoints.get(i).latitude;
                minLatitude = listPoints.get(i).latitude;
                maxLongitude = listPoints.get(i).longitude;
                minLongitude = listPoints.get(i).longitude;
            } else {
                maxLatitude = maxLatitude > point.latitude ? maxLatitude : point.latitude;
                minLatitude = minLatitude < point.latitude ? minLatitude : point.latitude;
                maxLongitude = maxLongitude > point.longitude ? maxLongitude : point.longitude;
                minLongitude = minLongitude < point.longitude ? minLongitude : point.longitude;
            }
        }
        // Zooms right away, then registers a map-loaded callback with this activity.
        zoomToBounds();
        baiduMap.setOnMapLoadedCallback(new RoutesDetailMapLoadedCallback(this));
    }

    /**
     * 根据设置缩放级别
     */
    public final void zoomToBounds() {
        // 底线地图缩放至某个宽度
        if (maxLatitude != minLatitude && minLongitude != maxLongitude) {
            // Runs only when both spans are nonzero, so a track along one parallel or meridian
            // keeps the current view. The latitude span is widened 1.6 times around its centre:
            // for 30.0 to 30.2 the centre is 30.1, upper is 30.1 + 0.1 × 1.6 = 30.26 and lower is
            // 29.94. Longitude keeps its raw bounds.
            double centerLatitude = (maxLatitude + minLatitude) / 2;
            double upperLatitude = centerLatitude + (maxLatitude - centerLatitude) * 1.6;
            double lowerLatitude = centerLatitude - (centerLatitude - minLatitude) * 1.6;
            // The widened span is clamped to the valid latitude range of -90 to 90.
            if (upperLatitude > 90) {
                upperLatitude = 90;
            }
            if (lowerLatitude < -90) {
                lowerLatitude = -90;
            }
            // The bounds run from the upper-right corner (upper latitude, max longitude) to the
            // lower-left corner (lower latitude, min longitude).
            LatLngBounds bounds = new LatLngBounds.Builder().include(new LatLng(upperLatitude, maxLongitude)).include(new LatLng(lowerLatitude, minLongitude)).build();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
            // Applied with setMapStatus, with no animation, unlike the initial zoom in onCreate.
            baiduMap.setMapStatus(update);
        }
    }

    /**
     * Any RouteCreateClubEvent closes this screen.
     */
    public void onEventMainThread(RouteCreateClubEvent event) {
        RoutesDetailActivity.this.finish();
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    final void shareRoute() {
        // Sharing needs only the route's name, cover, id and description from routesInfo.
        RouteShareHelper.shareRoute(this, routesInfo.getRouteName(), routesInfo.getCover(), routesInfo.getRouteId(), routesInfo.getDescription());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed on to RoutesDetailPermissions after the base class has handled them.
        RoutesDetailPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    final void onPhoneStateDenied() {
        // A denial only shows a toast, and the route is not shared.
        Toast.makeText(this, getString(R.string.permission_phonestate_deny), Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    final void onLocationDenied() {
        Toast.makeText(this, getString(R.string.permission_location_deny), Toast.LENGTH_SHORT).show();
    }

}
