/*
 * Per-platform callback for the one-key share dialog. setShareData must be called first to store
 * the image path, text and task id; onShare then adjusts the share parameters for the chosen
 * platform. Every platform gets the image path and image URL. WeChat and Moments get type 4 with
 * the share title and text. Facebook, Twitter and Sina Weibo get type 2 with the task link
 * appended to the text. QQ and QZone get only type 4, and any other platform keeps its defaults.
 */
package com.dormelin.Find;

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

public final class ShareContentCustomizer implements ShareContentCustomizeCallback {
	private String imagePath;
	private String shareText;
	private String taskId;

	public final void setShareData(String imagePath, String shareText, String taskId){
		this.imagePath = imagePath;
		this.shareText = shareText;
		this.taskId = taskId;
	}

	@Override
	public final void onShare(Platform platform, Platform.ShareParams shareParams) {
		new StringBuilder("GAIBIAN").append(imagePath);
		shareParams.setImagePath(imagePath);//确保SDcard下面存在此张图片
		shareParams.setImageUrl(imagePath);
		if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
			shareParams.setShareType(4);
			shareParams.setImageUrl(imagePath);//确保SDcard下面存在此张图片
			shareParams.setTitle(ShareHelper.shareTitle);
			shareParams.setText(shareText);
		} else if (Facebook.NAME.equals(platform.getName()) || Twitter.NAME.equals(platform.getName())) {
			shareParams.setImageUrl(imagePath);
			shareParams.setShareType(2);
			// The link is appended straight after the text with no separator: text "Hi" and taskId
			// "7" end as "Hi", then serverUrl, then member/shareTaskView?taskId=7.
			shareParams.setText(shareText + ApiUrls.serverUrl + "member/shareTaskView?taskId=" + taskId);
		}else if (QQ.NAME.equals(platform.getName())) { //QQ分享事件
			shareParams.setShareType(4);
		}else if (QZone.NAME.equals(platform.getName())) { //QQZone分享事件
			shareParams.setShareType(4);
		}else if (SinaWeibo.NAME.equals(platform.getName())) {//新浪微博分享事件
			shareParams.setShareType(2);
			shareParams.setImageUrl(imagePath);
			shareParams.setText(shareText + ApiUrls.serverUrl + "member/shareTaskView?taskId=" + taskId);
		}
	}
}
