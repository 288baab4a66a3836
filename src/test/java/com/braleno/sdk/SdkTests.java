package com.braleno.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.braleno.sdk.listeners.AMRewardedListener;
import com.braleno.sdk.models.AMError;

import adhub.AdHubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the SDK's tests share: the AdHub server stand-in, which the SDK is pointed at, an activity,
 * waiting, and a listener that records. Each test class runs in a JVM of its own, since the SDK
 * keeps its state in statics; its tests run in name order.
 */
@RunWith(RobolectricTestRunner.class)
abstract class SdkTests {
    private static AdHubServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new AdHubServer(AdHubServer.DATA, 0);
            System.setProperty("adhub.url", server.url());
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Records the events it hears, in order. */
    static class Events implements AMRewardedListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onShown() {
            heard.add("shown");
        }

        @Override
        public void onClosed() {
            heard.add("closed");
        }

        @Override
        public void onRewarded() {
            heard.add("rewarded");
        }

        @Override
        public void onFailed(AMError error) {
            heard.add("failed " + error);
        }
    }
}
