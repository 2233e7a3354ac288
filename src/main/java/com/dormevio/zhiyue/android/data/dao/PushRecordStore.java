package com.dormevio.zhiyue.android.data.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevio.zhiyue.android.data.entity.PushRecord;

import java.util.Map;

/**
 * Push records kept in SharedPreferences (key -> time in ms), so they survive a restart.
 */
public class PushRecordStore {
	private final SharedPreferences prefs;

	public PushRecordStore(Context context) {
		prefs = context.getSharedPreferences("push_records", Context.MODE_PRIVATE);
	}

	/**
	 * Null when the key was never recorded.
	 */
	public PushRecord find(String key) {
		if (key == null || !prefs.contains(key))
			return null;
		return new PushRecord(key, prefs.getLong(key, 0));
	}

	public void add(PushRecord record) {
		prefs.edit().putLong(record.getKey(), record.getTimeStamp()).commit();
	}

	/**
	 * Drops every record at or before the given time.
	 */
	public void deleteBefore(long time) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			if (!(e.getValue() instanceof Long) || (Long) e.getValue() <= time)
				editor.remove(e.getKey());
		}
		editor.commit();
	}
}
