/*
 * Builds and reads the launch intent for the points-mall browser screen. It has the same shape as
 * the in-app browser launcher, plus a need-title flag and a header background color. The start and
 * open methods all funnel into createScoreMallIntent, and the getters read each extra back with
 * its default.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ScoreMallBorwser;

public class ScoreMallLauncher {
    public static String getUrl(Intent preIntent) {
        return preIntent.getStringExtra("url");
    }

    public static String getTitle(Intent preIntent) {
        return preIntent.getStringExtra("title");
    }

    public static boolean isScale(Intent preIntent) {
        return preIntent.getBooleanExtra("scale", false);
    }

	public static boolean isNeedTitle(Intent intent) {
		return intent.getBooleanExtra("key_need_title", false);
	}

    public static boolean isEnableCookie(Intent preIntent) {
        return preIntent.getBooleanExtra("enable_cookie", true);
    }

    /**
     * 0 is both the default when the extra is absent and the value that startScoreMallDefault
     * sends.
     */
    public static int getHeaderBackColor(Intent intent) {
        return intent.getIntExtra("header_back_color", 0);
    }

    public static Intent createScoreMallIntent(Context ctx, String title,
			String url, boolean scale, boolean cookie, boolean needTitle, String urlSuffix, String columnId, boolean needReplace, int headerBackColor) {

		// The suffix is appended only when it is non-blank and needReplace is false, joined with
		// '&' after an existing '?' and with '?' otherwise. startScoreMall passes its skipSuffix
		// argument as needReplace.
		if (StringUtils.isNotBlank(urlSuffix) && !needReplace) {
			if (url.contains("?")) {
				url += "&" + urlSuffix;
			} else {
				url += "?" + urlSuffix;
			}
		}

		Intent intent = new Intent(ctx, ScoreMallBorwser.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("scale", scale);
		intent.putExtra("enable_cookie", cookie);
		intent.putExtra("key_need_title", needTitle);
        // column_id is set only when non-blank, so a reader of that key gets null otherwise.
        if (StringUtils.isNotBlank(columnId)) {
            intent.putExtra("column_id", columnId);
        }
        intent.putExtra("header_back_color", headerBackColor);

        return intent;
    }

    public static void startScoreMall(Context activity, String title, String url, boolean scale, boolean cookie, boolean needTitle, String suffix, String columnId, boolean skipSuffix, int headerBackColor) {
        Intent intent = createScoreMallIntent(activity, title, url, scale, cookie, needTitle, suffix, columnId, skipSuffix, headerBackColor);

        activity.startActivity(intent);
    }

    public static void startScoreMallDefault(Context activity, String title, String url, boolean scale, boolean cookie, boolean needTitle, String suffix, String columnId, boolean skipSuffix) {

        startScoreMall(activity,title,url,scale,cookie,needTitle,suffix,columnId,skipSuffix,0);
    }

    /**
     * An empty suffix with skipSuffix true leaves the URL unchanged. Scale is off, cookies are on
     * and the title is shown. openScoreMallWithCookie differs only in letting the caller choose
     * the title flag.
     */
    public static void openScoreMall(Context context,  final String title,final String url) {
        startScoreMallDefault(context, title,url, false, true,true,"","", true);

    }

    public static void openScoreMallWithCookie(Context context,final String title,final String url, boolean needTitle) {
        startScoreMallDefault(context,title,url,false,true,needTitle,"","",true);

    }


}
