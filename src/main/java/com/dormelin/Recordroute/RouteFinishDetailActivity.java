/*
 * Loads the locally stored route by its id, fills the form, and requests the server's route info
 * through Volley; the map draws the recorded GPS track once it has loaded. Save and submit both go
 * through saveRoute, which checks the name and sends it, giving its response listener the mode;
 * submitRoute sends every field. Pictures pass from a permission check to a chooser dialog. The
 * gallery result, or the camera file found in onResume, then goes to uploadPicture. uploadPicture
 * uses pickingCover to send the file either as the cover or as a grid picture.
 */
package com.dormelin.Recordroute;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.JavaBean.recordroute.DeletePicRequest;
import com.dormelin.JavaBean.recordroute.EditRouteRequest;
import com.dormelin.JavaBean.recordroute.GetRouteInfoRequest;
import com.dormelin.JavaBean.recordroute.GetRouteInfoResponse;
import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.dormelin.JavaBean.recordroute.PicData;
import com.dormelin.JavaBean.recordroute.RoutesInfo;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.network.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Finishing an uploaded route (extra "id", the local route id): the ride on a map, its name,
 * addresses, bus info, mileage, ratings and description, a cover and a grid of pictures. Save
 * sends the name; submit saves and then sends the whole route. Pictures come from the gallery
 * (request code 1) or the camera (found through cameraPhotoPath when the screen resumes).
 */
