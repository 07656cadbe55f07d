/*
 * Makes each listed platform share one local picture as an image. The caller stores a path with
 * setImagePath before the share starts, and onShare copies that same path into both the image URL
 * and the image path fields of the SDK's ShareParams.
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

public final class ImagePathShareCustomizer implements ShareContentCustomizeCallback {
	
	/**
	 * Local file path; if setImagePath was never called it is null, and null is what both image
	 * fields receive.
	 */
	private String imagePath;
    
	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
    
	/*
	 * 
	 * 在调用OnekeyShare.setShareContentCustomizeCallback()设置了该接口的实现后，
	 * ShareSDK会在分享前回调该接口。此时您可以依据不同的社交平台的特点，修改参数，
	 * 以达到最好的分享效果。
	 */
    @Override
	public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
    	new StringBuilder("GAIBIAN").append(this.imagePath);
		// All four branches set the same three fields; platforms not named here receive the
		// parameters unchanged.
		if (Wechat.NAME.equals(platform.getName())
				|| WechatMoments.NAME.equals(platform.getName())) {
			paramsToShare.setShareType(Platform.SHARE_IMAGE);
			paramsToShare.setImageUrl(this.imagePath);
			paramsToShare.setImagePath(this.imagePath);
		} else if (Facebook.NAME.equals(platform.getName()) || Twitter.NAME.equals(platform.getName())) {
			paramsToShare.setImageUrl(this.imagePath);
			paramsToShare.setShareType(Platform.SHARE_IMAGE);
			paramsToShare.setImagePath(this.imagePath);
		} else if (QQ.NAME.equals(platform.getName())
				|| QZone.NAME.equals(platform.getName())) {
			paramsToShare.setShareType(Platform.SHARE_IMAGE);
			paramsToShare.setImagePath(this.imagePath);
			paramsToShare.setImageUrl(this.imagePath);
		} else if(SinaWeibo.NAME.equals(platform.getName())) {
			paramsToShare.setShareType(Platform.SHARE_IMAGE);
			paramsToShare.setImageUrl(this.imagePath);
			paramsToShare.setImagePath(this.imagePath);
		}
	}
    
}
