/*
 * A read-only headline entry of item id, image id, title, ImageInfo and a VoArticleDetail;
 * AppResourceBvo keeps a list of these.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class HeadLineBvo implements Serializable {

	private String itemId;
	private String imageId;
	private String title;
	private ImageInfo imageInfo;
	private VoArticleDetail article;

	public String getItemId() { return itemId; }
	public String getImageId() { return imageId; }
	public String getTitle() { return title; }
	public ImageInfo getImageInfo() { return imageInfo; }
	public VoArticleDetail getArticle() { return article; }
}
