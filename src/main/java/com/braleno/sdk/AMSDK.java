package com.braleno.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import com.braleno.sdk.exceptions.InitException;
import com.braleno.sdk.networks.NetworkInitializer;
import com.braleno.sdk.listeners.AdListener;
import com.braleno.sdk.listeners.GdprDialogListener;
import com.braleno.sdk.models.AdFormat;
import com.braleno.sdk.models.GdprConsent;
import com.braleno.sdk.requests.AppKeyStore;
import com.braleno.sdk.utils.AnalyticsInit;
import com.braleno.sdk.utils.Logger;
import com.braleno.sdk.views.GdprDialog;

/**
 * Entry point for the SDK.
 * Start by calling {@link AMSDK#init(Activity, String)}
 * To load and display a banner ad, call {@link AMBanner}
 * To load and display an interstitial or video ad, call {@link AMInterstitial}
 * To load and display an interstitial or video ad and reward the user, call {@link AMRewardedVideo}
 */
public final class AMSDK {

    /**
     * Volatile fields are read and written inside synchronized methods as well.
     */
    private static volatile boolean testMode = false;
    private static volatile boolean autoLoad = true;
    private static GdprConsent gdprConsent;

    private static SdkInitializer sdkInitializer;
    private static Context context;

    /**
     * Call to initialize the SDK.
     * The app key can be set only once.
     *
     * @param activity the activity that uses the SDK and will be shown on callbacks.
     * @param appKey The app key obtained after registering the publisher account.
     */
    public synchronized static void init(Activity activity, final String appKey) {
        // Null and empty keys are rejected before any state changes, so init can be called again
        // with a valid key.
        if (!isValidAppKey(appKey)) {
            Logger.error("Invalid app key.");
            return;
        }
        // A second init with the same key does nothing, and one with a different key is logged and
        // ignored. appKey is set only when the server responds, so a retry is possible while the
        // first download is still pending.
        if (sdkInitializer != null && sdkInitializer.appKey != null) {
            if (!appKey.equals(sdkInitializer.appKey)) {
                Logger.error("AdHub SDK app key can be setup only once");
            }
            return;
        }
        try {
            // Any missing manifest entry, permission or library stops init here, before the app
            // key or analytics are set up.
            SdkInitializer.checkDependencies(activity.getApplicationContext());
        } catch (InitException e) {
            if (TextUtils.isEmpty(e.getMessage())) {
                Logger.error("Unknown error. SDK not init.\n" + Logger.stackTrace(e));
            } else {
                Logger.error(e.getMessage());
            }
            return;
        }

        AppKeyStore.setAppKey(appKey);
        AnalyticsInit.initialize(activity.getApplicationContext());

        // Only the application context is kept, so the SDK does not hold on to the activity after
        // init.
        context = activity.getApplicationContext();
        sdkInitializer = SdkInitializer.initialize(activity);
    }

    private static synchronized boolean isValidAppKey(String appKey) {
        return appKey != null && appKey.length() > 0;
    }

    /**
     * Call this method to enable (or not) the test mode.
     *
     * @param enabled {@code true} if you want to enable test mode.
     */
    public synchronized static void setTestMode(boolean enabled) {
        AMSDK.testMode = enabled;
    }

    /**
     * Returns whether or not test mode is enabled.
     *
     * @return {@code true} is the test mode is enabled. Otherwise, {@code false}.
     */
    public synchronized static boolean isTestMode() {
        return AMSDK.testMode;
    }

    /**
     * Returns the context of the {@link AMSDK#init(Activity, String) init(Activity, String)} method
     * or {@code null} if the SDK was not yet init.
     *
     * @return The Context used for initializing the SDK.
     */
    public synchronized static Context getContext() {
        return context;
    }

    /**
     * Returns the app key that was used in {@link AMSDK#init(Activity, String) init(Activity, String)}.
     *
     * @return The app key set  before
     * or {@code null} if the SDK wasn't initialized yet.
     */
    public synchronized static String getAppKey() {
        if(sdkInitializer == null) {
            return null;
        }
        return sdkInitializer.appKey;
    }

    /**
     * Returns whether the initialization process has finished or not.
     *
     * @return True when initialization has finish. Otherwise, false.
     */
    public synchronized static boolean isInitFinished() {
        // This is also true when init was never called, so callers that see "finished but not
        // successful" treat it as not initialized.
        return sdkInitializer == null || sdkInitializer.isDownloadFinished();
    }

