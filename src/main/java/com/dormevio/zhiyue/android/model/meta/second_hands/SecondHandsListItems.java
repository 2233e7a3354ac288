/*
 * Wraps a list of articles; getItems returns the stored list itself, which may be null.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;

import java.io.Serializable;
import java.util.List;

public class SecondHandsListItems implements Serializable {
	private List<ArticleBvo> items;

	public List<ArticleBvo> getItems() {
		return items;
	}
}
