// Stand-in for Mob ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): only its name, which the app's share customizers compare.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
