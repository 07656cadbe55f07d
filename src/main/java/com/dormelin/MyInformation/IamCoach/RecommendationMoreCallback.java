package com.dormelin.MyInformation.IamCoach;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 我的推荐页，加载更多数据网络请求回调函数
 *
 */
final class RecommendationMoreCallback extends JsonResponseCallback {
	
	private MyRecommendationActivity activity;
	
	RecommendationMoreCallback(MyRecommendationActivity myRecommendationActivity) {
		super();
		this.activity = myRecommendationActivity;
	}

	/**
	 * Both paths call onRefreshComplete() on the list and hide the loading view first, so the list and the loading
	 * view are treated the same whether or not the request succeeds.
	 */
	@Override
	public void onError(final Request e, final Exception ex) {
		activity.listView.onRefreshComplete();
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getString(R.string.src_loadmorelistfail), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(final JSONObject json) {
		json.toString();
		activity.listView.onRefreshComplete();
		activity.loadingView.setVisibility(View.GONE);
		activity.handleMorePage(json);
	}
}
