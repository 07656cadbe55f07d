// Stand-in for Mob ShareSDK's QQ platform (cn.sharesdk.tencent.qq): only its name, which the app's share customizers compare.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
