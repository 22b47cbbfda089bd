/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * app's callers with only the members they use. It loads no ad: every load reports an error, except
 * that a rewarded video completes when a test has called TTAdSdk.completeNextRewardVideo() first.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
