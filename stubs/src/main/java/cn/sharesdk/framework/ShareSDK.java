// Stand-in for Mob ShareSDK's ShareSDK (cn.sharesdk.framework): social sharing is not available here; starting it does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
