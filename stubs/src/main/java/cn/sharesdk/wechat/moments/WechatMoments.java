// Stand-in for Mob ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments): only its name, which the app's share customizers compare.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
