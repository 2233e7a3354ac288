/*
 * Records app events by passing a category and a message to Logger.logEvent. The categories are
 * "event", "api", "error", "app" and "upload", and each app lifecycle step has its own fixed
 * message.
 */
package com.dormevio.zhiyue.android.utils.stat;

import android.content.Context;

import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.Logger;

/** 应用事件统计：写入日志 */
public class EventLogger {

	public static void logEvent(Context context, String event) {
		Logger.logEvent("event", event);
	}

	/** 接口结果：描述与返回内容 */
	public static void logApiResult(Context context, String result, Object response) {
		// The response is serialized with JsonUtils.toJson and appended after a space. For
		// example, result "ok" gives "ok " followed by the JSON.
		Logger.logEvent("api", result + " " + JsonUtils.toJson(response));
	}

	public static void logError(String message) {
		Logger.logEvent("error", message);
	}

	public static void onAppCreate(Context context) {
		Logger.logEvent("app", "create");
	}

	public static void onSdkInit(Context context) {
		Logger.logEvent("app", "sdk init");
	}

	public static void onAppInstanceCreate(Context context) {
		Logger.logEvent("app", "instance create");
	}

	public static void onRegionAppSwitch(Context context) {
		Logger.logEvent("app", "region app switch");
	}

	public static void onKillProcess(Context context) {
		Logger.logEvent("app", "kill process");
	}

	public static void onUploadStart(Context context, String text) {
		// Upload messages share the "upload" category and are told apart by the start, success or
		// failed prefix.
		Logger.logEvent("upload", "start " + text);
	}

	public static void onUploadSuccess(Context context, String text) {
		Logger.logEvent("upload", "success " + text);
	}

	public static void onUploadFailed(Context context, String reason) {
		Logger.logEvent("upload", "failed " + reason);
	}
}
