// Stand-in for Mob ShareSDK's Wechat platform (cn.sharesdk.wechat.friends): only its name, which the app's share customizers compare.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
