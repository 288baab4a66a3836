/*
 * Drives the consent notice to each of its three endings (back, agree and disagree) and checks two
 * things: what the listener heard and what consent the SDK then reports. Each test opens the
 * notice with showNotice, whose listener writes its answer into answers as "true", "false" or
 * "cancelled".
 */
package com.braleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.braleno.sdk.listeners.GdprDialogListener;
import com.braleno.sdk.views.GdprDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The consent notice; the cancel case comes first, while no consent is set. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GdprTest extends SdkTests {
    /**
     * JUnit makes a new instance for each test, so this list starts empty and holds only that
     * test's answers.
     */
    private final List<String> answers = new ArrayList<>();

    private Dialog showNotice() {
        AMSDK.showGdprNotice(activity, new GdprDialogListener() {
            @Override
            public void onOptionSelected(boolean consent) {
                answers.add(String.valueOf(consent));
            }

            @Override
            public void onCancelled() {
                answers.add("cancelled");
            }
        });
        // Takes the dialog shown most recently, which must be the notice this call just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GdprDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void a_cancelSetsNoConsent() {
        showNotice().onBackPressed();
        // Runs what the back press left queued on the main looper, so the cancel answer is
        // recorded before answers is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancelled]", answers.toString());
        assertFalse(AMSDK.wasConsentSet(activity));
    }

    @Test
    public void b_agreeIsKept() {
        Dialog dialog = showNotice();
        dialog.findViewById(R.id.am_gdpr_agree).performClick();
        // Read without idling, so the agree answer reaches the listener during the click itself.
        assertEquals("[true]", answers.toString());
        assertFalse(dialog.isShowing());
        assertTrue(AMSDK.getGdprConsent(activity));
        assertTrue(AMSDK.wasConsentSet(activity));
        assertTrue(SdkInitializer.loadConsent(activity).consent);
    }

    @Test
    public void c_disagreeIsKept() {
        showNotice().findViewById(R.id.am_gdpr_disagree).performClick();
        assertEquals("[false]", answers.toString());
        assertFalse(AMSDK.getGdprConsent(activity));
        assertFalse(SdkInitializer.loadConsent(activity).consent);
        // Disagreeing still counts as set, unlike the cancel case, where no consent is kept at
        // all.
        assertTrue(SdkInitializer.loadConsent(activity).isSet);
    }
}
