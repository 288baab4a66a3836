package com.braleno.sdk.requests;

/**
 * Hears how a request to the AdHub server ended.
 *
 * @param <T> the parsed answer
 */
public interface SettingsCallback<T> {
    void onSettingsReceived(T settings);

    void onSettingsError(Throwable throwable);

    /** @param noInternet {@code true} when the task ended because there was no connection. */
    void onSettingsCancelled(boolean noInternet);
}
