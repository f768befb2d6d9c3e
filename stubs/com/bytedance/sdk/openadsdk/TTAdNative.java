// Stand-in for the ad SDK's loader: no registry serves the SDK, and an ad service is not rebuilt
// here. It loads from the slot it is handed, with no server; callbacks come on the calling thread.
// In a Unity build the real SDK supplies this class.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERR_NOT_INITIALIZED = 40001;
    static final int ERR_NO_CODE_ID = 40002;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    TTAdNative() {}

    /** Reports to the listener why the SDK refuses the slot; false when it takes it. */
    private static boolean refused(AdSlot adSlot, ErrorListener listener) {
        if (!TTAdSdk.isInitialized()) {
            listener.onError(ERR_NOT_INITIALIZED, "sdk not initialized");
        } else if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            listener.onError(ERR_NO_CODE_ID, "empty code id");
        } else {
            return false;
        }
        return true;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!refused(adSlot, listener::onError)) {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        }
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        if (!refused(adSlot, listener::onError)) {
            List<TTFeedAd> ads = new ArrayList<TTFeedAd>();
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new TTFeedAd());
            }
            listener.onFeedAdLoad(ads);
        }
    }
}
