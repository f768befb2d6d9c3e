/*
 * Static string-in, string-out entry points that hand each call to the TTAdWrapper singleton and
 * turn its outcome into a JSON string or null. Ad loading finishes asynchronously, so results
 * arrive later as Unity messages from the wrapper, not through these return values.
 */
package com.vallelor.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAdBridge {
    /**
     * Always returns null; a JSONException from bad or incomplete config is printed and swallowed.
     */
    public static String initSdk(String json) {
        try {
            TTAdWrapper.getInstance().initSdk(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result is {"status":200} when an ad is queued for adType, otherwise {"status":404}.
     */
    public static String hasAd(String adType) {
        boolean hasAd = TTAdWrapper.getInstance().hasAvailableAd(adType);
        JSONObject ret = new JSONObject();
        try {
            ret.put(BridgeResult.STATUS,
                    hasAd ? BridgeResult.RESULT_TRUE : BridgeResult.RESULT_FALSE);
        } catch (JSONException e) {
            // If writing the status fails, the Utility.getStackTrace text goes under EXC_MSG
            // instead; a second failure leaves the object empty.
            try {
                ret.put(BridgeResult.EXC_MSG, Utility.getStackTrace(e));
            } catch (JSONException e2) { }
        }
        return ret.toString();
    }

    public static String loadAd(String adType, String json, String tag) {
        JSONObject ret = new JSONObject();
        try {
            // Any other adType does nothing and yields "{}"; a slot JSON error lands under
            // EXC_MSG.
            if (TTAdTypes.REWARDVIDEOAD.equals(adType)) {
                TTAdWrapper.getInstance().loadRewardVideoAd(json, tag);
            }
        } catch (JSONException e) {
            try {
                ret.put(BridgeResult.EXC_MSG, Utility.getStackTrace(e));
            } catch (JSONException e2) { }
        }
        return ret.toString();
    }

    public static String showAd(String adType, String usrData) {
        TTAdWrapper.Err err = TTAdWrapper.getInstance().showAd(adType, usrData);
        // Null means the wrapper took an ad to show; NoAdAvailable or InvalidAdType give a
        // non-null JSON string.
        if (TTAdWrapper.Err.Success == err) {
            return null;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("", "");
        } catch (JSONException e) {
            // noop
        }
        return ret.toString();
    }

    public static String requestPermission() {
        TTAdWrapper.getInstance().requestPermission();
        return null;
    }
}
