/*
 * Shows the shop as a web page inside the fragment: onCreateView binds the WebView with
 * ButterKnife, configures it and loads shopUrl. JavaScript, wide viewport with overview mode,
 * single-column layout and zoom are on, file access is off, and an InPlaceWebViewClient is
 * attached right after the load call.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

/**
 * 商城
 */
public class SoloWheelShopFragment extends Fragment {
    @BindView(R.id.wv_shop)
    WebView mWvShop;

    // The shop's page, under the backend's address (R.string.url_server).
    private String shopUrl = ApiUrls.serverUrl + "shop";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_solo_wheel_shop, container, false);
        ButterKnife.bind(this, v);


        WebSettings settings = mWvShop.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // The page cannot open file-scheme URLs, which keeps device files out of reach of the
        // shop's scripts.
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWvShop.requestFocusFromTouch();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);


        mWvShop.loadUrl(shopUrl);
        mWvShop.setWebViewClient(new InPlaceWebViewClient());
        return v;
    }
}
