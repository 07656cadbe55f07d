// Stand-in for Mob OnekeyShare's ShareContentCustomizeCallback (cn.sharesdk.onekeyshare): fills the share parameters per platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams params);
}
