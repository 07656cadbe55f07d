// Stand-in for Mob OnekeyShare (cn.sharesdk.onekeyshare), written from this app's callers: it keeps what the app sets, and
// show() shares nothing: no platform is offered, so none is chosen, and where the context is a PlatformActionListener (as
// the app's share screen is) it is told the share was cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private ShareContentCustomizeCallback customizer;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizer = callback;
    }

    public void show(Context context) {
        if (context instanceof PlatformActionListener) {
            ((PlatformActionListener) context).onCancel(null, Platform.ACTION_SHARE);
        }
    }
}
