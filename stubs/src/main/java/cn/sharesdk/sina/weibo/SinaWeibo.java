// Stand-in for Mob ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo): only its name, which the app's share customizers compare.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
