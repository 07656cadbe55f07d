/*
 * Compares the installed versionName with the server's versionCode. When the server's is newer, it
 * keeps the download url and a tag-stripped description on the load activity and posts an
 * UpdateMessage while animationPhase is 0. A reply code of E03000 opens the logout dialog.
 * onVersionCheckFinished is reported on every path, after the try on success, so a thrown
 * exception still completes the check.
 */
package com.dormelin.login;

import okhttp3.Request;
import com.dormelin.eventbus.UpdateMessage;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class VersionCheckCallback extends JsonResponseCallback {
	private LoadActivity activity;
	
	VersionCheckCallback(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	@Override
    public void onError(Request arg0, Exception arg1) {
        LoadActivity.onVersionCheckFinished(activity);
    }

    @Override
    public void onSuccess(JSONObject jObject) {
        try {
            String code = jObject.getString("code");
            String message = jObject.getString("message");
            if(code.contains("N")) {
                jObject.toString();
                if(jObject.has("data")) {
                    JSONObject data = jObject.getJSONObject("data");
                    if(data.has("versionCode")) {
                        String versionCode = data.getString("versionCode");
                        String versionName = activity.packageInfo.versionName;
                        // Dotted parts are compared numerically, so "1.10" sorts after
                        // "1.9".
                        if(AppConfig.compareVersion(versionName, versionCode) < 0) {
                            if(data.has("url")) {
                            	// Each backslash-slash pair becomes a single backslash; without a
                            	// url key, the previous checkUpdateUrl is kept.
                            	activity.checkUpdateUrl = data.getString("url").replace("\\/", "\\");
                            }
                            if(data.has("description")) {
                            	// Removes only these exact tags, so "Fixes<br /><span>bugs</span>"
                            	// becomes "Fixesbugs".
                            	activity.description = data.getString("description").replace("<br />", "");
                            	activity.description = activity.description.replace("<span>", "");
                            	activity.description = activity.description.replace("</span>", "");
                            }
                            // In any other phase only the fields are set, and no event is posted
                            // here.
                            if(activity.animationPhase == 0) {
                            	UpdateMessage msg = new UpdateMessage(activity.checkUpdateUrl, activity.description);
                            	EventBus.getDefault().post(msg);                           	
                            }
                        }
                    }
                }
            } else if(code.equals("E03000")) {
            	// E03000 is matched before the general E branch, which does nothing.
            	LogoutHelper.showLogoutDialog(activity);
            } else if(code.contains("E")) {

            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        LoadActivity.onVersionCheckFinished(activity);
    }

}
