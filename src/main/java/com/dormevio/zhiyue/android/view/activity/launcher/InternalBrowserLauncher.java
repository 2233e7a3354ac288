/*
 * Builds and reads the launch intent for the in-app browser activity. Every start method funnels
 * into createBrowserIntent, which may append a query suffix to the URL and then writes each option
 * as an extra. The static getters are the receiving side: they read those same keys back, with
 * defaults that match what the start methods usually send. The public start methods differ only in
 * which title, footer, header-title, suffix and cookie presets they pass.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.InternalBrowser;

public class InternalBrowserLauncher {
    public static String getUrl(Intent preIntent) {
        return preIntent.getStringExtra("url");
    }

    public static String getTitle(Intent preIntent) {
        return preIntent.getStringExtra("title");
    }

    public static boolean isScale(Intent preIntent) {
        return preIntent.getBooleanExtra("scale", false);
    }

    /**
     * Cookie and header-title flags read true when the extra is missing. Scale and footer read
     * false.
     */
    public static boolean isEnableCookie(Intent preIntent) {
        return preIntent.getBooleanExtra("enable_cookie", true);
    }

    public static boolean isEnableFooter(Intent preIntent) {
        return preIntent.getBooleanExtra("enable_footer", false);
    }

    public static boolean isEnableHeaderTitle(Intent preIntent) {
        return preIntent.getBooleanExtra("enable_header_title", true);
    }

    /**
     * column_id is written only when non-blank, so this returns null for a browser opened without
     * a column.
     */
    public static String getColumnId(Intent preIntent) {
        return preIntent.getStringExtra("column_id");
    }

    public static void startInternalBrowser(Context context, String title, String url, boolean scale, boolean enableFooter, String suffix, String columnId, boolean enableCookie, boolean skipSuffix) {
        context.startActivity(createBrowserIntent(context, title, url, scale, enableFooter, true, suffix, columnId, enableCookie, skipSuffix));
    }

    /**
     * The argument order here is url then title, but openBrowserWithSuffix takes title first. The
     * footer and cookies are on, and no suffix is appended.
     */
    public static void openBrowser(Context context, String url, String title) {
        openBrowserWithSuffix(context, title, url, false, true, null, true);
    }

    /**
     * The title extra is null, cookies are enabled and no suffix is added; the caller sets only
     * the footer and the header title.
     */
    public static void startBrowserUrl(Context context, String url, boolean enableFooter, boolean enableHeaderTitle) {
        context.startActivity(createBrowserIntent(context, null, url, false, enableFooter, enableHeaderTitle, null, null, true, false));
    }

    public static void openBrowserWithCookie(Context context, String url, String title, boolean enableFooter) {
        openBrowserWithSuffix(context, title, url, false, enableFooter, null, true);
    }

    public static void openBrowserWithSuffix(Context context, String title, String url, boolean scale, boolean enableFooter, String suffix, boolean enableCookie) {
        context.startActivity(createBrowserIntent(context, title, url, scale, enableFooter, true, suffix, null, enableCookie, false));
    }

    /**
     * The footer is off in this variant, and the result comes back to the activity under
     * requestCode.
     */
    public static void startBrowserForResult(Activity activity, String title, String url, int requestCode, boolean enableCookie) {
        activity.startActivityForResult(createBrowserIntent(activity, title, url, false, false, true, null, null, enableCookie, false), requestCode);
    }

    public static Intent createBrowserIntent(Context context, String title, String url, boolean scale, boolean enableFooter, boolean enableHeaderTitle, String suffix, String columnId, boolean enableCookie, boolean skipSuffix) {
        if (StringUtils.isNotBlank(suffix) && !skipSuffix) {
            if (url.contains("?")) {
                url = url + "&" + suffix;
            } else {
                url = url + "?" + suffix;
            }
        }

        Intent intent = new Intent(context, InternalBrowser.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("scale", scale);
        intent.putExtra("enable_footer", enableFooter);
        intent.putExtra("enable_header_title", enableHeaderTitle);
        intent.putExtra("enable_cookie", enableCookie);
        // Leaving the extra out means getColumnId returns null rather than an empty string.
        if (StringUtils.isNotBlank(columnId)) {
            intent.putExtra("column_id", columnId);
        }
        return intent;
    }
}
