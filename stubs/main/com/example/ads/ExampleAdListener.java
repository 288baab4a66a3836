/*
 * Stand-in for the partner ad network "Example Ads" (see ExampleAds): the events of one ad.
 */
package com.example.ads;

public interface ExampleAdListener {
    void onAdLoaded();

    void onAdFailed(String reason);

    void onAdShown();

    void onRewarded();

    void onAdClosed();
}
