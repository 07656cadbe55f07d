/*
 * Adjusts the share parameters for each social platform just before ShareSDK sends an article
 * share. ShareHelper.shareArticle passes the article's image URL, title and id through
 * setShareData and registers the instance as the customize callback. The SDK then calls onShare
 * for the chosen platform, which overwrites fields on the given ShareParams.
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

import com.dormelin.util.ApiUrls;

public final class ArticleFullShareCustomizer implements ShareContentCustomizeCallback {
	
	private String title;
	private String articleId;
	private String imageUrl;
    
	public final void setShareData(String imageUrl, String title, String articleId) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.articleId = articleId;
	}
    
	/*
	 * 
	 * 在调用OnekeyShare.setShareContentCustomizeCallback()设置了该接口的实现后，
	 * ShareSDK会在分享前回调该接口。此时您可以依据不同的社交平台的特点，修改参数，
	 * 以达到最好的分享效果。
	 */
    @Override
	public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
    	new StringBuilder("GAIBIAN").append(this.imageUrl);
		// WeChat friends get the app-wide ShareHelper.shareTitle as the card title and the article
		// title as body text, so shareTitle must be set before the SDK calls back.
		if (Wechat.NAME.equals(platform.getName())) {
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setImageUrl(this.imageUrl);
			paramsToShare.setTitle(ShareHelper.shareTitle);
			paramsToShare.setText(this.title);
		} else if (WechatMoments.NAME.equals(platform.getName())){
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setImageUrl(this.imageUrl);
			paramsToShare.setTitle(this.title);
			paramsToShare.setText("");
		} else if (Facebook.NAME.equals(platform.getName()) || Twitter.NAME.equals(platform.getName())) {
			paramsToShare.setImageUrl(this.imageUrl);
			paramsToShare.setShareType(Platform.SHARE_IMAGE);
			paramsToShare.setText(this.title+ApiUrls.serverUrl+"member/shareArticleView?shareArticleId="+this.articleId);
		} else if (QQ.NAME.equals(platform.getName())
				|| QZone.NAME.equals(platform.getName())) {
			// QQ and QZone only switch to a web page share and keep the values already set on
			// OnekeyShare.
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
		} else if(SinaWeibo.NAME.equals(platform.getName())){
			paramsToShare.setShareType(Platform.SHARE_IMAGE);
			paramsToShare.setImageUrl(this.imageUrl);
			paramsToShare.setText(this.title+ApiUrls.serverUrl+"member/shareArticleView?shareArticleId="+this.articleId);
		}
	}
    
}
