package com.braleno.sdk;

import com.braleno.sdk.listeners.AMListener;

/**
 * Holds the listener of banner ads.
 */
public final class AMBanner {
    private static AMListener listener = null;

    private AMBanner() {}

    /**
     * Returns the {@link AMListener} instance previously set by {@link #setListener(AMListener)}.
     *
     * @return The {@link AMListener} instance that will be used to send event calls.
     */
    public synchronized static AMListener getListener() {
        return listener;
    }

    /**
     * Set the listener to receive the events of banner ads.
     *
     * @param l the instance that will receive the callbacks.
     */
    public synchronized static void setListener(AMListener l) {
        listener = l;
    }
}
