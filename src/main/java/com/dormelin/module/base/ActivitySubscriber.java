/*
 * Handles the result of one request started by BaseTitleBarActivity.request, which shows the
 * progress view before subscribing. onNext dispatches on the response code: the success code
 * passes the data and the request's identify to the activity's onHttpResponse, the logout code
 * opens LogoutHelper's dialog, and any other code toasts the server's message. onCompleted and
 * onError both hide the progress view and unsubscribe, and onError also toasts
 * network_connect_fail.
 */
package com.dormelin.module.base;

import android.content.Context;
import android.widget.Toast;

import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;

import java.lang.ref.WeakReference;

import rx.Subscriber;

/**
 * Subscriber for BaseTitleBarActivity.request. Loading and toasts are always on, so the stub is hidden
 * and failures are toasted for every request.
 */
final class ActivitySubscriber extends Subscriber {
	private boolean showLoading;
	private String identify;
	private boolean showToast;
    private BaseTitleBarActivity activity;
    
	/**
	 * Both flags are fixed to true here, so every branch guarded by them runs for each request.
	 */
	ActivitySubscriber(BaseTitleBarActivity activity, String identify) {
		this.activity = activity;
		this.showLoading = true;
		this.identify = identify;
		this.showToast = true;
	}

	@Override
	public final void onNext(Object object) {
		HttpResponse response = (HttpResponse) object;
		String code = response.getCode();
		// A response with a null code is dropped with no callback, dialog or toast; the progress
		// view closes only if the stream then completes or fails.
		if (code == null) {
			return;
		}
		switch (code) {
		case "N00000":
			WeakReference<String> weakidentify = new WeakReference<>(identify);
			String log = weakidentify.get() + " " + response.toString();
			activity.onHttpResponse(response.getData(), weakidentify.get());
			break;
		case "E03000":
			LogoutHelper.showLogoutDialog(new WeakReference<Context>(activity).get());
			break;
		default:
			if (showToast) {
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	public final void onCompleted() {
		if (showLoading) {
			activity.hideProgress();
		}
		if (this != null && !isUnsubscribed()) {
			this.unsubscribe();
		}
	}

	@Override
	public final void onError(Throwable e) {
		if (showLoading) {
			activity.hideProgress();
		}
		WeakReference<String> weakidentify = new WeakReference<>(identify);
		String log = weakidentify.get() + " " + e.toString();
		weakidentify.get();
		if (showToast) {
			Toast.makeText(activity, R.string.network_connect_fail,
					Toast.LENGTH_SHORT).show();
		}
		if (this != null && !isUnsubscribed()) {
			this.unsubscribe();
		}
	}
}
