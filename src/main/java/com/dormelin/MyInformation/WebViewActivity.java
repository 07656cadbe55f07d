/*
 * Shows a page in a WebView, with the title and URL taken from the launching intent's extras. When
 * the communityFlag extra is true, the back key walks the page history before leaving; otherwise
 * it closes the screen at once with a slide animation.
 */
package com.dormelin.MyInformation;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;

/**
 * 通用WebView，可操作返回键
 *
 */
public class WebViewActivity extends CommonActivity {
	
	private WebView webView;
	private ImageButton backButton;
	private TextView titleTextView;
	boolean communityFlag;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_webview_activity);
		Bundle bundle = getIntent().getExtras();
		// Missing title or url extras fall back to a single space.
		String title = bundle.getString("title", " ");
		String url = bundle.getString("url", " ");
		communityFlag = bundle.getBoolean("communityFlag", false);
		webView = (WebView) findViewById(R.id.webView);
		titleTextView = (TextView) findViewById(R.id.titleTv);
		titleTextView.setText(title);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new WebViewBackListener(this));
		
		WebSettings webSettings = webView.getSettings();
		// JavaScript is on for loaded pages, file access is off, and zoom controls are shown; on
		// Lollipop and later, mixed HTTP content is refused.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		
		webView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if(!communityFlag){
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==  0){
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				result = true;
			}else{
				result = super.onKeyDown(keyCode, event);
			}
		}else{
			// With no page history left, the key goes to default handling instead.
			if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
				//后退网页
				webView.goBack();
				result = true;
			}else{
				result = super.onKeyDown(keyCode, event);
			}
		}
		return result;
	}

}
