package com.umeng.message.model;

import org.json.JSONObject;

/**
 * A message waiting for the delayed sync: the raw payload, and data once it has been processed.
 */
public class PendingMessage {
	public String rawData;
	public JSONObject data;

	public PendingMessage(String rawData) {
		this.rawData = rawData;
	}

}
