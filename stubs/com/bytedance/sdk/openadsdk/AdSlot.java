package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network's request (the stand-in serves no ad, so it keeps nothing).
 */
public class AdSlot {
    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
