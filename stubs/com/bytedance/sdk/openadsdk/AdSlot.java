// Stand-in for the ad SDK's AdSlot: no registry serves the SDK, and an ad service is not rebuilt
// here. In a Unity build the real SDK supplies this class.
package com.bytedance.sdk.openadsdk;

/**
 * Builder setters write onto one private slot, and build returns that same slot each time; only
 * the code id, ad count, reward name and reward amount can be read back.
 */
public class AdSlot {
    private String codeId;
    private int orientation;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private boolean supportDeepLink;
    private int adCount = 1;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private String mediaExtra;

    private AdSlot() {}

    public String getCodeId() { return codeId; }

    int getAdCount() { return adCount; }

    String getRewardName() { return rewardName; }

    int getRewardAmount() { return rewardAmount; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }

        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) { slot.supportDeepLink = support; return this; }

        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public Builder setRewardName(String name) { slot.rewardName = name; return this; }

        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }

        public Builder setUserID(String userID) { slot.userID = userID; return this; }

        public Builder setMediaExtra(String mediaExtra) { slot.mediaExtra = mediaExtra; return this; }

        public AdSlot build() { return slot; }
    }
}