    /**
     * Returns whether the init process has received the app key or not.
     *
     * @return true when initialization has finish successfully. Otherwise, false.
     */
    public synchronized static boolean isInitSuccess() {
        // This is true only after the settings download succeeded and no error was recorded.
        return context != null && sdkInitializer != null && sdkInitializer.isSettingsReady();
    }

    /**
     * Returns a listener for an ad type.
     * This is only for internal use.
     *
     * @param format The ad type.
     * @return The corresponding listener to an ad type.
     */
    public synchronized static AdListener getListener(AdFormat format) {
        // INTERSTITIAL and VIDEO share one listener because both are served through
        // AMInterstitial.
        switch (format) {
            case BANNER:
                return AMBanner.getListener();
            case INTERSTITIAL:
            case VIDEO:
                return AMInterstitial.getListener();
            case REWARDED_VIDEO:
                return AMRewardedVideo.getListener();
            default:
                return null;
        }
    }

    /**
     * Return the current version of the SDK
     *
     * @return a string with the version in x.y.z format
     */
    public synchronized static String getVersion() {
        return "1.8.0";
    }

    /**
     * Returns whether the SDK loads ads automatically once the initialization has finished.
     *
     * Default value is {@code true}
     *
     * @return {@code true} if the SDK loads ads automatically. Otherwise, {@code false}.
     */
    public synchronized static boolean isAutoLoad() {
        return autoLoad;
    }

    /**
     * Call to set the auto load behavior.
     *
     * @param autoLoad {@code true} to enable the auto load behavior.
     *                 {@code false} to disable the auto load behavior.
     */
    public synchronized static void setAutoLoad(boolean autoLoad) {
        AMSDK.autoLoad = autoLoad;
    }

    /**
     * Returns whether or not the SDK has this ad network.
     *
     * @param networkName The ad network name.
     * @return {@code true} if the SDK has this network. Otherwise, {@code false}.
     */
    public synchronized static boolean hasNetworkName(String networkName) {
        // This returns false until the settings arrive, even for networks that will appear in the
        // response.
        if (sdkInitializer == null || !sdkInitializer.isSettingsReady()) {
            return false;
        }
        return sdkInitializer.hasNetworkName(networkName);
    }

    /**
     * Shows the GDPR dialog that request consent to user.
     *
     * @param activity The activity used to call the method.
     * @param listener The listener that receives information on the dialog closed event.
     */
    public synchronized static void showGdprNotice(final Activity activity, final GdprDialogListener listener) {
        GdprDialog dialog = new GdprDialog(activity, R.style.AMDialog);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        }
        dialog.setListener(new GdprDialogListener() {
            @Override
            public void onOptionSelected(boolean consent) {
                // The consent is saved and pushed to the networks before the caller's listener
                // runs.
                setGdprConsent(activity, consent);
                if (listener != null) {
                    listener.onOptionSelected(consent);
                }
            }

            @Override
            public void onCancelled() {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
        dialog.show();
    }

    /**
     * Programmatically assign the GDPR consent, when you have it.
     *
     * @param activity Activity instance with AMActivity declared in Manifest
     * @param value Set the value of consent
     */
    public synchronized static void setGdprConsent(Activity activity, boolean value){
        // The in-memory value takes priority over the stored one; isSet is true because the value
        // was given explicitly.
        gdprConsent = new GdprConsent(value, true);
        SdkInitializer.saveConsent(activity, value);
        // Networks are updated only once settings exist; before that, SdkInitializer reads the
        // saved consent when it initializes each network.
        if (isInitSuccess()) {
            NetworkInitializer.updateConsent(activity, sdkInitializer.getNetworks(), value);
        }
    }

    /**
     * Get the GDPR content.
     *
     * @param context The current context
     * @return {@code true} if you have given permission. Otherwise {@code false}
     */
    public synchronized static boolean getGdprConsent(Context context) {
        try {
            // The value loads lazily from preferences once and is then cached for the process.
            if (gdprConsent == null) {
                gdprConsent = SdkInitializer.loadConsent(context);
            }
            return gdprConsent.consent;
        } catch (Throwable e) {
            Logger.error(Logger.stackTrace(e));
        }
        return false;
    }

    /**
     * Check if the consent has been set.
     *
     * @param context The current context
     * @return {@code true} if the user has given consent or refused it.
     */
    public synchronized static boolean wasConsentSet(Context context) {
        try {
            if (gdprConsent == null) {
                gdprConsent = SdkInitializer.loadConsent(context);
            }
            return gdprConsent.isSet;
        } catch (Throwable e) {
            Logger.error(Logger.stackTrace(e));
        }
        return false;
    }
}
