/*
 * Created by BaseTitleBarActivity.requestHttpResponse with per-request flags. showLoading must
 * match whether the caller showed the progress view, because completion and failure close that
 * view only when the flag is set. A non-success, non-logout code toasts the server's message only
 * when showToast is set. On a failed stream the activity first receives onHttpResponseError, then
 * network_connect_fail is toasted if enabled, and the subscriber unsubscribes.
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
 * Routes one HTTP response to a BaseTitleBarActivity by its code. Only "N00000" reaches onHttpResponse,
 * and "E03000" opens the logout dialog.
 */
final class LoadingSubscriber extends Subscriber {
	private boolean showLoading;
	private String identify;
	private boolean showToast;
    private BaseTitleBarActivity view;
    
	LoadingSubscriber(BaseTitleBarActivity view, boolean showLoading, String identify, boolean showToast) {
		this.view = view;
		this.showLoading = showLoading;
		this.identify = identify;
		this.showToast = showToast;
	}

	@Override
	public final void onNext(Object object) {
		HttpResponse response = (HttpResponse) object;
		String code = response.getCode();
		// A null code ends onNext silently, with no callback, dialog or toast, whatever showToast
		// says.
		if (code == null) {
			return;
		}
		switch (code) {
		case "N00000":
			WeakReference<String> weakidentify = new WeakReference<>(identify);
			String log = weakidentify.get() + " " + response.toString();
			view.onHttpResponse(response.getData(), weakidentify.get());
			break;
		case "E03000":
			LogoutHelper.showLogoutDialog(new WeakReference<Context>(view).get());
			break;
		default:
			if (showToast) {
				Toast.makeText(view, response.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	public final void onCompleted() {
		if (showLoading) {
			view.dismissLoadingProgress();
		}
		if (this != null && !isUnsubscribed()) {
			this.unsubscribe();
		}
	}

	@Override
	public final void onError(Throwable e) {
		if (showLoading) {
			view.dismissLoadingProgress();
		}
		WeakReference<String> weakidentify = new WeakReference<>(identify);
		String log = weakidentify.get() + " " + e.toString();
		// Runs before the toast, so the activity learns of the failure even when showToast is
		// false.
		view.onHttpResponseError(e, weakidentify.get());
		if (showToast) {
			Toast.makeText(view, R.string.network_connect_fail,
					Toast.LENGTH_SHORT).show();
		}
		if (this != null && !isUnsubscribed()) {
			this.unsubscribe();
		}
	}
}
