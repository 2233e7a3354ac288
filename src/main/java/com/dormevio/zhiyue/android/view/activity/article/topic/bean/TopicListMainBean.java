/*
 * A serializable holder for a list of ArticleBvo items, read through its single getter.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.bean;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;

import java.io.Serializable;
import java.util.List;

public class TopicListMainBean implements Serializable {

	private List<ArticleBvo> items;

	public List<ArticleBvo> getItems() { return items; }
}
