package com.braleno.sdk.exceptions;

/**
 * No network of the waterfall had an ad.
 */
public class NoAdsException extends InitException {

    public NoAdsException() {
        super("No ads available");
    }
}
