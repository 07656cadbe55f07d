/*
 * Subscriber for BaseFragment.request, with the same dispatch as FragmentCallbackSubscriber. The
 * success code gives the data and identify to the fragment's onHttpResponse, the logout code opens
 * LogoutHelper's dialog with the fragment's activity, and other or null codes are ignored without
 * a toast. Errors call BaseFragment.resetLoading, and completion or failure unsubscribes.
 */
package com.dormelin.module.base;

import android.content.Context;

import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.util.LogoutHelper;

import java.lang.ref.WeakReference;

import rx.Subscriber;

final class FragmentSubscriber extends Subscriber {
	private BaseFragment fragment;
	private String identify;

	FragmentSubscriber(BaseFragment fragment, String identify) {
		this.fragment = fragment;
		this.identify = identify;
	}

	@Override
	public final void onNext(Object object) {
		HttpResponse response = (HttpResponse) object;
		String code = response.getCode();
		if (code == null) {
			return;
		}
		switch (code) {
		case "N00000":
			WeakReference<String> weakidentify = new WeakReference<>(identify);
			response.toString();
			fragment.onHttpResponse(response.getData(), weakidentify.get());
			break;
		case "E03000":
			LogoutHelper.showLogoutDialog(new WeakReference<Context>(fragment.getActivity()).get());
			break;
		default:

			break;
		}

	}

	@Override
	public final void onCompleted() {
		if (this != null && !isUnsubscribed()) {
			this.unsubscribe();
		}
	}

	@Override
	public final void onError(Throwable e) {
		WeakReference<String> weakidentify = new WeakReference<>(identify);
		e.toString();
		weakidentify.get();
		BaseFragment.resetLoading();
		if (this != null && !isUnsubscribed()) {
			this.unsubscribe();
		}

	}
}
