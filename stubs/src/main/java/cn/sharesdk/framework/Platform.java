// Stand-in for Mob ShareSDK's Platform (cn.sharesdk.framework): a social network by name, and the parameters of a share to it.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    /** The action that PlatformActionListener is told about for a share. */
    public static final int ACTION_SHARE = 9;

    public abstract String getName();

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int type) {
            params.put("shareType", type);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImagePath(String path) {
            params.put("imagePath", path);
        }

        public void setImageUrl(String url) {
            params.put("imageUrl", url);
        }
    }
}
