/*
 * Launches an installed map app into driving-route planning toward a point and a name. isAvilible
 * checks whether a package is installed. Each route method builds that app's URI scheme and hands
 * it to open, which pins the intent to that package.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调起第三方地图导航，x 为纬度，y 为经度
 */
public class OpenMapUtils {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that is the false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void gaoDe(Context context, String address, String x, String y) {
        // The coordinates are inserted exactly as given, and only the address is URI-encoded.
        open(context, "com.autonavi.minimap", "amapuri://route/plan/?dlat=" + x + "&dlon=" + y
                + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
    }

    public static void goToBaiduActivity(Context context, String address, String x, String y) {
        open(context, "com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:" + x + "," + y
                + "|name:" + Uri.encode(address) + "&coord_type=gcj02&mode=driving");
    }

    public static void gotoTengxun(Context context, String address, String x, String y) {
        open(context, "com.tencent.map", "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address)
                + "&tocoord=" + x + "," + y);
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package keeps the URI from resolving to a different app. If that package is
        // absent, startActivity throws, so call isAvilible first.
        intent.setPackage(packageName);
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
