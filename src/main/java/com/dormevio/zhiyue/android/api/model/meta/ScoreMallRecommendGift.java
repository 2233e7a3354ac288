/*
 * One entry of ScoreMallRecommend's items: product_id, title and jifen_detail_prefix strings, all
 * read through getters.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class ScoreMallRecommendGift implements Serializable {

	private String jifen_detail_prefix;
	private String product_id;
	private String title;

	public String getJifen_detail_prefix() { return jifen_detail_prefix; }
	public String getProduct_id() { return product_id; }
	public String getTitle() { return title; }
}
