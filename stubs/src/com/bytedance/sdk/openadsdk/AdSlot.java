// Stand-in for the Pangle ad SDK's AdSlot: an immutable description of one ad request (code id,
// wanted image size, count, and for reward videos the reward name/amount), built with AdSlot.Builder.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final boolean supportDeepLink;
    private final int imageWidth;
    private final int imageHeight;
    private final int adCount;
    private final String rewardName;
    private final int rewardAmount;
    private final String userId;
    private final String mediaExtra;
    private final int orientation;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        supportDeepLink = b.supportDeepLink;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        adCount = b.adCount;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
        userId = b.userId;
        mediaExtra = b.mediaExtra;
        orientation = b.orientation;
    }

    public String getCodeId() {
        return codeId;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getImgAcceptedWidth() {
        return imageWidth;
    }

    public int getImgAcceptedHeight() {
        return imageHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserID() {
        return userId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int imageWidth = 640;
        private int imageHeight = 320;
        private int adCount = 1;
        private String rewardName = "";
        private int rewardAmount;
        private String userId;
        private String mediaExtra;
        private int orientation = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
