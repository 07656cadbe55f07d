// Stand-in for Mob ShareSDK's Twitter platform (cn.sharesdk.twitter): only its name, which the app's share customizers compare.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {
    public static final String NAME = "Twitter";

    @Override
    public String getName() {
        return NAME;
    }
}
