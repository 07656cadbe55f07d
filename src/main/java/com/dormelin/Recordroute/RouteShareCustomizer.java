/*
 * Adjusts share parameters per platform before the one-key share sends them, using data that
 * setShareData must supply before onShare runs. Wechat and WechatMoments share a web page with
 * image, title and text. Facebook, Twitter and SinaWeibo share an image, with the route view link
 * appended to the text. QQ and QZone only switch to web-page type, and other platforms keep the
 * parameters as built.
 */
package com.dormelin.Recordroute;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dormelin.util.ApiUrls;

public final class RouteShareCustomizer implements ShareContentCustomizeCallback
{
	
	private String imageUrl;
	private String shareText;
	private String routeId;
	
	public final void setShareData(String imageUrl, String shareText, String routeId) {
		
		this.imageUrl = imageUrl;
		this.shareText = shareText;
		this.routeId = routeId;
	}
	
	@Override
	public final void onShare(Platform platform, Platform.ShareParams paramsToShare)
	{
		new StringBuilder().append("GAIBIAN").append(imageUrl);
		if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName()))
	    {
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setImageUrl(imageUrl);
			// The title is read from the static RouteShareHelper.shareTitle, which is the last
			// value passed to shareRoute.
			paramsToShare.setTitle(RouteShareHelper.shareTitle);
			paramsToShare.setText(shareText);
	    } else if (Facebook.NAME.equals(platform.getName()) || Twitter.NAME.equals(platform.getName())) {
				paramsToShare.setImageUrl(imageUrl);
	    	paramsToShare.setShareType(Platform.SHARE_IMAGE);
	    	// The link follows the text directly. Text "Ride" with routeId 7 gives "Ride", then
	    	// serverUrl, then member/cn/routeView?routeId=7.
	    	paramsToShare.setText(shareText + ApiUrls.serverUrl + "member/cn/routeView?routeId=" + routeId);
		} else if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
	    	paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
		} else if (SinaWeibo.NAME.equals(platform.getName())) {
	    	paramsToShare.setShareType(Platform.SHARE_IMAGE);
			paramsToShare.setImageUrl(imageUrl);
	    	paramsToShare.setText(shareText + ApiUrls.serverUrl + "member/cn/routeView?routeId=" + routeId);
		}
	}
}
