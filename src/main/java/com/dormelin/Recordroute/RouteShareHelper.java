/*
 * Opens the one-key share panel for a route. The route view page on the server serves as both
 * title URL and URL, alongside the given text and image, and a RouteShareCustomizer handles
 * per-platform changes. When both the title and the image URL are null or empty, a toast is shown
 * instead.
 */
package com.dormelin.Recordroute;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

public final class RouteShareHelper {

	static String shareTitle = "";
	
	public static void shareRoute(Context context, String title, String imageUrl, String routeId, String shareText)
	{
		// Stored before the empty check, so even a refused share overwrites the title the
		// customizer later reads.
		shareTitle = title;
		if ((title == null || title.equals("")) && (imageUrl == null || imageUrl.equals("")))
		{
			Toast.makeText(context, context.getString(R.string.src_sharenull), Toast.LENGTH_SHORT).show();
		} else {
			ShareSDK.initSDK(context);
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle("");   
			oks.setTitleUrl(ApiUrls.serverUrl + "member/cn/routeView?routeId=" + routeId);
			oks.setText(shareText);  
			oks.setUrl(ApiUrls.serverUrl + "member/cn/routeView?routeId=" + routeId);	
			oks.setImageUrl(imageUrl);    
			oks.setComment("");   
			oks.setSilent(false);			
			
			// 分享回调
			RouteShareCustomizer customizer = new RouteShareCustomizer();
			customizer.setShareData(imageUrl, shareText, routeId);
            oks.setShareContentCustomizeCallback(customizer);
			oks.show(context);
		}

	}

}
