package com.braleno.sdk.requests;

/**
 * The app key set by {@link com.braleno.sdk.AMSDK#init}, sent with every request.
 */
public final class AppKeyStore {
    private static String appKey;

    private AppKeyStore() {}

    public synchronized static String getAppKey() {
        return appKey;
    }

    public synchronized static void setAppKey(String key) {
        appKey = key;
    }
}
