// Stand-in for the ad SDK's entry point: no registry serves the SDK, and an ad service is not
// rebuilt here. In a Unity build the real SDK supplies this class.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager sManager = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {}

    /** Remembers the config; from then on the SDK counts as initialized. */
    public static TTAdManager init(Context context, TTAdConfig config) {
        sConfig = config;
        return sManager;
    }

    static boolean isInitialized() { return sConfig != null; }

    public static TTAdManager getAdManager() { return sManager; }
}
