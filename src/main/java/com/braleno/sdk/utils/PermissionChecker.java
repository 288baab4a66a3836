package com.braleno.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

public final class PermissionChecker {

    private PermissionChecker() {}

    /**
     * @return the app's package info, with its activities and requested permissions.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return whether the app's manifest asks for the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        String[] requested = getPackageInfo(context).requestedPermissions;
        return requested != null && Arrays.asList(requested).contains(permission);
    }
}
