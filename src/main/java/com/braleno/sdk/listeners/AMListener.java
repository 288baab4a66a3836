package com.braleno.sdk.listeners;

/**
 * Hears the events of an interstitial or video ad.
 */
public interface AMListener extends AdListener, OnFailedToLoad {
    /** An ad is ready to be shown. */
    void onLoaded();

    /** The ad is on the screen. */
    void onShown();

    /** The user closed the ad. */
    void onClosed();
}
