/*
 * String names of ad types; only REWARDVIDEOAD is acted on by the bridge and the wrapper.
 */
package com.vallelor.sdk;

public final class TTAdTypes {
  public static final String FEEDAD = "TTFeedAd";
  public static final String BANNERAD = "TTBannerAd";
  public static final String SPLASHAD = "TTSplashAd";
  public static final String INTERACTIONAD = "TTInteractionAd";
  public static final String REWARDVIDEOAD = "TTRewardVideoAd";
}
