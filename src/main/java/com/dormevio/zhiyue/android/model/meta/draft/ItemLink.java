/*
 * Carries the details of a link as read-only fields. With no setters or constructor arguments,
 * each field stays null unless it is filled by field access. TougaoDraft keeps one as its
 * itemLink.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.io.Serializable;

/**
 * 投稿或文章附带的链接, 由服务端解析链接地址得到标题、描述与图片
 */
public class ItemLink implements Serializable {
	private String linkUrl;
	private String linkTitle;
	private String linkDesc;
	private String linkImg;
	private String linkType;

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public String getLinkDesc() {
		return linkDesc;
	}

	public String getLinkImg() {
		return linkImg;
	}

	public String getLinkType() {
		return linkType;
	}
}
