/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * app's callers with only the members they use. It loads no ad: every load reports an error, except
 * that a rewarded video completes when a test has called TTAdSdk.completeNextRewardVideo() first.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

/** Only made for a load a test has asked to complete: showing it plays straight to the reward. */
public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private final MediationRewardManager manager = new MediationRewardManager();

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationRewardManager getMediationManager() {
        return manager;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) return;
        l.onAdShow();
        l.onVideoComplete();
        l.onRewardArrived(true, 0, null);
        l.onAdClose();
    }
}
