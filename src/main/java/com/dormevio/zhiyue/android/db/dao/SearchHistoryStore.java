package com.dormevio.zhiyue.android.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevio.zhiyue.android.db.entity.SearchHistory;
import com.dormevio.zhiyue.android.utils.NumberParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Search words kept in SharedPreferences (word -> time), so the history survives a restart.
 */
public class SearchHistoryStore {
	private final SharedPreferences prefs;

	public SearchHistoryStore(Context context) {
		prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
	}

	/**
	 * Searching a word again only moves it to the top.
	 */
	public void add(SearchHistory history) {
		if (history != null && history.getWord() != null)
			prefs.edit().putString(history.getWord(), history.getTime()).commit();
	}

	/**
	 * Newest first; empty, never null, when nothing is stored.
	 */
	public List<SearchHistory> getAll() {
		List<SearchHistory> list = new ArrayList<SearchHistory>();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet())
			list.add(new SearchHistory(e.getKey(), String.valueOf(e.getValue())));
		Collections.sort(list, new Comparator<SearchHistory>() {
			@Override
			public int compare(SearchHistory a, SearchHistory b) {
				long ta = NumberParser.parseLong(a.getTime()), tb = NumberParser.parseLong(b.getTime());
				return ta < tb ? 1 : (ta == tb ? 0 : -1);
			}
		});
		return list;
	}

	public void clear() {
		prefs.edit().clear().commit();
	}
}
