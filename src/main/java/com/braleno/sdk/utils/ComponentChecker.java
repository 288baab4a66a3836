/*
 * Tells whether the manifest declares a given activity, by reading the package info that
 * PermissionChecker fetches.
 */
package com.braleno.sdk.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;

public final class ComponentChecker {

    private ComponentChecker() {}

    /**
     * @return whether the app's manifest declares the activity.
     */
    public static boolean isActivityDeclared(Context context, Class<?> activity) {
        ActivityInfo[] activities = PermissionChecker.getPackageInfo(context).activities;
        // activities is null when the manifest declares none, and matching is by the fully
        // qualified class name.
        if (activities != null) {
            for (ActivityInfo info : activities) {
                if (activity.getName().equals(info.name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
