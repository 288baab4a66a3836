package com.braleno.sdk.models;

/**
 * The partner networks the SDK has code for.
 */
public enum NetworkName {
    EXAMPLE("Example Ads", "example", "com.example.ads.ExampleAds"),
    UNKNOWN("Unknown", null, null);

    public final String displayName;
    /** The network's name on the AdHub server. */
    public final String serverName;
    /** A class of the partner's SDK, present when the app bundles it. */
    public final String sdkClass;

    NetworkName(String displayName, String serverName, String sdkClass) {
        this.displayName = displayName;
        this.serverName = serverName;
        this.sdkClass = sdkClass;
    }

    /**
     * @param name a network's name on the server
     * @return the network with that name, or {@link #UNKNOWN}.
     */
    public static NetworkName fromName(String name) {
        for (NetworkName networkName : values()) {
            if (networkName.serverName != null && networkName.serverName.equals(name)) {
                return networkName;
            }
        }
        return UNKNOWN;
    }
}
