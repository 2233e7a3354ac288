/*
 * Parses a notification push JSON object into public fields and keeps the source object for
 * getJson. Only msg_id, display_type and body are required. The other fields use opt* calls, so
 * missing strings become empty, the vibrate, lights and sound flags default to true, screen_on
 * defaults to false and builder_id to 0. Helper checks report whether an image or a remote sound
 * is set.
 */
package com.umeng.message.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage {
	private JSONObject json;

	public String msgId;
	public String fromSource;
	public String displayType;
	public boolean isSilent;
	public String alias;
	public long randomMin;

	public String ticker;
	public String title;
	public String text;
	public boolean playVibrate;
	public boolean playLights;
	public boolean playSound;
	public boolean screenOn;
	public String afterOpen;
	public String url;
	public String activity;
	public String custom;
	public String img;
	public String sound;
	public String pulledService;
	public String pulledPackage;
	public String largeIcon;
	public String icon;
	public String channelId;
	public Map<String, String> extras;
	public int builderId;

	public NotificationMessage(JSONObject obj) throws JSONException {
		this.json = obj;

		this.msgId = obj.getString("msg_id");
		this.displayType = obj.getString("display_type");
		// optString with no fallback returns an empty string for a missing key, and optLong
		// returns 0.
		this.alias = obj.optString("alias");
		this.randomMin = obj.optLong("random_min");

		JSONObject body = obj.getJSONObject("body");
		this.ticker = body.optString("ticker");
		this.title = body.optString("title");
		this.text = body.optString("text");
		this.playVibrate = body.optBoolean("play_vibrate", true);
		this.playLights = body.optBoolean("play_lights", true);
		this.playSound = body.optBoolean("play_sound", true);
		this.screenOn = body.optBoolean("screen_on", false);
		this.url = body.optString("url");
		this.img = body.optString("img");
		this.sound = body.optString("sound");
		this.icon = body.optString("icon");
		this.afterOpen = body.optString("after_open");
		this.largeIcon = body.optString("largeIcon");
		this.activity = body.optString("activity");
		this.custom = body.optString("custom");

		this.builderId = body.optInt("builder_id", 0);

		this.pulledService = body.optString("pulled_service");
		this.pulledPackage = body.optString("pulled_package");

		// When extra is absent or is not an object, extras stays null; otherwise every key in
		// extra is mapped to its value read as a string.
		JSONObject extra = obj.optJSONObject("extra");
		if (extra != null && extra.keys() != null) {
			this.extras = new HashMap<String, String>();
			for (Iterator<String> iter = extra.keys(); iter.hasNext();) {
				String key = iter.next();
				this.extras.put(key, extra.getString(key));
			}
		}
	}

	public JSONObject getJson() {
		return this.json;
	}

	/**
	 * True when an image is set or when the sound is an http or https URL.
	 */
	public boolean hasMedia() {
		return hasImage() || hasRemoteSound();
	}

	public boolean hasImage() {
		return !TextUtils.isEmpty(this.img);
	}

	public boolean hasRemoteSound() {
		return !TextUtils.isEmpty(this.sound)
				&& (this.sound.startsWith("http://") || this.sound
						.startsWith("https://"));
	}
}
