package com.braleno.sdk.networks;

import android.app.Activity;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.controllers.AdController;
import com.braleno.sdk.models.AdFormat;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.models.NetworkName;
import com.example.ads.ExampleAd;
import com.example.ads.ExampleAdListener;

/**
 * The ad of one mediation network: an adapter over the partner's SDK that reports its events back
 * to the controller.
 */
public class NetworkAd implements ExampleAdListener {
    private final AdResponse.MediationNetwork network;
    private final ExampleAd ad;
    private final AdController controller;

    private NetworkAd(AdResponse.MediationNetwork network, ExampleAd ad, AdController controller) {
        this.network = network;
        this.ad = ad;
        this.controller = controller;
        ad.setListener(this);
    }

    /**
     * @return the network's ad, or {@code null} when the SDK has no adapter for the network.
     */
    public static NetworkAd create(AdResponse.MediationNetwork network, AdFormat format, AdController controller) {
        switch (NetworkName.fromName(network.name)) {
            case EXAMPLE:
                return new NetworkAd(network, new ExampleAd(network.placement, format == AdFormat.REWARDED_VIDEO), controller);
            default:
                return null;
        }
    }

    /** Loads a test ad while the SDK is in test mode. */
    public void load() {
        ad.load(AMSDK.isTestMode());
    }

    public void show(Activity activity) {
        ad.show(activity);
    }

    @Override
    public void onAdLoaded() {
        controller.onNetworkLoaded();
    }

    @Override
    public void onAdFailed(String reason) {
        controller.onNetworkFailed(network.name + ": " + reason);
    }

    @Override
    public void onAdShown() {
        controller.onNetworkShown();
    }

    @Override
    public void onRewarded() {
        controller.onNetworkRewarded();
    }

    @Override
    public void onAdClosed() {
        controller.onNetworkClosed();
    }
}
