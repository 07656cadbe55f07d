package com.dormelin.module.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.HttpConnect.RetrofitUtil;
import com.dormelin.ble.R;

/**
 * Activity base whose layout is activity_base. Subclasses add content into its frame and get a
 * progress stub and back button handling.
 */
public abstract class BaseTitleBarActivity extends FragmentActivity implements
		View.OnClickListener {
	private FrameLayout contentLayout;
	// 进度
	private ViewStub progressStub;

	private RetrofitUtil retrofit;
	private LayoutInflater inflater;

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void initView(Bundle savedInstanceState);

	public BaseTitleBarActivity() {
		retrofit = RetrofitUtil.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		findViewById(R.id.rlayout_titlebar);
		findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
		contentLayout = (FrameLayout) findViewById(R.id.flayout_base_content);
		progressStub = (ViewStub) findViewById(R.id.viewStub_progress);
		findViewById(R.id.viewStub_empty);

		// inflater must be set before initData and initView, because addBaseContent depends on it.
		inflater = getLayoutInflater();
		// initData runs before initView, so views built in initView can use data prepared in
		// initData; a base whose viewsFirst() is true (module.base.BaseActivity) builds the views
		// first.
		if (viewsFirst()) initView(savedInstanceState);
		initData(savedInstanceState);
		if (!viewsFirst()) initView(savedInstanceState);
	}

	/** Whether initView runs before initData. */
	protected boolean viewsFirst() {
		return false;
	}

	protected final void addBaseContent() {
		contentLayout.addView(
				inflater.inflate(R.layout.activity_robot_action_list_base,
						null), new ViewGroup.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Subclasses that override onClick should call super to keep the back button closing the
		// activity.
		case R.id.iv_titlebar_back: // 返回
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Unlike hideProgress this shows the stub unconditionally. request calls it, and
	 * ActivitySubscriber hides it on completion or error.
	 */
	protected final void showProgress() {
		progressStub.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		if (progressStub.getVisibility() == View.VISIBLE) {
			progressStub.setVisibility(View.GONE);
		}
	}

	protected final void request(HttpRequest request) {
		showProgress();
		String identify = request.getIdentify();

		ActivitySubscriber subscriber = new ActivitySubscriber(this, identify);
		retrofit.setObservable(request.getObservable(), subscriber);
	}

	protected <T> void onHttpResponse(T response, String action) {

	}

	/** A failed request; the subscriber has already closed the loading view and toasted. */
	protected void onHttpResponseError(Throwable e, String action) {
	}

	protected final void setCustomTitle(String title) {
		((TextView) findViewById(R.id.tv_titlebar_title)).setText(title);
	}

	protected final void setCustomTitle(int titleId) {
		setCustomTitle(getString(titleId));
	}

	/** Puts the screen's own layout into the content frame, below the title bar. */
	protected final void setCustomView(int layoutId) {
		contentLayout.addView(inflater.inflate(layoutId, null), new ViewGroup.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sends the request; its answer comes to onHttpResponse when the code is the success code,
	 * to onHttpResponseError when it fails. showLoading shows the progress view meanwhile;
	 * showToast toasts the server's message or the failure.
	 */
	protected final void requestHttpResponse(HttpRequest request, boolean showLoading, boolean showToast) {
		if (showLoading) {
			showProgress();
		}
		retrofit.setObservable(request.getObservable(),
				new LoadingSubscriber(this, showLoading, request.getIdentify(), showToast));
	}

	public final void dismissLoadingProgress() {
		hideProgress();
	}
}
