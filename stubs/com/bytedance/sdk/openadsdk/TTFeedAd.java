// Stand-in for the ad SDK's feed ad, a bare type: no registry serves the SDK, and an ad service
// is not rebuilt here. In a Unity build the real SDK supplies this class.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd {
    TTFeedAd() {}
}
