package com.braleno.sdk.listeners;

import com.braleno.sdk.models.AMError;

/**
 * Hears that an ad failed to load.
 */
public interface OnFailedToLoad {
    void onFailed(AMError error);
}
