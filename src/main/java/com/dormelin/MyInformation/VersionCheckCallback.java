/*
 * Handles the server reply to a version check started from AboutActivity. A network error hides
 * the loading indicator and shows a toast. A reply whose code contains "N" is read as success:
 * when the server version is newer, it fills and shows the activity's loadingDialog with a title,
 * an optional HTML description, and confirm and cancel listeners; otherwise it shows the
 * up-to-date toast. Error codes either open the logout dialog or show the server's message.
 */
package com.dormelin.MyInformation;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 核对新版本
 *
 */
final class VersionCheckCallback extends JsonResponseCallback {
	final AboutActivity about;
	VersionCheckCallback(AboutActivity aboutactivity) {
		super();
		about = aboutactivity;
	}

	@Override
	public final void onError(okhttp3.Request httpError, Exception exception) {
		LoadingDialogUtil.hideLoading();
		Toast.makeText(about, R.string.network_connect_fail, Toast.LENGTH_SHORT)
				.show();
	}
 
	/**
	 * Compares the server's "versionCode" with AboutActivity's
	 * packageInfo.versionName; if the server's is newer, shows the update
	 * dialog.
	 * 
	 */
	@Override
	public final void onSuccess(JSONObject jobj) {

		// The loading indicator is hidden first, so it is gone even when parsing below throws.
		LoadingDialogUtil.hideLoading();

		try {
			String code = jobj.getString("code");
			String message = jobj.getString("message");
			if (code.contains("N")) {
				jobj.toString();
				// A success reply without "data" counts as up to date; one with "data" but no
				// "versionCode" shows nothing.
				if (jobj.has("data")) {
					JSONObject mVersion = jobj.getJSONObject("data");
					if (mVersion.has("versionCode")) {
						String versionName = mVersion
								.getString("versionCode");
						
						// Compared part by part as numbers: the dialog opens only when the
						// server's version is newer, e.g. local "1.9.0" against server "1.10.0".
						if (AppConfig.compareVersion(about.packageInfo.versionName,
								versionName) < 0) {
							// Update new version loadingDialog display.
							String description = null;
							// Only "<br />", "<span>" and "</span>" are stripped; other markup
							// stays and is rendered as HTML.
							if(mVersion.has("description")){
								// 去掉更新说明中的部分标签
								description = mVersion.getString(
										"description").replace("<br />", "");
								description = description.replace("<span>", "");
								description = description.replace("</span>", "");
							}
							about.loadingDialog.show();
							// 有更新说明时用WebView显示
							if (description != null) {
								// 分段显示提示语
								about.loadingDialog.titleView
										.setText(about
												.getString(R.string.myinformation_about_checkUpdate_title_1)
												+ "\n"
												+ about.getString(R.string.myinformation_about_checkUpdate_title_2));
								about.loadingDialog.webViewContainer
										.setVisibility(View.VISIBLE);
								// The description view is not focusable, runs no JavaScript, has
								// no zoom controls and may load network images; on Lollipop and
								// later, mixed HTTP content is refused.
								about.loadingDialog.descriptionView.setFocusable(false);
								about.loadingDialog.descriptionView
										.getSettings()
										.setJavaScriptEnabled(false);
								about.loadingDialog.descriptionView
										.getSettings()
										.setBuiltInZoomControls(false);
								about.loadingDialog.descriptionView
										.getSettings()
										.setBlockNetworkImage(false);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									about.loadingDialog.descriptionView.getSettings().setMixedContentMode(
											WebSettings.MIXED_CONTENT_NEVER_ALLOW);
								}
								// ApiUrls.serverUrl is the base, so relative links and images in the
								// description resolve against it.
								about.loadingDialog.descriptionView
										.loadDataWithBaseURL(ApiUrls.serverUrl,
												description, "text/html",
												"UTF-8", null);
								// A HeaderPreDrawListener built on this callback is attached to
								// the description view's tree before it draws.
								about.loadingDialog.descriptionView
										.getViewTreeObserver()
										.addOnPreDrawListener(
												new HeaderPreDrawListener(this));
							} else {
								about.loadingDialog.titleView
										.setText(about
												.getString(R.string.myinformation_about_checkUpdate_title_1)
												+ "\n"
												+ about.getString(R.string.myinformation_about_checkUpdate_title_2));
								about.loadingDialog.webViewContainer
										.setVisibility(View.GONE);
							}
							Window window = about.loadingDialog.getWindow();
							// The dialog window takes the activity's screenWidth and wraps its
							// content height.
							window.setLayout(about.screenWidth,
									ViewGroup.LayoutParams.WRAP_CONTENT);

							// The confirm listener receives the whole version object from "data";
							// cancel gets a DismissDialogListener.
							about.loadingDialog.confirmView
									.setOnClickListener(new NoteUrlClickListener(
											this,mVersion));
							about.loadingDialog.cancelView
									.setOnClickListener(new DismissDialogListener(
											this));
						} else {
							Toast.makeText(about,
									R.string.myinformation_about_checkUpdate_new,
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(about,
							R.string.myinformation_about_checkUpdate_new,
							Toast.LENGTH_SHORT).show();
				}
				return;
			} else {
				// "E03000" is checked before the general "E" case and opens the logout dialog; a
				// code containing neither "N" nor "E" is ignored.
				if (code.equals("E03000")) {
					LogoutHelper.showLogoutDialog(about);
				} else if (code.contains("E")) {
					Toast.makeText(about, message, Toast.LENGTH_SHORT)
							.show();
				}
				return;
			}
		} catch (Exception e) {
			// Any JSON or UI exception is printed and the reply is dropped without a message.
			e.printStackTrace();
		}
	}
}
