/*
 * Starts the SDK by downloading publisher settings on an InitTask whose outcome comes back through
 * the SettingsCallback methods. On success it initializes each SDK-type partner network once,
 * collects the distinct ad formats, and, when auto-load is on, starts rewarded-video and
 * interstitial loads. Every callback outcome drops the held activity, and the readiness checks
 * read the response and error fields those callbacks set. Static helpers verify manifest entries
 * and libraries and persist the consent flag in shared preferences.
 */
package com.braleno.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.braleno.sdk.exceptions.CommunicationException;
import com.braleno.sdk.exceptions.InitException;
import com.braleno.sdk.networks.NetworkInitializer;
import com.braleno.sdk.models.AdFormat;
import com.braleno.sdk.models.AdNetwork.NetworkType;
import com.braleno.sdk.models.GdprConsent;
import com.braleno.sdk.models.InitResponse;
import com.braleno.sdk.models.NetworkName;
import com.braleno.sdk.requests.InitTask;
import com.braleno.sdk.requests.SettingsCallback;
import com.braleno.sdk.utils.ComponentChecker;
import com.braleno.sdk.utils.Logger;
import com.braleno.sdk.utils.PermissionChecker;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.List;

public class SdkInitializer implements SettingsCallback<InitResponse> {

    private static final String TAG = "SdkInitializer";

    private Throwable error;
    private InitTask settingsTask;
    private InitResponse initResponse;
    private Activity activity;
    public String appKey;

    /**
     * The download starts before the instance is returned, so callers must poll isSettingsReady or
     * isDownloadFinished rather than assume settings are present.
     */
    public static SdkInitializer initialize(Activity activity) {
        Logger.info(String.format("Initializing adhub SDK [v%s]", AMSDK.getVersion()));
        Logger.debug(TAG, String.format("Publisher package name '%s'", PermissionChecker.getPackageInfo(activity).packageName));
        SdkInitializer responseInitializer = new SdkInitializer(activity);
        responseInitializer.startSettingsDownload();
        return responseInitializer;
    }

