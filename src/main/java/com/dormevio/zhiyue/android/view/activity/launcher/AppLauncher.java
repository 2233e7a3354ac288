package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;

/**
 * Switches to another app (a region's app) and starts it from its splash. The default app is the
 * parent of any other.
 */
public class AppLauncher {

	public static void startApp(Activity activity, String appId) {
		ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
		String parentId = StringUtils.equals(appId, app.getDefaultAppId()) ? null : app.getDefaultAppId();
		app.switchApp(appId, parentId);
		activity.startActivity(new Intent(activity, SplashActivity.class));
	}
}
