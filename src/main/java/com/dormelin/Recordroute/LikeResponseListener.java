/*
 * Applies the server's reply to a like or unlike request. The new state comes from the liked flag
 * fixed when the click was sent, not from the reply, and the progress layer is hidden whatever the
 * code.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class LikeResponseListener implements Response.Listener {
	
	private RoutesDetailActivity activity;
	private boolean liked;
	LikeResponseListener(RoutesDetailActivity activity, boolean liked) {
		this.activity = activity;
		this.liked = liked;
	}

	@Override
	public final void onResponse(Object object) {
		ResponseBean response = (ResponseBean) object;
		
		activity.progressLayout.setVisibility(View.GONE);
		
		// A success code sets the filled or empty button image and isLike to 1 or 0; any other
		// code leaves both and toasts the server's message.
		if (response.getCode().equals(AppConfig.SUCCESS_CODE)) {
			if (liked) {
				activity.likeButton.setImageResource(R.drawable.route_detail_like);
				activity.routesInfo.setIsLike(1);
			} else {
				activity.likeButton.setImageResource(R.drawable.route_detail_no_like);
				activity.routesInfo.setIsLike(0);
			}
		} else {
			Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
}
