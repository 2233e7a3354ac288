package com.dormevio.zhiyue.android.db.entity;

/**
 * One search word and the time (ms, as text) it was last searched.
 */
public class SearchHistory {
	private final String word;
	private final String time;

	public SearchHistory(String word, String time) {
		this.word = word;
		this.time = time;
	}

	public String getWord() {
		return word;
	}

	public String getTime() {
		return time;
	}
}
