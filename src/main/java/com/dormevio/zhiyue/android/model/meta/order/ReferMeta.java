/*
 * One recommendation: the author's UserInfo, text and an inspection flag, all read-only.
 * ProductReferMeta wraps a list of these.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.api.model.meta.UserInfo;

import java.io.Serializable;

/**
 * 商品的推荐语; inspection 为已验货
 */
public class ReferMeta implements Serializable {
	private UserInfo user;
	private String content;
	private boolean inspection;

	public UserInfo getUser() {
		return user;
	}

	public String getContent() {
		return content;
	}

	public boolean isInspection() {
		return inspection;
	}
}
