/*
 * Shows a titled page in a WebView from the intent's "title", "url" and optional "type" extras,
 * with the same two modes as RegisterWebViewActivity. Type 0, the default, loads "url" as an
 * address; any other type renders "url" as HTML text against ApiUrls.serverUrl as base. It also
 * sets a default font size scaled by DensityUtil in both modes, and in HTML mode it refuses mixed
 * content instead of allowing it. The back button only finishes the activity.
 */
package com.dormelin.login;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DensityUtil;

public class WebViewActivity extends CommonActivity implements View.OnClickListener
{
    private WebView webView;
    private ImageButton backButton;
    private TextView titleTextView;
    private LinearLayout titleLayout;
    private String title, url;
    private int type = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        url = extras.getString("url");
        type = extras.getInt("type", 0);
        webView = (WebView) findViewById(R.id.protect_text);
        titleLayout = (LinearLayout) findViewById(R.id.layout_title);
        titleTextView = (TextView) findViewById(R.id.titleTx);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        titleTextView.setText(title);
        titleLayout.setVisibility(View.VISIBLE);
        if (type == 0) {// 加载网址
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setInitialScale(100);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The default font size comes from DensityUtil.getScaledSize(15f) and is set in both
            // branches, so pages and HTML text share one base size.
            int sc = DensityUtil.getScaledSize(15f);
            webView.getSettings().setDefaultFontSize(sc);

            // 设置webView推荐使用的窗口
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccess(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            // 设置webView加载的页面的模式
            settings.setLoadWithOverviewMode(true);
            // Only this address branch turns on file access, zoom controls and wide-viewport
            // overview mode; the HTML branch turns zoom off.
            webView.loadUrl(url);
        } else {// 加载HTML内容
            webView.setFocusable(false); // 不接受焦点
            int sc = DensityUtil.getScaledSize(15f);
            webView.getSettings().setDefaultFontSize(sc);

            webView.getSettings().setJavaScriptEnabled(true); // 启用JavaScript
            webView.getSettings().setBuiltInZoomControls(false); // 禁用缩放
            webView.getSettings().setBlockNetworkImage(false); // 允许加载网络图片

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21, HTML shown here may not load http resources inside an https-based
                // page, the opposite of RegisterWebViewActivity.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            }
            // Relative links and images in the HTML text resolve against ApiUrls.serverUrl.
            webView.loadDataWithBaseURL(ApiUrls.serverUrl, url, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:// 返回
                finish();
                break;
            default:
                break;
        }
    }
}
