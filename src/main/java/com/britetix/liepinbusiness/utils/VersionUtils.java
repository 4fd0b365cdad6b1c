/*
 * Returns versionName from this package's own PackageInfo, or an empty string if the lookup throws
 * NameNotFoundException.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name from its manifest.
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
