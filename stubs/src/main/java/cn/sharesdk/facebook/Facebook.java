// Stand-in for Mob ShareSDK's Facebook platform (cn.sharesdk.facebook): only its name, which the app's share customizers compare.
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }
}
