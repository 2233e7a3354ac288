/*
 * Search page of ArticleBvo items, returned by RemoteApi.searchMoreArticles.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class VoSearchResult implements Serializable {

	private List<ArticleBvo> items;

	public List<ArticleBvo> getItems() { return items; }

}
