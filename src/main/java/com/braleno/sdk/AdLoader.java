/*
 * Base for ad loaders that fetch a ranked list of mediation networks for one ad format and then
 * walk it in order. A subclass calls loadAd, which checks SDK init state and starts an
 * AdResponseTask. That task's callback stores the network array and posts onAdsLoaded, or posts
 * onError, on the UI thread. The subclass then steps through networks with hasNextNetwork and
 * nextNetwork. The fields below form the state of the current load; loadAd resets them.
 */
package com.braleno.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.braleno.sdk.exceptions.CommunicationException;
import com.braleno.sdk.exceptions.InitException;
import com.braleno.sdk.exceptions.NoAdsException;
import com.braleno.sdk.exceptions.NoInternetException;
import com.braleno.sdk.listeners.AdListener;
import com.braleno.sdk.listeners.OnFailedToLoad;
import com.braleno.sdk.models.AMError;
import com.braleno.sdk.models.AdFormat;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.requests.AdResponseTask;
import com.braleno.sdk.requests.SettingsCallback;
import com.braleno.sdk.utils.Logger;
import com.braleno.sdk.utils.ThreadUtils;

/**
 * The super class for Ad controller operations.
 */
public abstract class AdLoader {
    /**
     * Used only as the log tag, so each subclass logs under its own simple name.
     */
    private final String tag = getClass().getSimpleName();
    private final AdFormat adFormat;

    /**
     * The different load states the Ad can pass through
     */
    public enum LoadState {
        /** Default state */
        NOT_DEFINED,
        /** The SDK is sending request to the exchange server */
        WAITING_RESPONSE_FROM_SERVER,
        /** Server sent response, SDK is now loading third party ad  */
        WAITING_RESPONSE_FROM_PARTNER,
        /** Ad has been received and is ready to be displayed */
        READY_TO_DISPLAY,
        /** Any error appears while loading ad */
        ERROR,
        /** Ad is currently displayed */
        AD_IS_DISPLAYED
    }

    /**
     * Non-null once the first load starts; isLoading treats a task that is not FINISHED as an
     * ongoing load.
     */
    private AdResponseTask fetchTask;
    /**
     * Null until a response arrives and again after each loadAd reset, so hasNetworks and
     * hasNextNetwork report false in between.
     */
    private AdResponse.MediationNetwork[] mediationNetworks;
    /**
     * Cursor into mediationNetworks; -1 means no network has been taken yet.
     */
    private int currentIndex = -1;
    private long loadStartTime = -1;
    /**
     * Shared by every fetch task this loader starts; every outcome is handed to the subclass on
     * the UI thread.
     */
    private SettingsCallback<AdResponse> responseCallback = new SettingsCallback<AdResponse>() {
        @Override
        public void onSettingsReceived(final AdResponse response) {
            synchronized (this) {
                mediationNetworks = response.networks;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() { onAdsLoaded(); }
                });
            }
        }

        @Override
        public void onSettingsError(final Throwable throwable) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onError(new CommunicationException(throwable));
                }
            });
        }

        @Override
        public void onSettingsCancelled(final boolean noInternet) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A true noInternet produces a NoInternetException and any other cancel a
                    // CommunicationException.
                    if (noInternet) {
                        onError(new NoInternetException());
                    } else {
                        onError(new CommunicationException("Ad request canceled"));
                    }
                }
            });
        }
    };

    /**
     * @param adFormat type of the ad loader (Interstitial, banner, rewarded video)
     */
    public AdLoader(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    protected synchronized void loadAd(Context context) {
        // Fails fast only when init has ended without success, including when AMSDK.init never
        // created an initializer. While init is still downloading, the load goes ahead. The
        // failure reaches the listener only if it implements OnFailedToLoad.
        if (!AMSDK.isInitSuccess() && AMSDK.isInitFinished()) {
            AdListener listener = AMSDK.getListener(adFormat);
            if (listener instanceof OnFailedToLoad) {
                ((OnFailedToLoad) listener).onFailed(AMError.NOT_INIT);
            }
            return;
        }
        // A second call during a fetch is ignored, so only one task per loader is in flight.
        if (isLoading()) {
            Logger.warn(tag, "Ad is already loading!");
            return;
        }
        loadStartTime = System.currentTimeMillis();
        mediationNetworks = null;
        currentIndex = -1;

        Logger.debug(tag, "Loading new ad array... [" + adFormat.label + "]");
        fetchTask = new AdResponseTask(context, adFormat);
        fetchTask.setCallback(responseCallback);
        fetchTask.execute(new String[]{"https://api.adhub.example"});
    }

    protected synchronized boolean isLoading() {
        return fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    protected synchronized boolean hasNextNetwork() {
        return mediationNetworks != null && currentIndex + 1 < mediationNetworks.length;
    }

    /**
     * Advances the cursor before reading. With 3 networks, calls return indices 0, 1 and 2, and
     * the fourth returns null because 2 + 1 < 3 is false.
     */
    protected synchronized AdResponse.MediationNetwork nextNetwork() {
        if (!hasNextNetwork()) {
            return null;
        }
        ++currentIndex;
        return mediationNetworks[currentIndex];
    }

    protected abstract void onError(InitException error);

    protected abstract void onAdsLoaded();

    /**
     * Maps a load failure to the public error code; any exception type not listed becomes
     * INTERNAL_ERROR.
     */
    protected AMError toError(Exception e) {
        if (e instanceof NoAdsException) {
            return AMError.NO_ADS;
        } else if (e instanceof CommunicationException) {
            return AMError.COMUNICATION_ERROR;
        } else {
            return AMError.INTERNAL_ERROR;
        }
    }

    /**
     * @return the system time when the loading process started
     */
    public long getLoadStartTime() {
        // Stays -1 until the first loadAd that gets past the init and already-loading checks.
        return loadStartTime;
    }

    protected synchronized boolean hasNetworks() {
        return mediationNetworks != null && mediationNetworks.length > 0;
    }

    /**
     * Lets subclasses post work to the UI thread without depending on ThreadUtils.
     */
    protected void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }
}
