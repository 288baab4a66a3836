/*
 * Runs one ad format's load cycle as a state machine. load asks the base loader for the waterfall,
 * onAdsLoaded starts the first network that has an adapter, and each partner callback from
 * NetworkAd moves the state and passes an event to the app's listener. A network failure resumes
 * the waterfall after that network, and running out of networks ends in onError with no ads. All
 * state changes happen inside synchronized methods, and each listener call goes through
 * runOnUiThread.
 */
package com.braleno.sdk.controllers;

import android.app.Activity;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.AdLoader;
import com.braleno.sdk.exceptions.InitException;
import com.braleno.sdk.exceptions.NoAdsException;
import com.braleno.sdk.listeners.AMListener;
import com.braleno.sdk.listeners.AMRewardedListener;
import com.braleno.sdk.listeners.AdListener;
import com.braleno.sdk.listeners.OnFailedToLoad;
import com.braleno.sdk.models.AdFormat;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.networks.NetworkAd;
import com.braleno.sdk.utils.Logger;

/**
 * Loads and shows the ads of one format: it fetches the waterfall from the AdHub server, then tries
 * its networks in order until one has an ad. The listener hears the events on the UI thread.
 */
public class AdController extends AdLoader {
    private static final String TAG = "AdController";

    private final AdFormat adFormat;
    private AdListener listener;
    private NetworkAd currentAd;
    /**
     * The state goes NOT_DEFINED, WAITING_RESPONSE_FROM_SERVER, WAITING_RESPONSE_FROM_PARTNER,
     * READY_TO_DISPLAY, AD_IS_DISPLAYED, and back to NOT_DEFINED on close; any failed load sets
     * ERROR.
     */
    private LoadState state = LoadState.NOT_DEFINED;

    public AdController(AdFormat adFormat) {
        super(adFormat);
        this.adFormat = adFormat;
        // The listener is read only here and in onListenerChanged, so a listener set later is not
        // heard until that method runs.
        listener = AMSDK.getListener(adFormat);
    }

    public synchronized void load(Activity activity) {
        loadAd(activity);
        // The state is set only after loadAd, and only if the request actually started.
        if (isLoading()) {
            state = LoadState.WAITING_RESPONSE_FROM_SERVER;
        }
    }

    public synchronized void show(Activity activity) {
        // The state moves to AD_IS_DISPLAYED only when the partner reports the ad shown, not here.
        if (state != LoadState.READY_TO_DISPLAY) {
            Logger.warn(TAG, "No ad ready to show [" + adFormat.label + "]");
            return;
        }
        currentAd.show(activity);
    }

    public synchronized NetworkAd getCurrentAd() {
        return currentAd;
    }

    public synchronized boolean isAdReady() {
        return state == LoadState.READY_TO_DISPLAY;
    }

    public synchronized boolean isAdLoading() {
        return state == LoadState.WAITING_RESPONSE_FROM_SERVER || state == LoadState.WAITING_RESPONSE_FROM_PARTNER;
    }

    public synchronized boolean isAdDisplayed() {
        return state == LoadState.AD_IS_DISPLAYED;
    }

    /**
     * Reads the listener again, after the app set a new one.
     */
    public void onListenerChanged() {
        listener = AMSDK.getListener(adFormat);
    }

    @Override
    protected synchronized void onAdsLoaded() {
        if (!hasNetworks()) {
            onError(new NoAdsException());
            return;
        }
        loadNextNetwork();
    }

    /**
     * Loads the next network of the waterfall that the SDK has an adapter for; with none left, the
     * load fails with no ads.
     */
    private void loadNextNetwork() {
        // Networks without an adapter are skipped with a warning. For a waterfall of an unknown
        // name followed by the example network, the first pass logs and the second starts loading.
        // This runs only from synchronized methods, and a later onNetworkFailed resumes after the
        // failed network.
        while (hasNextNetwork()) {
            AdResponse.MediationNetwork network = nextNetwork();
            currentAd = NetworkAd.create(network, adFormat, this);
            if (currentAd != null) {
                state = LoadState.WAITING_RESPONSE_FROM_PARTNER;
                currentAd.load();
                return;
            }
            Logger.warn(TAG, "No adapter for network " + network.name);
        }
        onError(new NoAdsException());
    }

    @Override
    protected synchronized void onError(final InitException error) {
        Logger.error("Ad failed to load [" + adFormat.label + "]: " + error.getMessage());
        state = LoadState.ERROR;
        // Dropping the ad keeps show from reaching a failed network.
        currentAd = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, and each event reaches only
                // listeners of the matching interface.
                if (listener instanceof OnFailedToLoad) {
                    ((OnFailedToLoad) listener).onFailed(toError(error));
                }
            }
        });
    }

    public synchronized void onNetworkLoaded() {
        state = LoadState.READY_TO_DISPLAY;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AMListener) {
                    ((AMListener) listener).onLoaded();
                }
            }
        });
    }

    public synchronized void onNetworkFailed(String reason) {
        Logger.warn(TAG, "Network failed to load: " + reason);
        loadNextNetwork();
    }

    public synchronized void onNetworkShown() {
        state = LoadState.AD_IS_DISPLAYED;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AMListener) {
                    ((AMListener) listener).onShown();
                }
            }
        });
    }

    /**
     * It takes no lock and leaves the state unchanged.
     */
    public void onNetworkRewarded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AMRewardedListener) {
                    ((AMRewardedListener) listener).onRewarded();
                }
            }
        });
    }

    public synchronized void onNetworkClosed() {
        // Clearing the state and the ad lets the next load start from scratch.
        state = LoadState.NOT_DEFINED;
        currentAd = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AMListener) {
                    ((AMListener) listener).onClosed();
                }
            }
        });
    }
}
