/*
 * Wrapper of a VoArticleDetail list under items, with no next token.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class VoUserFeeds implements Serializable {

	private List<VoArticleDetail> items;

	public List<VoArticleDetail> getItems() { return items; }
}
