/*
 * Pairs a channel with its last refresh time in epoch milliseconds. toString adds a label in front
 * of the time and formats it as month-day with a 24-hour hour and minute, in the default time
 * zone.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 某频道列表最后刷新的时间 (毫秒); toString 为下拉刷新显示的文字
 */
public class LastUpdateTime {
	private final String channel;
	private long time;

	public LastUpdateTime(String channel, long time) {
		this.channel = channel;
		this.time = time;
	}

	public String getChannel() {
		return channel;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}
}
