package com.braleno.sdk.networks;

import android.app.Activity;

import com.braleno.sdk.models.AdNetwork;
import com.braleno.sdk.models.NetworkName;
import com.example.ads.ExampleAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Initializes the partner networks' SDKs and passes them the user's consent.
 */
public final class NetworkInitializer {

    private NetworkInitializer() {}

    /**
     * @return the networks whose partner SDK the app bundles.
     */
    public static List<NetworkName> getAvailableNetworks() {
        List<NetworkName> available = new ArrayList<>();
        for (NetworkName networkName : NetworkName.values()) {
            try {
                if (networkName.sdkClass != null) {
                    Class.forName(networkName.sdkClass);
                    available.add(networkName);
                }
            } catch (ClassNotFoundException e) {
                // The app doesn't bundle this partner.
            }
        }
        return available;
    }

    /**
     * @return {@code false} when the SDK has no code for the network.
     */
    public static boolean initializeNetwork(Activity activity, AdNetwork network, boolean consent) {
        switch (NetworkName.fromName(network.name)) {
            case EXAMPLE:
                ExampleAds.initialize(activity.getApplicationContext(), consent);
                return true;
            default:
                return false;
        }
    }

    public static void updateConsent(Activity activity, AdNetwork[] networks, boolean value) {
        for (AdNetwork network : networks) {
            if (network != null && NetworkName.fromName(network.name) == NetworkName.EXAMPLE) {
                ExampleAds.setPersonalised(value);
            }
        }
    }
}
