/*
 * Singleton glue between a Unity game and the ad SDK, holding three pieces of shared state: an
 * init flag, a lazily created TTAdNative and a queue of loaded reward video ads. initSdk
 * configures the SDK once from JSON. loadRewardVideoAd turns JSON into an AdSlot, requests an ad,
 * queues it on load and reports load events to the Unity object "TTAdController" as OnAdLoadEvent.
 * showAd takes the oldest queued ad, attaches a listener that forwards each playback callback as
 * OnAdPlayEvent, and starts the ad on the UI thread.
 */
package com.vallelor.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAdWrapper {
  // Lazy holder for the singleton instance.
  private static class InstanceHolder {
    /**
     * The JVM initializes the holder class once, on the first getInstance call, so creation needs
     * no explicit locking.
     */
    private static final TTAdWrapper instance = new TTAdWrapper();
  }

  /**
   * Pairs a loaded ad with the tag given when it was requested; the tag is echoed in play events.
   * Being an inner class, each item keeps a reference to the wrapper.
   */
  protected class RewardAdItem {
    public TTRewardVideoAd mAd;
    public String mTag;
    public String mUsrData;
  }

  /**
   * Result of showAd; the bridge treats anything but Success as failure.
   */
  public enum Err { Success, NoAdAvailable, InvalidAdType, UnkownErr }

  /**
   * Keys of the JSON payloads sent to Unity; a key whose value is null is left out rather than
   * sent as JSON null.
   */
  public static final String JSON_KEY_FUNC = "funcName";
  public static final String JSON_KEY_USRDATA = "usrData";
  public static final String JSON_KEY_LISTENER = "listener";
  public static final String JSON_KEY_AD_TAG = "adTag";
  public static final String JSON_KEY_AD_CODEID = "adCodeId";
  public static final String JSON_KEY_ERR_CODE = "errCode";
  public static final String JSON_KEY_ERR_MSG = "errMsg";

  /**
   * Set only after TTAdSdk.init returns, so a config that throws leaves it false and initSdk can
   * be retried.
   */
  private boolean mInited = false;
  /**
   * Bound to whatever activity is current on first use and reused after that.
   */
  private TTAdNative adNative_ = null;
  /**
   * Ads in load order; index 0 is shown first.
   */
  private ArrayList<RewardAdItem> mRewardAds = new ArrayList<RewardAdItem>();

  private TTAdWrapper() {}

  private TTAdManager getAdManager() { return TTAdSdk.getAdManager(); }

  private TTAdNative getAdNative() {
    if (adNative_ == null) {
      adNative_ = getAdManager().createAdNative(UnityPlayer.currentActivity);
    }
    return adNative_;
  }

  /**
   * Json that cannot be parsed, a missing "codeId" or a wrongly typed optional field throws to the
   * caller.
   */
  private AdSlot getAdSlot(String json) throws JSONException {
    JSONObject jsonObj;
    try {
      jsonObj = new JSONObject(json);
    } catch (JSONException e) {
      // Logged, then rethrown so the caller still sees the parse failure.
      e.printStackTrace();
      throw e;
    }

    AdSlot.Builder builder = new AdSlot.Builder();
    builder.setCodeId(jsonObj.getString("codeId"));

    // "vertical", or a missing key, maps to 1; any other value maps to 2.
    String orientation = jsonObj.optString("orientation", "vertical");
    if ("vertical".equals(orientation)) {
      builder.setOrientation(1);
    } else {
      builder.setOrientation(2);
    }

    // Both keys are needed and both must be positive: 640 by 0 skips the size, leaving the builder
    // default.
    if (jsonObj.has("imageAcceptedWidth") &&
        jsonObj.has("imageAcceptedHeight")) {
      int imgw = jsonObj.getInt("imageAcceptedWidth");
      int imgh = jsonObj.getInt("imageAcceptedHeight");
      if (imgw > 0 && imgh > 0) {
        builder.setImageAcceptedSize(imgw, imgh);
      }
    }

    // Each optional key is applied only when present; absent keys keep the AdSlot.Builder
    // defaults.
    if (jsonObj.has("supportDeepLink")) {
      builder.setSupportDeepLink(jsonObj.getBoolean("supportDeepLink"));
    }

    if (jsonObj.has("adCount")) {
      builder.setAdCount(jsonObj.getInt("adCount"));
    }

    if (jsonObj.has("rewardName")) {
      builder.setRewardName(jsonObj.getString("rewardName"));
    }
    if (jsonObj.has("rewardAmount")) {
      builder.setRewardAmount(jsonObj.getInt("rewardAmount"));
    }
    if (jsonObj.has("userID")) {
      builder.setUserID(jsonObj.getString("userID"));
    }
    if (jsonObj.has("mediaExtra")) {
      builder.setMediaExtra(jsonObj.getString("mediaExtra"));
    }
    return builder.build();
  }

  void onAdLoadEvent(JSONObject jsonObj) {
    // UnitySendMessage calls the named method on the GameObject "TTAdController" with the payload
    // as its string argument.
    UnityPlayer.UnitySendMessage("TTAdController", "OnAdLoadEvent",
                                 jsonObj.toString());
  }

  void onAdPlayEvent(JSONObject jsonObj) {
    UnityPlayer.UnitySendMessage("TTAdController", "OnAdPlayEvent",
                                 jsonObj.toString());
  }

  /**
   * Compares by reference, not equals, so only the very same ad object counts as present; the scan
   * is linear in queue size.
   */
  boolean hasAd(TTRewardVideoAd ad) {
    int size = mRewardAds.size();
    for (int i = 0; i < size; i++) {
      if (mRewardAds.get(i).mAd == ad) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false and changes nothing when that ad object is already queued, so a repeated load
   * callback does not queue it twice.
   */
  boolean addAdIfNotPresent(TTRewardVideoAd ad, String tag) {
    if (hasAd(ad)) {
      return false;
    }
    RewardAdItem item = new RewardAdItem();
    item.mAd = ad;
    item.mTag = tag;
    mRewardAds.add(item);
    return true;
  }

  void showAd(final RewardAdItem item, final String usrData) {
    // When called from the public showAd the item has already been taken out at index 0, so this
    // removal finds nothing; it drops the item when it is still queued.
    mRewardAds.remove(item);
    final String adTag = item.mTag;

    // Each callback sends the same shape: listener name, the callback name as funcName, then
    // usrData from this show call and the load tag when they are non-null.
    item.mAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

      @Override
      public void onAdShow() {
        JSONObject jsonObj = new JSONObject();
        try {
          jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER, "RewardAdInteractionListener");
          jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onAdShow");
          if (usrData != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_USRDATA, usrData);
          }
          if (adTag != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
          }
        } catch (JSONException e) {
          // A failed put still sends the partly filled object.
          e.printStackTrace();
        }
        TTAdWrapper.this.onAdPlayEvent(jsonObj);
      }

      @Override
      public void onAdVideoBarClick() {
        JSONObject jsonObj = new JSONObject();
        try {
          jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER, "RewardAdInteractionListener");          
          jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onAdVideoBarClick");
          if (usrData != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_USRDATA, usrData);
          }
          if (adTag != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        TTAdWrapper.this.onAdPlayEvent(jsonObj);
      }

      @Override
      public void onAdClose() {
        JSONObject jsonObj = new JSONObject();
        try {
          jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER, "RewardAdInteractionListener");         
          jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onAdClose");
          if (usrData != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_USRDATA, usrData);
          }
          if (adTag != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        TTAdWrapper.this.onAdPlayEvent(jsonObj);
      }

      @Override
      public void onVideoComplete() {
        JSONObject jsonObj = new JSONObject();
        try {
          jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER, "RewardAdInteractionListener");         
          jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onVideoComplete");
          if (usrData != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_USRDATA, usrData);
          }
          if (adTag != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        TTAdWrapper.this.onAdPlayEvent(jsonObj);
      }

      @Override
      public void onVideoError() {
        JSONObject jsonObj = new JSONObject();
        try {
          jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER, "RewardAdInteractionListener");          
          jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onVideoError");
          if (usrData != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_USRDATA, usrData);
          }
          if (adTag != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        TTAdWrapper.this.onAdPlayEvent(jsonObj);
      }

      @Override
      public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                 String rewardName) {
        JSONObject jsonObj = new JSONObject();
        try {
          jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER, "RewardAdInteractionListener");
          jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onRewardVerify");
          if (usrData != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_USRDATA, usrData);
          }
          if (adTag != null) {
            jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        TTAdWrapper.this.onAdPlayEvent(jsonObj);
      }
    });
    // The listener is attached before the show is posted to the UI thread, so callbacks from that
    // show reach it.
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        item.mAd.showRewardVideoAd(UnityPlayer.currentActivity);
      }
    });
  }

  public static TTAdWrapper getInstance() {
    return TTAdWrapper.InstanceHolder.instance;
  }

  public void requestPermission() {
    getAdManager().requestPermissionIfNecessary(UnityPlayer.currentActivity);
  }

  /**
   * appId and appName are required: a missing one throws before TTAdSdk.init, leaving mInited
   * false. useTextureView defaults to true when absent; debug keeps the builder default.
   */
  public void initSdk(String json) throws JSONException {
    if (mInited) {
      return;
    }
    TTAdConfig.Builder builder = new TTAdConfig.Builder();
    JSONObject jsonObj = new JSONObject(json);

    builder.appId(jsonObj.getString("appId"));
    builder.appName(jsonObj.getString("appName"));
    if (jsonObj.has("useTextureView")) {
      builder.useTextureView(jsonObj.getBoolean("useTextureView"));
    } else {
      builder.useTextureView(true);
    }
    if (jsonObj.has("debug")) {
      builder.debug(jsonObj.getBoolean("debug"));
    }

    // Fixed settings applied on every first init, whatever the JSON holds.
    builder.titleBarTheme(-1);
    builder.allowShowNotify(true);
    builder.allowShowPageWhenScreenLock(true);
    builder.directDownloadNetworkType(4, 2, 3, 5);
    builder.supportMultiProcess(false);

    TTAdSdk.init(UnityPlayer.currentActivity, builder.build());
    mInited = true;
  }

  public boolean hasAvailableAd(String adType) {
    // Any other type, including null, gives false because equals on a constant never matches null.
    if (TTAdTypes.REWARDVIDEOAD.equals(adType)) {
      return mRewardAds.size() > 0;
    }
    return false;
  }
  
  /**
   * With queue [A, B] and the reward type, A is removed and shown, leaving [B]; with an empty
   * queue the result is NoAdAvailable; "TTFeedAd" gives InvalidAdType.
   */
  public Err showAd(String adType, String usrData) {
    if (TTAdTypes.REWARDVIDEOAD.equals(adType) && !hasAvailableAd(adType)) {
      return Err.NoAdAvailable;
    }
    if (TTAdTypes.REWARDVIDEOAD.equals(adType)) {
      RewardAdItem item = mRewardAds.remove(0);
      showAd(item, usrData);
      return Err.Success;
    }
    return Err.InvalidAdType;
  }

  public void loadFeedAd(String json) throws JSONException {
    loadFeedAd(getAdSlot(json));
  }

  /**
   * Slot JSON errors from getAdSlot propagate to the caller before any request is made.
   */
  public void loadRewardVideoAd(String json, final String tag) throws JSONException {
    loadRewardVideoAd(getAdSlot(json), tag);
  }

  public void loadFeedAd(AdSlot adSlot) {
    getAdNative().loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
      @Override
      public void onError(int code, String message) {
      }

      @Override
      public void onFeedAdLoad(List<TTFeedAd> list) {
      }
    });
  }

  public void loadRewardVideoAd(AdSlot adSlot, final String adTag) {
    // Captured so every load event names the code id it came from, since several loads may be in
    // flight at once.
    final String adCodeId = adSlot.getCodeId();
    getAdNative().loadRewardVideoAd(
        adSlot, new TTAdNative.RewardVideoAdListener() {
          @Override
          public void onError(int code, String message) {
            JSONObject jsonObj = new JSONObject();
            try {
              jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER,"RewardVideoAdListener");
              jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onError");
              jsonObj.put(TTAdWrapper.JSON_KEY_AD_CODEID, adCodeId);
              // Error events carry the SDK code and message; nothing is queued.
              jsonObj.put(TTAdWrapper.JSON_KEY_ERR_CODE, code);
              jsonObj.put(TTAdWrapper.JSON_KEY_ERR_MSG, message);
              if (adTag != null) {
                jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            TTAdWrapper.this.onAdLoadEvent(jsonObj);
          }

          @Override
          public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // A null ad sends no event at all, so Unity hears neither success nor failure for that
            // request.
            if (ad != null) {
              // The ad is queued before the event goes out, so hasAvailableAd is already true when
              // Unity handles onRewardVideoAdLoad; the event is sent even when the ad was already
              // queued.
              TTAdWrapper.this.addAdIfNotPresent(ad, adTag);

              JSONObject jsonObj = new JSONObject();
              try {
                jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER,
                            "RewardVideoAdListener");
                jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onRewardVideoAdLoad");
                jsonObj.put(TTAdWrapper.JSON_KEY_AD_CODEID, adCodeId);
                if (adTag != null) {
                  jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
              TTAdWrapper.this.onAdLoadEvent(jsonObj);
            }
          }

          @Override
          public void onRewardVideoCached() {
            JSONObject jsonObj = new JSONObject();
            try {
              jsonObj.put(TTAdWrapper.JSON_KEY_LISTENER,
                          "RewardVideoAdListener");          
              jsonObj.put(TTAdWrapper.JSON_KEY_FUNC, "onRewardVideoCached");
              jsonObj.put(TTAdWrapper.JSON_KEY_AD_CODEID, adCodeId);
              if (adTag != null) {
                jsonObj.put(TTAdWrapper.JSON_KEY_AD_TAG, adTag);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            TTAdWrapper.this.onAdLoadEvent(jsonObj);
          }
        });
  }


  public void loadBannerAd(AdSlot adSlot) {
  }
  public void loadBannerAd(String json) {
  }
  public void loadNativeAd(AdSlot adSlot) {
  }
  public void loadNativeAd(String json) {
  }
  public void loadDrawFeedAd(String json) {
  }
  public void loadDrawFeedAd(AdSlot adSlot) {
  }
  public void loadFullScreenVideoAd(String json) {
  }
  public void loadFullScreenVideoAd(AdSlot adSlot) {
  }
  public void loadInteractionAd(AdSlot adSlot) {
  }
  public void loadInteractionAd(String json) {
  }
  public void loadSplashAd(String json) {
  }
  public void loadSplashAd(AdSlot adSlot) {
  }
}