public class RouteFinishDetailActivity extends CommonActivity {
    RelativeLayout loadingView;
    ImageView coverImageView;
    View coverPlaceholder;
    /**
     * Set to the scaled copy when a cover upload starts, before the server has answered.
     */
    String coverPath;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The same list is given to the adapter; its size drives the grid height in updatePictureGrid.
     */
    ArrayList<PicData> pictureList = new ArrayList<PicData>();
    PictureAdapter pictureAdapter;
    GridView pictureGridView;
    View emptyPictureView;
    RoutesInfo routeDetail;
    RouteInfo routeInfo;
    /**
     * A per-user database named "route" followed by the user id.
     */
    RouteDatabase routeDatabase;
    ScrollView detailScrollView;
    /**
     * Path where the camera photo is expected; onResume uploads it once and then clears it.
     */
    String cameraPhotoPath;
    EditText startAddressText, endAddressText, routeNameText, mileageText, startBusInfoText,
            endBusInfoText, descriptionText;
    RatingBar beautyRatingBar, difficultyRatingBar;
    private MapView mapView;
    private RequestQueue requestQueue;
    /** A picked picture becomes the cover unless addPicture asked for a grid picture. */
    private boolean pickingCover = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_finish_detail);
        routeDatabase = new RouteDatabase(this, "route" + AppConfig.userData.getUserId());
        // The intent must carry extras with a long "id", because getExtras is dereferenced
        // directly.
        routeInfo = routeDatabase.load(getIntent().getExtras().getLong("id"));
        // The queue is created before any request is added, and it is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        loadingView = findView(R.id.progressLayout);
        coverImageView = findView(R.id.iv_route_cover);
        coverPlaceholder = findView(R.id.ll_route_cover_add);
        pictureGridView = findView(R.id.gv_route_pictures);
        emptyPictureView = findView(R.id.tv_route_pictures_empty);
        detailScrollView = findView(R.id.sv_route_detail);
        routeNameText = findView(R.id.et_route_name);
        startAddressText = findView(R.id.et_route_start_address);
        endAddressText = findView(R.id.et_route_end_address);
        startBusInfoText = findView(R.id.et_route_start_bus);
        endBusInfoText = findView(R.id.et_route_end_bus);
        mileageText = findView(R.id.et_route_mileage);
        descriptionText = findView(R.id.et_route_description);
        beautyRatingBar = findView(R.id.rb_route_beauty);
        difficultyRatingBar = findView(R.id.rb_route_difficulty);
        mapView = findView(R.id.mv_route_detail);

        routeNameText.setText(routeInfo.getRouteName());
        pictureAdapter = new PictureAdapter(this, pictureList);
        pictureGridView.setAdapter(pictureAdapter);
        pictureGridView.setOnItemClickListener(new PictureItemClickListener(this));
        mapView.setOnTouchListener(new ScrollTouchListener(this));
        mapView.getMap().setOnMapLoadedCallback(new MapLoadedListener(this));
        // Both the placeholder and the existing cover open the same permission flow. pickingCover
        // is left true, so the picture picked becomes the cover.
        coverPlaceholder.setOnClickListener(new CameraPermissionClickListener(this));
        coverImageView.setOnClickListener(new CameraPermissionClickListener(this));
        emptyPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the grid flag, then starts the same permission flow that the cover uses.
                addPicture();
            }
        });
        findView(R.id.toback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findView(R.id.btn_route_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 only saves the name; mode 1, below, goes on to submitRoute after the
                // save.
                saveRoute(0);
            }
        });
        findView(R.id.btn_route_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRoute(1);
            }
        });
        RouteFinishPermissions.requestLocation(this);

        // The loading view covers the form while the route info request runs.
        loadingView.setVisibility(View.VISIBLE);
        GetRouteInfoRequest request = new GetRouteInfoRequest();
        request.setRouteId(routeInfo.getRouteId());
        requestQueue.add(new GsonRequest<GetRouteInfoResponse>(this, ApiUrls.ROUTE_INFO_URL, request,
                GetRouteInfoResponse.class, new RouteInfoLoadListener(this), new RequestErrorListener(this)));
    }

    /** Draws the recorded ride once the map is ready: the line and the view on its start. */
    final void onRouteMapLoaded() {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        // The stored GPS string is decoded into points in recorded order.
        for (LocationEntity location : com.dormelin.util.RouteHelper.fromRouteGps(routeInfo.getRouteGps())) {
            points.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        BaiduMap baiduMap = mapView.getMap();
        // A polyline needs at least two points; a single point is only centred, and an empty track
        // draws nothing.
        if (points.size() >= 2) {
            baiduMap.addOverlay(new PolylineOptions().points(points).color(-370402).width(8));
        }
        if (points.size() > 0) {
            // The view moves to the first recorded point, the start of the ride, without changing
            // the zoom.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(points.get(0)));
        }
    }

    /** Shows the pictures as they stand after an upload, with the loading view hidden. */
    final void refreshPictureGrid() {
        loadingView.setVisibility(View.GONE);
        // setPictures hands the list to the adapter again before the adapter is told to redraw.
        pictureAdapter.setPictures(pictureList);
        pictureAdapter.notifyDataSetChanged();
        updatePictureGrid();
    }

    /** The grid sits in a scroll view, so it is made as tall as its rows of three. */
    final void updatePictureGrid() {
        // Rows are the picture count divided by three and rounded up: 4 pictures give (4 + 2) / 3
        // = 2 rows, and none gives 0.
        int rows = (pictureList.size() + 2) / 3;
        // Each cell is a third of the screen width, for example 360 px on a 1080 px screen, so 2
        // rows make the grid 720 px tall.
        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        pictureGridView.getLayoutParams().height = rows * cell;
        pictureGridView.requestLayout();
    }

    /** The next picked picture goes into the grid rather than the cover. */
    final void addPicture() {
        // Set back to true after an upload, a cancelled pick or a permission refusal, so only the
        // next pick goes to the grid.
        pickingCover = false;
        RouteFinishPermissions.requestCameraAndStorage(this);
    }

    final void deletePicture(String pictureId) {
        // The loading view is shown here; the delete listeners are given the picture id to handle
        // the reply.
        loadingView.setVisibility(View.VISIBLE);
        DeletePicRequest request = new DeletePicRequest();
        request.setRoutePictureId(pictureId);
        requestQueue.add(new GsonRequest<ResponseBean>(this, ApiUrls.ROUTE_PICTURE_DELETE_URL, request,
                ResponseBean.class, new PictureDeleteResponseListener(this, pictureId),
                new PictureDeleteErrorListener(this)));
    }

    /** Sends the name; mode 1 goes on to submitRoute once the name is saved. */
    private void saveRoute(int mode) {
        String name = routeNameText.getText().toString().trim();
        // An empty or blank name stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.record_detail_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading view is shown here and not in submitRoute, which runs after this save in
        // mode 1.
        loadingView.setVisibility(View.VISIBLE);
        EditRouteRequest request = new EditRouteRequest();
        request.setRouteId(routeInfo.getRouteId());
        request.setRouteName(name);
        requestQueue.add(new GsonRequest<ResponseBean>(this, ApiUrls.ROUTE_EDIT_URL, request,
                ResponseBean.class, new RouteSaveResponseListener(this, name, mode),
                new RouteSaveErrorListener(this)));
    }

    /** Sends the whole route; the screen closes when the server accepts it. */
    final void submitRoute() {
        EditRouteRequest request = new EditRouteRequest();
        request.setRouteId(routeInfo.getRouteId());
        // The name is read from the field again, trimmed as in saveRoute.
        request.setRouteName(routeNameText.getText().toString().trim());
        request.setStartAddress(startAddressText.getText().toString());
        request.setEndAddress(endAddressText.getText().toString());
        request.setStartBusInfo(startBusInfoText.getText().toString());
        request.setEndBusInfo(endBusInfoText.getText().toString());
        request.setRequireMileage(mileageText.getText().toString());
        request.setDescription(descriptionText.getText().toString());
        // Ratings are truncated to whole numbers, so 3.5 stars is sent as 3.
        request.setBeautyCoefficient((int) beautyRatingBar.getRating());
        request.setDifficutyCoefficient((int) difficultyRatingBar.getRating());
        requestQueue.add(new GsonRequest<ResponseBean>(this, ApiUrls.ROUTE_FINISH_URL, request,
                ResponseBean.class, new RequestFinishListener(this), new RequestErrorListener(this)));
    }

    final void onCameraStorageGranted() {
        // Item 0 is the album entry and item 1 the camera entry; the chooser listener receives the
        // index that was tapped.
        String[] items = {getString(R.string.src_addalbum), getString(R.string.src_addcamera)};
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setItems(items, new PhotoChooserListener(this)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void onCameraStorageDenied() {
        // Reset so that a grid pick that could not go ahead does not send the next picture away
        // from the cover.
        pickingCover = true;
        Toast.makeText(this, R.string.permission_deny, Toast.LENGTH_SHORT).show();
    }

    final void onLocationDenied() {
        Toast.makeText(this, R.string.permission_location_deny, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RouteFinishPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery pick. A cancelled or empty result, or any other request
        // code, resets pickingCover instead.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The picked content uri is resolved to a file path through its _data column.
            Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                uploadPicture(cursor.getString(cursor.getColumnIndex("_data")));
            }
            // The cursor is closed whether or not it had a row; a picture with no row is not
            // uploaded.
            if (cursor != null) {
                cursor.close();
            }
        } else {
            pickingCover = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The camera is started without a result; its photo is at cameraPhotoPath once it exists.
        if (cameraPhotoPath != null && new File(cameraPhotoPath).exists()) {
            String path = cameraPhotoPath;
            // Cleared before the upload, so a later resume does not upload the same photo again.
            cameraPhotoPath = null;
            uploadPicture(path);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue first keeps pending Volley requests from being dispatched after the
        // screen is gone.
        requestQueue.stop();
        mapView.onDestroy();
        super.onDestroy();
    }

    /** Uploads a scaled copy of the picture as the cover or as a new grid picture. */
    private void uploadPicture(String picturePath) {
        // The flag is captured and reset at once, so each pick is routed only once and later picks
        // default to the cover.
        boolean cover = pickingCover;
        pickingCover = true;
        // A scaled copy is uploaded rather than the original; an empty path means the copy failed.
        String upload = com.dormelin.util.CommonUtils.copyForUpload(this, picturePath);
        if (TextUtils.isEmpty(upload)) {
            Toast.makeText(this, R.string.src_uploadfail, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // The token and the route id travel as form fields alongside the file.
        params.put("token", AppConfig.getToken());
        try {
            JSONObject data = new JSONObject();
            data.put("routeId", routeInfo.getRouteId());
            params.put("data", data.toString());
            if (cover) {
                // Remembered before the request is sent, so it holds the new copy even if the
                // upload then fails.
                coverPath = upload;
                com.dormelin.util.HttpUtils.postFile(ApiUrls.ROUTE_COVER_UPLOAD_URL, params, "cover",
                        new File(upload), new UploadCoverCallback(this));
            } else {
                // The grid callback is given the uploaded path along with the activity.
                com.dormelin.util.HttpUtils.postFile(ApiUrls.ROUTE_PICTURE_UPLOAD_URL, params, "picture",
                        new File(upload), new UploadPictureCallback(this, upload));
            }
        } catch (Exception e) {
            // JSON errors while building the form hide the loading view and show the upload
            // failure toast.
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, R.string.src_uploadfail, Toast.LENGTH_SHORT).show();
        }
    }
}
