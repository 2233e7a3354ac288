/*
 * Sends the user toward a destination. It first tries a map app, found by its package name,
 * through a deep link; otherwise it opens a web route page in the in-app browser. The web route
 * needs the user's own coordinates, so when they are missing a toast reports the lost position and
 * nothing opens.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtils;

public class MapNavigator {
    public static void navigateTo(Context context, double myLat, double myLng, String toTag,
            double toLat, double toLng) {
        // If the app is present but building or starting the intent throws, for example when no
        // activity handles the link, the same fallback runs as when the app is not installed.
        if (isAppInstalled(context, "com.autonavi.minimap")) {
            try {
                Intent intent = buildAmapIntent(toTag, toLat, toLng);

                if (intent != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                navigateOrWarn(context, myLat, myLng, toTag, toLat, toLng);
            }
        } else {
            navigateOrWarn(context, myLat, myLng, toTag, toLat, toLng);
        }
    }

    public static void navigateOrWarn(Context context, double myLat, double myLng, String toTag,
            double toLat, double toLng) {
        // Only the user's own position is checked here; the destination is passed on as given.
        if (!isValidPosition(myLat, myLng)) {
            ToastUtils.showToastRes(context, R.string.sp_map_path_my_position_lost);
        } else {
            openWebRoute(context, myLat, myLng, toTag, toLat, toLng);
        }
    }

    private static boolean isValidPosition(double lat, double lng) {
        // A latitude or a longitude of exactly 0 counts as missing, so a position with either
        // coordinate at 0 takes the toast path.
        return lat != 0 && lng != 0;
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        //是否安装由系统的包管理器回答：别的 App 的数据目录本 App 看不到。
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent buildAmapIntent(String name, double toLat, double toLng) {

        // The point name is URL-encoded, and the coordinates are written with Double.toString.
        // setPackage limits resolution to that one app.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://viewMap?poiname=" + Uri.encode(name) + "&lat=" + Double.toString(toLat) + "&lon=" + Double.toString(toLng) + "&dev=0"));
        intent.setPackage("com.autonavi.minimap");

        return intent;
    }

    private static void openWebRoute(Context context, double myLat, double myLng, String toTag,
            double toLat, double toLng) {

        // Each point becomes "lat,lng(label)" in the query. The own-position label comes from a
        // string resource, and the destination label is URL-encoded.
        String url = String.format("http://mo.amap.com/?from=%1$s,%2$s(%3$s)&to=%4$s,%5$s(%6$s)&type=0&opt=1&dev=0",
                Double.toString(myLat), Double.toString(myLng), context.getString(R.string.sp_map_my_position),
                Double.toString(toLat), Double.toString(toLng), Uri.encode(toTag));

        InternalBrowserLauncher.openBrowser(context, url, context.getString(R.string.sp_map_path_plan));
    }

}
