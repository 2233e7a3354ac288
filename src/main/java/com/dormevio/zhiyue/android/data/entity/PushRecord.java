package com.dormevio.zhiyue.android.data.entity;

/**
 * One push key and the time (ms) it was last shown.
 */
public class PushRecord {
	private final String key;
	private final long timeStamp;

	public PushRecord(String key, long timeStamp) {
		this.key = key;
		this.timeStamp = timeStamp;
	}

	public String getKey() {
		return key;
	}

	public long getTimeStamp() {
		return timeStamp;
	}
}
