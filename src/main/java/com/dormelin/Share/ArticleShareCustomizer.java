/*
 * Tailors share parameters per platform for the article share started by
 * ShareHelper.shareArticleWithSite. That method passes the image URL, text and full article URL
 * through setShareData before the SDK calls onShare.
 */
package com.dormelin.Share;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ArticleShareCustomizer implements ShareContentCustomizeCallback {
	
	private String url;
	private String imageUrl;
	private String text;
    
	public final void setShareData(String imageUrl, String text, String url) {
		this.imageUrl = imageUrl;
		this.text = text;
		this.url = url;
	}
    
	/*
	 * 
	 * 在调用OnekeyShare.setShareContentCustomizeCallback()设置了该接口的实现后，
	 * ShareSDK会在分享前回调该接口。此时您可以依据不同的社交平台的特点，修改参数，
	 * 以达到最好的分享效果。
	 */
    @Override
	public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Both WeChat targets get the same web page card: the shared title from
		// ShareHelper.shareTitle, the article text and the link.
		if (Wechat.NAME.equals(platform.getName())
				|| WechatMoments.NAME.equals(platform.getName())) {
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setUrl(this.url);
			paramsToShare.setTitle(ShareHelper.shareTitle);
			paramsToShare.setText(this.text);
		} else if (SinaWeibo.NAME.equals(platform.getName())) {
			// Weibo keeps the SDK's share type and carries the link in the body, e.g. text "Nice
			// run" and url U become "Nice run U".
			paramsToShare.setText(this.text+" "+this.url);
		} else if (QQ.NAME.equals(platform.getName())
				|| QZone.NAME.equals(platform.getName())) {
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
		} else if (Facebook.NAME.equals(platform.getName()) || Twitter.NAME.equals(platform.getName())) {
			paramsToShare.setImageUrl(this.imageUrl);
			paramsToShare.setShareType(Platform.SHARE_IMAGE);
			// Here the URL is joined to the text with no space between them.
			paramsToShare.setText(this.text+this.url);
		}
	}
    
}
