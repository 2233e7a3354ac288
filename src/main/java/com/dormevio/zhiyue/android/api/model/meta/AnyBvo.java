/*
 * Read-only serializable holder for an item id, title, description, image id and md5 value;
 * nothing here sets them.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class AnyBvo implements Serializable {

	private String itemId;
	private String title;
	private String desc;
	private String imageId;
	private String md5;

	public String getItemId() { return itemId; }
	public String getTitle() { return title; }
	public String getDesc() { return desc; }
	public String getImageId() { return imageId; }
	public String getMd5() { return md5; }
}
