/*
 * Describes one feed ad read-only: an int id, ad id, template and type, the brand, logo, pic,
 * title and link strings, and an optional VoArticleDetail and ClipInfo. MixFeedItemBvo passes it
 * to onAd when an item's type is ad.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class FeedAdMeta implements Serializable {

	/**
	 * id and adId are separate ints, and both read 0 when absent.
	 */
	private int id;
	private int adId;
	private int template;
	private int type;
	private String brand;
	private String logo;
	private String pic;
	private String title;
	private String link;
	private VoArticleDetail article;
	private ClipInfo clip;

	public int getId() { return id; }
	public int getAdId() { return adId; }
	public int getTemplate() { return template; }
	public int getType() { return type; }
	public String getBrand() { return brand; }
	public String getLogo() { return logo; }
	public String getPic() { return pic; }
	public String getTitle() { return title; }
	public String getLink() { return link; }
	public VoArticleDetail getArticle() { return article; }
	public ClipInfo getClip() { return clip; }
}
