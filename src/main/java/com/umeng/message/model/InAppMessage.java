/*
 * Parses an in-app message JSON object into public fields and keeps the source object for getJson.
 * Required keys are read with get* calls, which throw JSONException when a key is missing or has
 * the wrong type, so construction fails as a whole; optional keys fall back to defaults. The
 * bottom_image block is read only when present; otherwise its fields stay null or zero.
 */
package com.umeng.message.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppMessage {
	private JSONObject json;

	public String msgId;
	public int msgType;

	public boolean displayButton;
	public String displayName;
	public int displayTime;
	
	public String image_url;
	public int width;
	public int height;
	public String imageActionType;
	public String imageActivity;
	public String imageLink;
	
	public String bottomImageUrl;
	public int bottomImageWidth;
	public int bottomImageHeight;
	public String bottomImageActionType;
	public String bottomImageActivity;
	public String bottomImageLink;
	
	public int policyShowType;
	public int policyShowTimes;
	public String policyStartTime;
	public String policyExpireTime;

	
	public InAppMessage(JSONObject obj) throws JSONException {
		this.json = obj;

		this.msgId = obj.getString("msg_id");
		this.msgType = obj.getInt("msg_type");

		// msg_info, image and policy are required objects, and getJSONObject throws if any of them
		// is absent.
		JSONObject msgTypeInfo = obj.getJSONObject("msg_info");
		this.displayButton = msgTypeInfo.getBoolean("display_button");
		this.displayName = msgTypeInfo.optString("display_name", "");
		// display_time falls back to 5 when it is missing or not a number; display_name falls back
		// to an empty string.
		this.displayTime = msgTypeInfo.optInt("display_time", 5);
		
		JSONObject image =  msgTypeInfo.getJSONObject("image");
		this.image_url = image.getString("imageurl");
		this.width = image.getInt("width");
		this.height = image.getInt("height");
		this.imageActionType = image.getString("action_type");
		this.imageActivity = image.optString("activity", "");
		this.imageLink = image.optString("url", "");
		
		if(msgTypeInfo.has("bottom_image"))
		{
			JSONObject bottomImage =  msgTypeInfo.getJSONObject("bottom_image");
			this.bottomImageUrl = bottomImage.getString("imageurl");
			this.bottomImageWidth = bottomImage.getInt("width");
			this.bottomImageHeight = bottomImage.getInt("height");
			this.bottomImageActionType = bottomImage.getString("action_type");
			this.bottomImageActivity = bottomImage.optString("activity", "");
			this.bottomImageLink = bottomImage.optString("url", "");
		}
		
		JSONObject policy = obj.getJSONObject("policy");
		this.policyShowType = policy.getInt("show_type");
		this.policyShowTimes = policy.getInt("show_times");
		this.policyStartTime = policy.getString("start_time");
		this.policyExpireTime = policy.getString("expire_time");
	}


	/**
	 * Returns the same object that was given to the constructor.
	 */
	public JSONObject getJson() {
		return this.json;
	}
}
