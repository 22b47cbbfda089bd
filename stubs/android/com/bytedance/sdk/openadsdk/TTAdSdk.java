/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * app's callers with only the members they use. It loads no ad: every load reports an error, except
 * that a rewarded video completes when a test has called TTAdSdk.completeNextRewardVideo() first.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    /** Rewarded videos a test has asked to complete; each load uses up one. */
    static int pendingRewardCompletions = 0;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Test control: the next rewarded video load delivers a video that plays to its reward. */
    public static synchronized void completeNextRewardVideo() {
        pendingRewardCompletions++;
    }

    static synchronized boolean takeRewardCompletion() {
        if (pendingRewardCompletions <= 0) return false;
        pendingRewardCompletions--;
        return true;
    }
}
