/*
 * Share details: title, description, link, image and button text, plus an int extraTime.
 * GrabWinMeta holds one as shareInfo. Every field is read-only and is null or 0 unless filled by
 * field access.
 */
package com.dormevio.zhiyue.android.model.meta.grab;

import java.io.Serializable;

public class GrabShareMeta implements Serializable {

	private String title;
	private String desc;
	private String url;
	private String image;
	private String button;
	private int extraTime;

	public String getTitle() { return title; }
	public String getDesc() { return desc; }
	public String getUrl() { return url; }
	public String getImage() { return image; }
	public String getButton() { return button; }
	public int getExtraTime() { return extraTime; }
}
