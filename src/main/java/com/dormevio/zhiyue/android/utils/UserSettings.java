package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

/**
 * 每个应用（appId）一份的本地设置与登录状态，存于 SharedPreferences，重启后仍在
 */
public class UserSettings {
	final SharedPreferences prefs;

	public UserSettings(Context context, String appId) {
		prefs = context.getSharedPreferences("zhiyue_settings_" + appId, Context.MODE_PRIVATE);
	}

	private String get(String key) {
		return prefs.getString(key, null);
	}

	private void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	private long getLong(String key) {
		return prefs.getLong(key, 0L);
	}

	private void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	private void putBool(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	private static String userKey(String userId, String key) {
		return "u_" + userId + "_" + key;
	}

	// 登录状态
	public String getAccessToken() {
		return get("access_token");
	}

	public void setAccessToken(String token) {
		put("access_token", token);
	}

	public String getAppKey() {
		return get("app_key");
	}

	public void setAppKey(String appKey) {
		put("app_key", appKey);
	}

	public String getSalt() {
		return get("salt");
	}

	public void setSalt(String salt) {
		put("salt", salt);
	}

	public String getUserId() {
		return get("user_id");
	}

	public void setUserId(String userId) {
		put("user_id", userId);
	}

	public boolean isVip() {
		return prefs.getBoolean("vip", false);
	}

	public void setVip(boolean vip) {
		putBool("vip", vip);
	}

	public boolean isVipBaned() {
		return prefs.getBoolean("vip_baned", false);
	}

	public void setLoggedIn(boolean loggedIn) {
		putBool("logged_in", loggedIn);
	}

	/** 上次登录用的手机号 */
	public String getLoginName() {
		return get("user_phone");
	}

	public void setUserPhone(String phone) {
		put("user_phone", phone);
	}

	public void setPhone(String phone) {
		setUserPhone(phone);
	}

	public void setUserAvatar(String avatar) {
		put("user_avatar", avatar);
	}

	public void setAvatar(String avatar) {
		setUserAvatar(avatar);
	}

	// 推送：各推送服务的 id 与上报时间
	public String getClientId() {
		String id = get("getui_client_id");
		return id == null ? "" : id;
	}

	public void setClientId(String id) {
		put("getui_client_id", id);
	}

	public long getClientIdTime() {
		return getLong("getui_client_id_time");
	}

	public void setClientIdTime(long time) {
		putLong("getui_client_id_time", time);
	}

	public void setPushClientId(String id) {
		put("push_client_id", id);
	}

	public void setPushClientIdTime(long time) {
		putLong("push_client_id_time", time);
	}

	public String getDeviceToken() {
		return get("push_client_id");
	}

	public void setMiRegId(String id) {
		put("mi_reg_id", id);
	}

	public void setMiRegIdTime(long time) {
		putLong("mi_reg_id_time", time);
	}

	public String getMiPushToken() {
		return get("mi_reg_id");
	}

	public String getMiuiDeviceToken() {
		return get("mi_reg_id");
	}

	/** 华为推送 token */
	public void setToken(String token) {
		put("hw_token", token);
	}

	public void setTokenTime(long time) {
		putLong("hw_token_time", time);
	}

	public String getHwPushToken() {
		return get("hw_token");
	}

	public String getHuaweiDeviceToken() {
		return get("hw_token");
	}

	public void setBaiduClientId(String id) {
		put("baidu_client_id", id);
	}

	public void setBaiduClientIdTime(long time) {
		putLong("baidu_client_id_time", time);
	}

	// 应用与地区
	public String getDmUrl() {
		return get("dm_url");
	}

	public void setDmUrl(String url) {
		put("dm_url", url);
	}

	/** 选中地区的应用：存为地区 JSON，getRegionInfo 读回 */
	public void saveAppId(String appId) {
		put("region_info", JsonUtils.toJson(Collections.singletonMap("appId", appId)));
	}

	public String getRegionInfo() {
		return get("region_info");
	}

	public void setRegionSelected(String deviceId, boolean selected) {
		putBool("region_selected_" + deviceId, selected);
	}

	public void setRegionRequired(String deviceId, boolean required) {
		putBool("region_required_" + deviceId, required);
	}

	public String getStartupLink() {
		return get("startup_link");
	}

	public void putSplash(String url, int width, int height, int seconds) {
		prefs.edit().putString("splash_url", url).putInt("splash_width", width)
				.putInt("splash_height", height).putInt("splash_seconds", seconds).apply();
	}

	public void setFontSize(String fontSize) {
		put("font_size", fontSize);
	}

	public String getFontSize() {
		return get("font_size");
	}

	public String getSquareAdMd5() {
		return get("square_ad_md5");
	}

	public void setSquareAdMd5(String md5) {
		put("square_ad_md5", md5);
	}

	public String getHeadHideRecord() {
		return get("head_hide_record");
	}

	public void setHeadHideRecord(String record) {
		put("head_hide_record", record);
	}

	public String getLastClipboardText() {
		return get("last_clipboard_text");
	}

	public void setLastClipboardText(String text) {
		put("last_clipboard_text", text);
	}

	public void saveSmsSendTime(String phone, long time) {
		putLong("sms_time_" + phone, time);
	}

	public void saveSendTime(String phone, long time) {
		saveSmsSendTime(phone, time);
	}

	public long getLastSmsSendTime(String phone) {
		return getLong("sms_time_" + phone);
	}

	// 按用户的设置与标记
	/** 推送等开关，未设置时为开 */
	public boolean isSettingEnabled(String userId, String key) {
		return getSettingValue(userId, key, true);
	}

	/** 当前用户发帖页的设置开关，未设置时为开 */
	public boolean getSettingValue() {
		return getSettingValue(getUserId(), "post", true);
	}

	public boolean getSettingValue(String userId, String key, boolean defValue) {
		return prefs.getBoolean(userKey(userId, "setting_" + key), defValue);
	}

	public boolean getBoolean(String userId, String key) {
		return prefs.getBoolean(userKey(userId, key), false);
	}

	public void putBoolean(String userId, String key, boolean value) {
		putBool(userKey(userId, key), value);
	}

	public boolean isUserFlagSet(String userId, String key) {
		return getBoolean(userId, "flag_" + key);
	}

	public boolean isMessageClosed(String userId, String key) {
		return getBoolean(userId, "msg_closed_" + key);
	}

	public void setShared(String userId, boolean shared) {
		putBool(userKey(userId, "shared"), shared);
	}

	public long getUserRefreshTime(String userId) {
		return getLong(userKey(userId, "refresh_time"));
	}

	public void setUserRefreshTime(String userId, long time) {
		putLong(userKey(userId, "refresh_time"), time);
	}

	public long getLastPhotoScanTime(String userId) {
		return getLong(userKey(userId, "photo_scan_time"));
	}

	/** 关闭抢红包对话框的次数，按文章与用户计 */
	public void saveGrabDialogClosed(String articleId, String userId) {
		String key = userKey(userId, "grab_" + articleId);
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
	}

	public int getGrabCount(String articleId, String userId) {
		return prefs.getInt(userKey(userId, "grab_" + articleId), 0);
	}
}
