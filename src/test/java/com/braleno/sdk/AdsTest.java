/*
 * Runs the SDK under Robolectric in name order because the tests share the SDK's static state. a
 * initializes with auto-load off, and b and the later tests rely on that init. c loads and shows
 * an interstitial in test mode, d loads and shows a rewarded video out of test mode, and e checks
 * the banner listener.
 */
package com.braleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.braleno.sdk.models.AdFormat;
import com.example.ads.ExampleAds;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Interstitial and rewarded ads of the app "demo-app", which init does not load by itself here. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest extends SdkTests {
    /**
     * JUnit builds a new test instance for each method, so each test records only its own events.
     */
    private final Events events = new Events();

    @Test
    public void a_withoutAutoLoadNothingLoadsByItself() throws Exception {
        AMSDK.setAutoLoad(false);
        AMSDK.init(activity, "demo-app");
        idleUntil(AMSDK::isInitFinished);
        assertTrue(AMSDK.isInitSuccess());
        // With auto-load off, a finished init leaves both formats neither loading nor ready.
        assertFalse(AMInterstitial.isLoading() || AMInterstitial.isReady());
        assertFalse(AMRewardedVideo.isLoading() || AMRewardedVideo.isReady());
    }

    @Test
    public void b_consentReachesThePartnerAfterInit() {
        AMSDK.setGdprConsent(activity, true);
        assertTrue(ExampleAds.isPersonalised());
        AMSDK.setGdprConsent(activity, false);
        assertFalse(ExampleAds.isPersonalised());
    }

    @Test
    public void c_interstitialInTestModeLoadsShowsAndCloses() throws Exception {
        AMSDK.setTestMode(true);
        AMInterstitial.setListener(events);
        AMInterstitial.load(activity);
        // load returns while the request is still pending; idleUntil then runs until the ad is
        // ready.
        assertTrue(AMInterstitial.isLoading());
        idleUntil(AMInterstitial::isReady);
        assertEquals(Arrays.asList("loaded"), events.heard);

        AMInterstitial.show(activity);
        assertTrue(AMInterstitial.isDisplayed());
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        // In test mode the partner's ad message starts with Test ad for and the placement; d
        // expects Ad for once test mode is off.
        assertTrue(shadowOf(ad).getMessage().toString().startsWith("Test ad for demo-interstitial"));
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the listener calls posted there before the events are
        // checked.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events.heard);
        assertFalse(AMInterstitial.isDisplayed());
    }

    @Test
    public void d_rewardedVideoRewardsBeforeClosing() throws Exception {
        AMSDK.setTestMode(false);
        AMRewardedVideo.setListener(events);
        AMRewardedVideo.load(activity);
        idleUntil(AMRewardedVideo::isReady);

        AMRewardedVideo.show(activity);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ad).getMessage().toString().startsWith("Ad for demo-rewarded"));
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The reward is heard before the close.
        assertEquals(Arrays.asList("loaded", "shown", "rewarded", "closed"), events.heard);
    }

    @Test
    public void e_bannerListenerIsTheOneTheSdkReads() {
        AMBanner.setListener(events);
        // The banner listener is the one AdController reads for BANNER through AMSDK.getListener.
        assertSame(events, AMSDK.getListener(AdFormat.BANNER));
    }
}
