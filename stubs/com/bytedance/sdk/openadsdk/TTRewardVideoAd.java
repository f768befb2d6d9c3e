// Stand-in for the ad SDK's reward video ad: no registry serves the SDK, and an ad service is not
// rebuilt here. Showing plays the ad's events to its listener at once; no video is shown.
// In a Unity build the real SDK supplies this class.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) { mSlot = slot; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The activity argument is ignored here, while the real SDK uses it to show the video.
     */
    public void showRewardVideoAd(Activity activity) {
        if (mListener == null) {
            return;
        }
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardVerify(true, mSlot.getRewardAmount(), mSlot.getRewardName());
        mListener.onAdClose();
    }
}
