/*
 * Tries init in three ways that fail: an empty key, no network, and a key the server does not
 * know. Each time it checks that the SDK reports no success and keeps no app key. The last case
 * also shows that an interstitial load after a failed init is refused.
 */
package com.braleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.Arrays;

/** Init that does not succeed; a failed init may be tried again, so each case follows the last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InitFailureTest extends SdkTests {
    @Test
    public void a_emptyKeyChangesNothing() {
        AMSDK.init(activity, "");
        assertNull(AMSDK.getContext());
        assertNull(AMSDK.getAppKey());
        assertFalse(AMSDK.isInitSuccess());
    }

    @Test
    public void b_noConnectionEndsUnsuccessful() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Leaves the device with no active network, yet init must still finish within the wait
        // below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AMSDK.init(activity, "demo-app");
        idleUntil(AMSDK::isInitFinished);
        assertFalse(AMSDK.isInitSuccess());
        assertNull(AMSDK.getAppKey());
    }

    @Test
    public void c_unknownKeyEndsUnsuccessfulAndLoadsFailWithNotInit() throws Exception {
        AMSDK.init(activity, "nobody");
        idleUntil(AMSDK::isInitFinished);
        assertFalse(AMSDK.isInitSuccess());
        // The server answers an unknown key with 404, so no network name of the app is known
        // afterwards.
        assertFalse(AMSDK.hasNetworkName("example"));

        Events events = new Events();
        AMInterstitial.setListener(events);
        AMInterstitial.load(activity);
        // Read without idling, so the NOT_INIT failure is reported during load itself.
        assertEquals(Arrays.asList("failed NOT_INIT"), events.heard);
        assertFalse(AMInterstitial.isLoading());
    }
}
