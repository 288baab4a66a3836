/*
 * Stand-in for the partner ad network "Example Ads" (see ExampleAds): one interstitial or rewarded
 * ad, shown as a dialog that says whether it is a test ad and whether it is personalised.
 */
package com.example.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ExampleAd {
    private final String placementId;
    private final boolean rewarded;
    private ExampleAdListener listener;
    private boolean testAd;

    public ExampleAd(String placementId, boolean rewarded) {
        this.placementId = placementId;
        this.rewarded = rewarded;
    }

    public void setListener(ExampleAdListener listener) {
        this.listener = listener;
    }

    public void load(boolean testAd) {
        if (!ExampleAds.isInitialized() || placementId == null || placementId.isEmpty()) {
            listener.onAdFailed("no fill");
            return;
        }
        this.testAd = testAd;
        listener.onAdLoaded();
    }

    public void show(Activity activity) {
        String text = (testAd ? "Test ad" : "Ad") + " for " + placementId + ", "
                + (ExampleAds.isPersonalised() ? "personalised" : "not personalised");
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (rewarded) {
                    listener.onRewarded();
                }
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdShown();
    }
}
