package com.braleno.sdk.models;

/**
 * The reasons an ad fails to load, as given to {@link com.braleno.sdk.listeners.OnFailedToLoad}.
 */
public enum AMError {
    /** The SDK was not initialized successfully. */
    NOT_INIT,
    /** No network had an ad to show. */
    NO_ADS,
    /** The AdHub server could not be reached or answered with an error. */
    COMUNICATION_ERROR,
    /** Any other failure. */
    INTERNAL_ERROR
}
