package com.braleno.sdk.models;

/**
 * The user's GDPR consent, and whether it was ever given or refused.
 */
public class GdprConsent {
    public final boolean consent;
    public final boolean isSet;

    public GdprConsent(boolean consent, boolean isSet) {
        this.consent = consent;
        this.isSet = isSet;
    }
}
