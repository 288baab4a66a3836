package com.braleno.sdk;

import android.app.Activity;

import com.braleno.sdk.controllers.AdController;
import com.braleno.sdk.networks.NetworkAd;
import com.braleno.sdk.listeners.AMListener;
import com.braleno.sdk.models.AdFormat;
import com.braleno.sdk.utils.ThreadUtils;

/**
 * This class is responsible of showing and load interstitial ads.
 * Interstitial videos are available as well.
 */
public final class AMInterstitial {

    /**
     * Created lazily by load() or show() and kept for the life of the process; every query method
     * reports false or null until one of them has run.
     */
    private static AdController adController = null;
    private static AMListener listener = null;

    private AMInterstitial() {}

    /**
     * Display an interstitial or video Ad.
     *
     * @param activity non null Activity instance
     */
    public static void show(final Activity activity) {
        // The controller is used on the UI thread here; it is created under the class lock that
        // load() and the getters hold, so only one is ever made.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (AMInterstitial.class) {
                    if (adController == null) {
                        adController = new AdController(AdFormat.INTERSTITIAL);
                    }
                }
                // Calling show before load still works: it creates the controller and passes the
                // activity straight to it.
                adController.show(activity);
            }
        });
    }

    /**
     * Load an interstitial or video ad.
     *
     * @param activity non null Activity instance
     */
    public synchronized static void load(Activity activity) {
        // Both load() and show() may create the controller; whichever runs first creates the one
        // instance that all later calls share.
        if (adController == null) {
            adController = new AdController(AdFormat.INTERSTITIAL);
        }
        adController.load(activity);
    }

    /**
     * Returns the {@link AMListener} instance previously set by {@link #setListener(AMListener)}.
     *
     * @return The {@link AMListener} instance that will be used to send event calls.
     */
    public synchronized static AMListener getListener() {
        return listener;
    }

    /**
     * Returns the {@link NetworkAd} instance that will be / is currently used by {@link AMInterstitial}.
     *
     * @return The {@link NetworkAd} instance that will be used to display the ad.
     */
    synchronized static NetworkAd getAd() {
        if (adController == null) {
            return null;
        }
        return adController.getCurrentAd();
    }

    /**
     * Set the default or current listener to receive the events from {@link AMInterstitial}.
     *
     * @param l the instance that will receive the callbacks.
     */
    public synchronized static void setListener(AMListener l) {
        listener = l;
        // With no controller yet there is nothing to notify; a controller created later reads the
        // new listener through AMSDK.getListener.
        if(adController != null) {
            adController.onListenerChanged();
        }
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
