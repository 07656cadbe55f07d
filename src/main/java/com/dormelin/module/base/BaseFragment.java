/*
 * Base for fragments that build their views inside the shared activity_base layout and send HTTP
 * requests through the RetrofitUtil singleton. onCreateView inflates that layout once, then calls
 * bindViews and initData; later calls return the cached baseView, so those hooks run only on the
 * first view creation. Subclasses put their own layout into the content frame with
 * addContentLayout. request and requestQuiet differ only in the subscriber class they pass; both
 * route success-code data to onHttpResponse with the request's identify.
 */
package com.dormelin.module.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.HttpConnect.RetrofitUtil;
import com.dormelin.ble.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	public View baseView;

	private View rootView;

	private FrameLayout contentLayout;

	// 进度
	private ViewStub progressStub;

	private View progressView;

	private RetrofitUtil retrofit;

	protected abstract void initData(FragmentActivity activity);

	protected abstract void bindViews(View view);

	private LayoutInflater inflater;

	public BaseFragment() {
		retrofit = RetrofitUtil.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (baseView == null) {
			rootView = inflateBaseView(inflater);
			bindViews(rootView);
			FragmentActivity activity = getActivity();
			initData(activity);
		} else {
			// 复用已创建的视图
			rootView = baseView;
		}

		return rootView;
	}

	public final View inflateBaseView(LayoutInflater inflater) {
		this.inflater = inflater;
		// Inflated with a null parent, so the root layout params of activity_base are not applied
		// and onCreateView's container is not used.
		baseView = inflater.inflate(R.layout.activity_base, null);
		contentLayout = (FrameLayout) baseView.findViewById(R.id.flayout_base_content);
		progressStub = (ViewStub) baseView.findViewById(R.id.viewStub_progress);
		// Keeps the inflated view, because after inflation the stub leaves the hierarchy and
		// showProgress must test the view that replaced it.
		progressStub.setOnInflateListener(new ViewStub.OnInflateListener() {
			@Override
			public void onInflate(ViewStub stub, View inflated) {
				progressView = inflated;
			}
		});
		baseView.findViewById(R.id.viewStub_empty);
		return baseView;
	}

	/**
	 * Needs inflateBaseView to have run first, since contentLayout and inflater are null until
	 * then; calling it from bindViews meets this.
	 */
	protected final void addContentLayout(int layoutId) {
		contentLayout.addView(inflater.inflate(layoutId, null), new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void onBeforeRequest() {
	}

	public void onAfterRequest() {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public final void showProgress() {
		View progress = progressView != null ? progressView : progressStub;
		if (progress.getVisibility() == View.GONE) {
			// Making a ViewStub visible for the first time inflates its layout, which fires the
			// listener set in inflateBaseView.
			progressStub.setVisibility(View.VISIBLE);
		}

	}

	public final void hideProgress() {
		if (progressStub.getVisibility() == View.VISIBLE) {
			progressStub.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	public final void request(HttpRequest request) {
		String identify = request.getIdentify();
		FragmentSubscriber subscriber = new FragmentSubscriber(this, identify);
		retrofit.setObservable(request.getObservable(), subscriber);
	}
	
	protected final void requestQuiet(HttpRequest request) {
		String identify = request.getIdentify();
		FragmentCallbackSubscriber subscriber = new FragmentCallbackSubscriber(this, identify);
		retrofit.setObservable(request.getObservable(), subscriber);
	}

	/**
	 * Both fragment subscribers call this from onError; it does nothing, so a failed request
	 * leaves the fragment unchanged.
	 */
	protected static void resetLoading() {
	}

	protected <T> void onHttpResponse(T response, String action) {
	}

}
