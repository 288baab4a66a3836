package com.braleno.sdk.listeners;

/**
 * Hears the events of a rewarded video, and the reward.
 */
public interface AMRewardedListener extends AMListener {
    /** The user watched the video and earned the reward. */
    void onRewarded();
}
