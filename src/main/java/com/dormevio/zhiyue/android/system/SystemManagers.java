/*
 * Gives app-wide access to device facts, Android system services, a location client and a set of
 * cache and data folders, all resolved from one context. The constructor keeps the application
 * context when there is one, so a held instance does not keep an Activity alive. Each folder
 * getter creates its folder on demand under the app's cache or files area.
 */
package com.dormevio.zhiyue.android.system;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.UserSettings;

import java.io.File;

/**
 * 每个应用一份：存储目录、缓存、系统服务与本地设置，交给各 *Api 与管理器
 */
public class SystemManagers {
	final Context context;
	final UserSettings userSettings;

	public SystemManagers(Context context, UserSettings userSettings) {
		// Falls back to the given context when it has no application context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.userSettings = userSettings;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** 按像素字号量出文本宽度 */
	public static int measureTextWidth(String text, float textSize, int color) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(color);
		// measureText returns a float width, and rounding up reports 41.2 px as 42, so space sized
		// with this value holds the whole text. The color does not change the measured width.
		return (int) Math.ceil(paint.measureText(text));
	}

	public Context getContext() {
		return context;
	}

	public UserSettings getUserSettings() {
		return userSettings;
	}

	public String getDeviceInfo() {
		// The result is the manufacturer, a space, the model, then "/Android " and the release
		// string.
		return Build.MANUFACTURER + " " + Build.MODEL + "/Android " + Build.VERSION.RELEASE;
	}

	public DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int getBottomOffset() {
		return context.getResources().getDimensionPixelSize(R.dimen.nav_footer_height);
	}

	public Object getSystemService(String name) {
		return context.getSystemService(name);
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public LocationManagerProxy getLocationClient() {
		return LocationManagerProxy.getInstance(context);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and having no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static File dir(File parent, String name) {
		File f = new File(parent, name);
		// mkdirs also creates missing parent folders, and an existing folder is returned
		// untouched.
		if (!f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	/** 图片等数据缓存 */
	public File getCacheDir() {
		// The system may clear the cache area when storage runs low. getChatDataDir is the only
		// getter that uses the files area instead.
		return dir(context.getCacheDir(), "data");
	}

	public File getTempDir() {
		return dir(context.getCacheDir(), "temp");
	}

	public File getAudioCacheDir() {
		return dir(context.getCacheDir(), "audio");
	}

	/** 录音文件 */
	public File getRecordDir() {
		return dir(context.getCacheDir(), "record");
	}

	public File getChatCacheDir() {
		return dir(context.getCacheDir(), "chat");
	}

	public File getChatDataDir() {
		return dir(context.getFilesDir(), "chat");
	}
}
