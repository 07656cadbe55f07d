/*
 * Shows the signed-in user's level: avatar, name, days since registration, a "Lv" label, a
 * progress bar and a web page from ApiUrls.LEVEL_URL. All values come from the UserData that
 * AppConfig.userData referenced when the activity object was created. They are read once in
 * onCreate, so later changes only show when a new instance is opened. The progress bar is a filled
 * path sized from a drawable's pixel dimensions and handed to MyCarLevelView. The back button
 * closes the screen through FinishLevelClickListener.
 */
package com.dormelin.MyInformation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.MyCarLevelView;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.meg7.widget.RectangleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LevelActivity extends CommonActivity {
    private ImageButton levelBackButton;
    private RectangleImageView levelAvatarView;
    private TextView levelNameView;
    private TextView levelTextView;
    private TextView levelSignDayView;
    
    private MyCarLevelView levelChartView;
    /**
     * Captured when the activity object is constructed, before onCreate runs; replacing
     * AppConfig.userData afterwards does not affect this screen.
     */
    private UserData levelUserData = AppConfig.userData;
    private ImageLoader levelImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions levelDisplayOptions;

    private WebView levelWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myinformation_level_activity);

        // Default decode options, passed unchanged to the image loader below.
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // Display options for the avatar image, using the default avatar as placeholder
        levelDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_avatar).showImageForEmptyUri(R.drawable.new_avatar).showImageOnFail(R.drawable.new_avatar)
                .cacheInMemory().cacheOnDisc().considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(bmpFactoryOptions)
                .resetViewBeforeLoading().build();

        levelAvatarView = (RectangleImageView) findViewById(R.id.headBtn);
        levelNameView = (TextView) findViewById(R.id.nameTv);
        levelTextView = (TextView) findViewById(R.id.levelTv);
        levelSignDayView = (TextView) findViewById(R.id.tv_sign_day);
        // Only a non-null, non-empty URL is loaded; otherwise the view keeps the image the layout
        // gives it.
        if(levelUserData.getAvatar() != null && !levelUserData.getAvatar().equals("")){
        	levelImageLoader.displayImage(levelUserData.getAvatar(), levelAvatarView, levelDisplayOptions);
        }
        if(levelUserData.getRegisterTime() != null && !levelUserData.getRegisterTime().equals("")){
            // The Z in the pattern expects a numeric offset such as +0800. A value in another form
            // throws ParseException, which is printed and leaves the day text as the layout sets
            // it.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            try {
					Date d1 = format.parse(levelUserData.getRegisterTime());
					d1.toLocaleString();
					// Days elapsed since registration
					long d = (System.currentTimeMillis()-d1.getTime())/(86400*1000);
					// Integer division truncates, so 47 hours elapsed (169,200,000 ms) gives 1,
					// shown as "1" followed by the day string.
					String register = String.valueOf(d) + " " + getString(R.string.day);
					levelSignDayView.setText(register);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
        }
        // A null name is skipped, but an empty string is still set.
        if(levelUserData.getUserName() != null){
        	levelNameView.setText(levelUserData.getUserName());
        }
        // getUserLevel() is appended directly, e.g. level 3 shows "Lv3".
        levelTextView.setText("Lv"+levelUserData.getUserLevel());
        levelChartView = (MyCarLevelView) findViewById(R.id.levelView);
        // The drawable is decoded only to read its pixel size, which becomes the chart view's
        // exact layout size.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.myinformation_level_levle);
        int mViewWidth = bitmap.getWidth();
        int mViewHeight = bitmap.getHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mViewWidth, mViewHeight);
        levelChartView.setLayoutParams(params);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0xfa, 0x59, 0x1e));
        paint.setStyle(Paint.Style.FILL);
        // Fill the level bar up to the progress toward the next level
        Path path = new Path();
        path.moveTo(0, mViewHeight);
        path.lineTo(0, 0);
        // The right edge is the width times getNextLevelPercent(), so a fraction is expected. With
        // a 400-pixel width, 0.25 gives a rectangle from x=0 to x=100 covering the full height.
        path.lineTo((float) (mViewWidth * levelUserData.getNextLevelPercent()),0);
        path.lineTo((float) (mViewWidth * levelUserData.getNextLevelPercent()),mViewHeight);
        path.close();
        levelChartView.setDrawing(paint, path);
        levelBackButton = (ImageButton) findViewById(R.id.backBtn);
        levelBackButton.setOnClickListener(new FinishLevelClickListener(this));
        
        levelWebView = (WebView) findViewById(R.id.web);
        // settings and getSettings() refer to the same WebSettings object, so the mixed calls
        // below all configure this one WebView.
        WebSettings settings = levelWebView.getSettings();
    	levelWebView.getSettings().setJavaScriptEnabled(true);
        // The initial scale is given in percent, so 100 means 1:1.
        levelWebView.setInitialScale(100);  
        levelWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes each load fetch the page from the network instead of using a cached
        // copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    	levelWebView.getSettings().setUseWideViewPort(true);
    	levelWebView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        // MIXED_CONTENT_NEVER_ALLOW blocks insecure subresources on a secure page.
        if(Build.VERSION.SDK_INT >= 21){
        	levelWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        levelWebView.loadUrl(ApiUrls.LEVEL_URL);  
    }
}
