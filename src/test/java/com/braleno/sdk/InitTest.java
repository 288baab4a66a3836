package com.braleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Init with a known key; the app "fallback-app" lists one network twice, after one with no code. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InitTest extends SdkTests {
    private final Events interstitial = new Events();

    @Test
    public void a_knownKeyInitsAndAutoLoadsThroughTheWaterfall() throws Exception {
        AMInterstitial.setListener(interstitial);
        AMSDK.init(activity, "fallback-app");
        idleUntil(AMSDK::isInitFinished);

        assertTrue(AMSDK.isInitSuccess());
        assertEquals("fallback-app", AMSDK.getAppKey());
        assertEquals(activity.getApplicationContext(), AMSDK.getContext());
        assertTrue(AMSDK.hasNetworkName("example"));
        assertFalse(AMSDK.hasNetworkName("missing"));
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.endsWith("Initializing example")).count());

        // The listed interstitial loads by itself: "other" has no adapter and the first "example"
        // no placement, so the ad comes from the next one.
        idleUntil(AMInterstitial::isReady);
        assertEquals(Arrays.asList("loaded"), interstitial.heard);
        assertFalse(AMRewardedVideo.isLoading());
        AMInterstitial.show(activity);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ad).getMessage().toString().contains("fallback-interstitial"));
    }

    @Test
    public void b_formatNoNetworkServesFailsWithNoAds() throws Exception {
        Events rewarded = new Events();
        AMRewardedVideo.setListener(rewarded);
        AMRewardedVideo.load(activity);
        idleUntil(() -> !rewarded.heard.isEmpty());
        assertEquals(Arrays.asList("failed NO_ADS"), rewarded.heard);
        assertFalse(AMRewardedVideo.isReady());
    }
}
