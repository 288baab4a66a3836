/*
 * Stand-in for the SDK of the partner ad network "Example Ads", an ad service that can't be had
 * here. Its ads are plain dialogs; an ad fills whenever the SDK was initialized and a placement is
 * given.
 */
package com.example.ads;

import android.content.Context;

public final class ExampleAds {
    private static boolean initialized;
    private static boolean personalised;

    private ExampleAds() {}

    /** @param personalised whether the user agreed to personalised ads */
    public static synchronized void initialize(Context context, boolean personalised) {
        initialized = true;
        ExampleAds.personalised = personalised;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setPersonalised(boolean personalised) {
        ExampleAds.personalised = personalised;
    }

    public static synchronized boolean isPersonalised() {
        return personalised;
    }
}
