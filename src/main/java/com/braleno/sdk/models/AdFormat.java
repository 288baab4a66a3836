package com.braleno.sdk.models;

/**
 * The ad formats the SDK can serve, each with the name the AdHub server uses for it.
 */
public enum AdFormat {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    VIDEO("video"),
    REWARDED_VIDEO("rewarded_video");

    public final String label;

    AdFormat(String label) {
        this.label = label;
    }

    /**
     * @param label the format's name on the server
     * @return the format with that name, or {@code null} for an unknown one.
     */
    public static AdFormat fromLabel(String label) {
        for (AdFormat format : values()) {
            if (format.label.equals(label)) {
                return format;
            }
        }
        return null;
    }
}
