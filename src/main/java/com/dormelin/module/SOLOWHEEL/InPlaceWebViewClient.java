/*
 * Keeps clicked links in the same WebView by loading them there and reporting the navigation
 * handled.
 */
package com.dormelin.module.SOLOWHEEL;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在APP内显示
 */
final class InPlaceWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
