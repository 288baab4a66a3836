package com.braleno.sdk.listeners;

/**
 * Hears the user's answer to the GDPR consent notice.
 */
public interface GdprDialogListener {
    /** @param consent {@code true} when the user agreed. */
    void onOptionSelected(boolean consent);

    /** The notice was closed without an answer. */
    void onCancelled();
}
