package com.braleno.sdk.models;

import org.json.JSONObject;

/**
 * An ad network as the AdHub server names it.
 */
public class AdNetwork {

    /**
     * How the SDK reaches a network.
     */
    public enum NetworkType {
        /** A partner whose SDK the app bundles. */
        SDK
    }

    public String name;
    public NetworkType type;

    AdNetwork(JSONObject json) {
        name = json.optString("name", null);
        for (NetworkType networkType : NetworkType.values()) {
            if (networkType.name().equals(json.optString("type"))) {
                type = networkType;
            }
        }
    }
}
