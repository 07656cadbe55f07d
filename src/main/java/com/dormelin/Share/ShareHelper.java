/*
 * Opens the one-key share sheet for an article. Both methods set the shared shareTitle from a
 * string resource and build the article link as serverUrl +
 * "member/shareArticleView?shareArticleId=" + id. They then fill an OnekeyShare and attach a
 * per-platform customizer that reads shareTitle during onShare. With neither text nor image they
 * only show a toast.
 */
package com.dormelin.Share;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ShareHelper {
	
	/**
	 * Read by both article customizers for WeChat. It is package-static, so the most recently
	 * started share sets it for all.
	 */
	static String shareTitle="";
	
    public static void shareArticle(Context context, String text, String imageUrl, String articleId) {
    	ShareHelper.shareTitle = context.getString(R.string.src_inmotioncc);
        // && binds tighter than ||, so sharing proceeds when either text or imageUrl is non-null
        // and non-empty; e.g. null text with an image URL still opens the sheet.
        if (text != null && !text.equals("") || imageUrl != null && !imageUrl.equals("")) {
            // initSDK runs here on every share, separately from the initialisation
            // SharePermissionHelper does after the phone permission result.
            ShareSDK.initSDK(context);
            OnekeyShare onekeyShare = new OnekeyShare();
            onekeyShare.setTitle("");
            onekeyShare.setTitleUrl(ApiUrls.serverUrl + "member/shareArticleView?shareArticleId=" + articleId);
            onekeyShare.setText(text);
            onekeyShare.setUrl(ApiUrls.serverUrl + "member/shareArticleView?shareArticleId=" + articleId);
            onekeyShare.setImageUrl(imageUrl);
            onekeyShare.setComment("");
            onekeyShare.setSilent(false);
            ArticleFullShareCustomizer shareCustomizeCallback = new ArticleFullShareCustomizer();
            shareCustomizeCallback.setShareData(imageUrl, text, articleId);
            onekeyShare.setShareContentCustomizeCallback(shareCustomizeCallback);
            onekeyShare.show(context);
        } else {
            Toast.makeText(context, context.getString(R.string.src_sharenull), Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareArticleWithSite(Context context, String text, String imageUrl, String articleId) {
        new StringBuilder().append(ApiUrls.serverUrl).append("member/shareArticleView?shareArticleId=").append(articleId);
        ShareHelper.shareTitle = context.getString(R.string.src_inmotioncc);
        try {
            URLEncoder.encode(text != null ? text : "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.serverUrl + "member/shareArticleView?shareArticleId=" + articleId;
        if (text != null && !text.equals("") || imageUrl != null && !imageUrl.equals("")) {
            ShareSDK.initSDK(context);
            OnekeyShare onekeyShare = new OnekeyShare();
            onekeyShare.setTitle("");
            onekeyShare.setTitleUrl(ApiUrls.serverUrl + "member/shareArticleView?shareArticleId=" + articleId);
            onekeyShare.setText(text);
            onekeyShare.setUrl(ApiUrls.serverUrl + "member/shareArticleView?shareArticleId=" + articleId);
            // Unlike shareArticle, an empty image URL is not passed on, so text-only shares carry
            // no image field.
            if (imageUrl != null && !imageUrl.equals("")) {
                onekeyShare.setImageUrl(imageUrl);
            }
            onekeyShare.setComment("");
            onekeyShare.setSite(context.getString(R.string.app_name));
            onekeyShare.setSiteUrl(ApiUrls.serverUrl + "member/shareArticleView?shareArticleId=" + articleId);
            onekeyShare.setSilent(false);
            // This variant uses ArticleShareCustomizer with the full link, and also adds the site
            // name and site URL to the sheet.
            ArticleShareCustomizer shareCustomizeCallback = new ArticleShareCustomizer();
            shareCustomizeCallback.setShareData(imageUrl, text, url);
            onekeyShare.setShareContentCustomizeCallback(shareCustomizeCallback);
            onekeyShare.show(context);
        } else {
            Toast.makeText(context, context.getString(R.string.src_sharenull), Toast.LENGTH_SHORT).show();
        }
    }

}