    public SdkInitializer(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings({"ConstantConditions"})
    private void startSettingsDownload() {
        // Any earlier task is asked to stop before the field is overwritten, since afterwards it
        // could no longer be reached.
        if (settingsTask != null) {
            settingsTask.cancel(true);
        }

        settingsTask = new InitTask(activity);
        settingsTask.setCallback(this);
        // The endpoint is passed as the task's single parameter.
        settingsTask.execute(new String[]{"https://api.adhub.example/init"});
    }

    @Override
    @SuppressWarnings({"ConstantConditions"})
    public void onSettingsReceived(InitResponse settings) {
        // The response is stored before the network checks, so isSettingsReady reports true even
        // when the network list turns out empty.
        initResponse = settings;
        appKey = settings.appKey;
        try {
            InitResponse.Network[] ads = settings.networks;

            // The early return still passes through the finally block, which clears the activity.
            if (ads == null || ads.length < 1) {
                Logger.error("No ad network received from server. Please check your ad networks settings");
                return;
            }

            List<NetworkName> initializedNetworks = new ArrayList<>();
            List<AdFormat> adTypes = new ArrayList<>();

            for (InitResponse.Network ad : ads) {
                if (ad == null || ad.name == null) {
                    Logger.warn(TAG, ad == null ? "NULL" : ad.toLogString());
                    continue;
                }

                // The list holds NetworkName values, so a network listed twice is initialized once.
                if (!initializedNetworks.contains(NetworkName.fromName(ad.name))) {
                    // Only SDK-type networks get partner initialization; other types still
                    // contribute their formats below.
                    if (ad.type == NetworkType.SDK) {
                        Logger.debug(TAG, "Initializing " + ad.name);
                        // Throwable is caught so one failing partner SDK cannot stop the remaining
                        // networks or auto-loading.
                        try {
                            if (!NetworkInitializer.initializeNetwork(activity, ad, AMSDK.getGdprConsent(activity))) {
                                Logger.warn(TAG, "No initialization logic found for network - " + ad.name);
                            }
                        } catch (Throwable e) {
                            Logger.error("Error initializing partner SDK (" + ad.name + ")\n" + Logger.stackTrace(e));
                        }
                        // The name is recorded even when initialization failed or found no logic,
                        // so a later duplicate entry is skipped entirely. For entries A(SDK,
                        // BANNER) then A(SDK, VIDEO), the second is skipped and VIDEO is not
                        // collected from it. Non-SDK names are never recorded, so their duplicates
                        // are processed again.
                        initializedNetworks.add(NetworkName.fromName(ad.name));
                    }

                    for (InitResponse.Format adType : ad.formats) {
                        if (adType == null || adType.adFormat == null) {
                            Logger.warn(TAG, ad.name + " has no ad format or unknown format name");
                            continue;
                        }

                        // Keeps each format once, in first-seen order, so the auto-load loop below
                        // visits each format at most once.
                        if (!adTypes.contains(adType.adFormat)) {
                            adTypes.add(adType.adFormat);
                        }
                    }
                }
            }

            // INTERSTITIAL and VIDEO both map to the interstitial load, so a response carrying
            // both calls AMInterstitial.load twice; BANNER and any other format start nothing
            // here.
            if (AMSDK.isAutoLoad()) {
                for (AdFormat adFormat : adTypes) {
                    switch (adFormat) {
                        case REWARDED_VIDEO:
                            AMRewardedVideo.load(activity);
                            break;
                        case INTERSTITIAL:
                        case VIDEO:
                            AMInterstitial.load(activity);
                            break;
                        case BANNER:
                        default:
                    }
                }
            }
        } finally {
            // Runs on every exit path, including the early return and exceptions, so the activity
            // is not held once the settings have been handled.
            activity = null;
        }
    }

    @Override
    public void onSettingsError(Throwable throwable) {
        // Setting error makes isSettingsReady false, but initResponse is left unchanged.
        error = throwable;
        activity = null;
        Logger.error("Error loading settings: " + Logger.stackTrace(throwable));
    }

    @Override
    public void onSettingsCancelled(boolean noInternet) {
        activity = null;
        // Cancellation is turned into an error and routed through onSettingsError so the error
        // field and log are set the same way as for a failure.
        if (noInternet) {
            onSettingsError(new CommunicationException("No internet connection"));
        } else {
            onSettingsError(new IllegalStateException("Publisher settings download canceled"));
        }
    }

    boolean isSettingsReady() {
        return initResponse != null && error == null;
    }

    /**
     * FINISHED is reached after either success or failure, so this does not mean the settings are
     * usable.
     */
    boolean isDownloadFinished() {
        return settingsTask != null && settingsTask.getStatus() == AsyncTask.Status.FINISHED;
    }

    /**
     * Returns null until a response has arrived, and the server's array as-is afterwards.
     */
    InitResponse.Network[] getNetworks() {
        if (initResponse == null) {
            return null;
        }
        return initResponse.networks;
    }

    /**
     * Checks run in a fixed order and throw on the first problem: context, the two activities,
     * both permissions, Play Services, then appcompat. Missing ad network libraries are only
     * logged and do not block initialization.
     */
    public static void checkDependencies(Context context) throws InitException {
        if (context == null) {
            throw new InitException("Context can't be null");
        }

        if (!ComponentChecker.isActivityDeclared(context, AMActivity.class)) {
            throw new InitException("The activity " + AMActivity.class.getName()
                + " not present in AndroidManifest. SDK could not be initialized.");
        }

        if (!ComponentChecker.isActivityDeclared(context, AMBrowser.class)) {
            throw new InitException("The activity " + AMBrowser.class.getName()
                + " not present in AndroidManifest. SDK could not be initialized.");
        }
        if (!PermissionChecker.hasPermission(context, Manifest.permission.INTERNET)) {
            throw new InitException("Manifest is missing INTERNET " +
                "permissions. SDK could not be initialized.");
        }
        if (!PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            throw new InitException("Manifest is missing ACCESS_NETWORK_STATE " +
                "permissions. SDK could not be initialized.");
        }


        try {
            // Resolving the class literal forces the class to load, which throws
            // NoClassDefFoundError when the library is absent from the app.
            AdvertisingIdClient.class.getName();
        } catch (NoClassDefFoundError e) {
            throw new InitException("Missing base Play Services dependency. " +
                "SDK could not be initialized.");
        }


        try {
            AppCompatActivity.class.getName();
        } catch (NoClassDefFoundError e) {
            throw new InitException("Missing appcompat-v7 dependency. " +
                "SDK could not be initialized.");
        }

        List<NetworkName> availableNetworks = NetworkInitializer.getAvailableNetworks();

        for (NetworkName netName : NetworkName.values()) {
            // UNKNOWN is skipped because it has no library to look for.
            if (netName != NetworkName.UNKNOWN && !availableNetworks.contains(netName)) {
                Logger.error("Missing " + netName.displayName + " dependency");
            }
        }
    }

    /**
     * Compares case-sensitively against the raw names from the response, and returns false until
     * settings have arrived.
     */
    public boolean hasNetworkName(String networkName) {
        if (networkName == null) {
            return false;
        }

        if (initResponse == null || initResponse.networks == null) {
            return false;
        }

        for (int i = 0; i < initResponse.networks.length; i++) {
            InitResponse.Network network = initResponse.networks[i];
            if (network != null && networkName.equals(network.name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The flag lives in a private preferences file named after AMSDK, under a key named after
     * GdprConsent.
     */
    static GdprConsent loadConsent(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(AMSDK.class.getName(), Context.MODE_PRIVATE);

        // With no stored key the result is (false, false); otherwise the second argument is true,
        // marking that a choice was saved.
        if (!preferences.contains(GdprConsent.class.getName())) {
            return new GdprConsent(false, false);
        } else {
            return new GdprConsent(preferences.getBoolean(GdprConsent.class.getName(), false), true);
        }
    }

    static void saveConsent(Context context, boolean value) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(AMSDK.class.getName(), Context.MODE_PRIVATE);
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        preferences.edit().putBoolean(GdprConsent.class.getName(), value).apply();
    }
}
