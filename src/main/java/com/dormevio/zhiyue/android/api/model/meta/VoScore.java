/*
 * Member score total with the last sign time held in seconds.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class VoScore implements Serializable {

	private int score;
	private long lastSignTime;

	public int getScore() { return score; }
	public long getLastSignTime() { return lastSignTime; }

	// 上次签到是否在今天（本地时区）
	public boolean IsSignedToday() {
		// A lastSignTime of 0 or below means never signed. Otherwise the seconds are multiplied by
		// 1000 for Calendar, and year plus day-of-year are compared in the default time zone, so a
		// change of zone can change the answer.
		if (lastSignTime <= 0)
			return false;
		java.util.Calendar now = java.util.Calendar.getInstance();
		java.util.Calendar last = java.util.Calendar.getInstance();
		last.setTimeInMillis(lastSignTime * 1000L);
		return now.get(java.util.Calendar.YEAR) == last.get(java.util.Calendar.YEAR)
				&& now.get(java.util.Calendar.DAY_OF_YEAR) == last.get(java.util.Calendar.DAY_OF_YEAR);
	}
}
