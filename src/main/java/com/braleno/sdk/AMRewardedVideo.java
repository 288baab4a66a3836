package com.braleno.sdk;

import android.app.Activity;

import com.braleno.sdk.controllers.AdController;
import com.braleno.sdk.networks.NetworkAd;
import com.braleno.sdk.listeners.AMRewardedListener;
import com.braleno.sdk.models.AdFormat;
import com.braleno.sdk.utils.ThreadUtils;

/**
 * This class is responsible of showing and load interstitial videos.
 * Interstitial videos can be configured to reward the user for watch the video.
 * More info on {@link AMRewardedListener}
 */
public final class AMRewardedVideo {

    /**
     * Same lazy single controller as in AMInterstitial, but with the REWARDED_VIDEO format, so the
     * two classes never share ad state.
     */
    private static AdController adController = null;
    private static AMRewardedListener listener = null;

    private AMRewardedVideo() {}

    /**
     * Display an interstitial video Ad.
     *
     * @param activity non null Activity instance
     */
    public synchronized static void show(final Activity activity) {
        // The synchronized modifier covers only the posting of the runnable; the null check and
        // creation below run later on the UI thread, so they take the class lock again.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (AMRewardedVideo.class) {
                    if (adController == null) {
                        adController = new AdController(AdFormat.REWARDED_VIDEO);
                    }
                }
                adController.show(activity);
            }
        });
    }

    /**
     * Load an interstitial video ad.
     *
     * @param activity non null Activity instance
     */
    public synchronized static void load(Activity activity) {
        // Both load() and show() create the controller under the class lock, so only one is made.
        if (adController == null) {
            adController = new AdController(AdFormat.REWARDED_VIDEO);
        }

        adController.load(activity);
    }

    /**
     * Returns the {@link AMRewardedListener} instance previously set by {@link #setListener(AMRewardedListener)}.
     *
     * @return The {@link AMRewardedListener} instance that will be used to send event calls.
     */
    public synchronized static AMRewardedListener getListener() {
        return listener;
    }

    /**
     * Set the default or current listener to receive the events from {@link AMRewardedVideo}.
     *
     * @param l the instance that will receive the callbacks.
     */
    public synchronized static void setListener(AMRewardedListener l) {
        listener = l;
        // An already created controller is told the listener changed, so callbacks go to the new
        // listener.
        if(adController != null) {
            adController.onListenerChanged();
        }
    }

    /**
     * Returns the {@link NetworkAd} instance that will be / is currently used by {@link AMRewardedVideo}.
     *
     * @return The {@link NetworkAd} instance that will be used to display the ad.
     */
    synchronized static NetworkAd getAd() {
        // Null means neither load() nor show() has been called yet.
        if (adController == null) {
            return null;
        }
        return adController.getCurrentAd();
    }

    /**
     * Checks if an ad is ready to be displayed.
     *
     * @return {@code true} if an ad is ready to be displayed. Otherwise {@code false}.
     */
    public synchronized static boolean isReady() {
        if (adController == null) {
            return false;
        }
        return adController.isAdReady();
    }

    /**
     * Checks if an ad is being loaded.
     *
     * @return {@code true} if an ad is being loaded. Otherwise, {@code false}.
     */
    public synchronized static boolean isLoading() {
        if (adController == null) {
            return false;
        }
        return adController.isAdLoading();
    }

    /**
     * Checks if an ad is being displayed.
     *
     * @return {@code true} if an ad is being displayed. Otherwise, {@code false}.
     */
    public synchronized static boolean isDisplayed() {
        if (adController == null) {
            return false;
        }
        return adController.isAdDisplayed();
    }
}
