package com.braleno.sdk.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id, which the ad requests send.
 */
public final class AnalyticsInit {
    private static volatile String advertisingId;

    private AnalyticsInit() {}

    /**
     * Reads the id on a background thread, since Play services refuses to on the main one.
     */
    public static void initialize(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    Logger.warn("AnalyticsInit", "No advertising id: " + e);
                }
            }
        }).start();
    }

    /**
     * @return the advertising id, or {@code null} when there is none.
     */
    public static String getAdvertisingId() {
        return advertisingId;
    }
}
