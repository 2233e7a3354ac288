/*
 * Immutable panel entry that holds one ShareType.
 */
package com.dormevio.zhiyue.android.utils.share;

/** 分享面板上的一项 */
public class ShareItem {
	private final ShareType type;

	public ShareItem(ShareType type) {
		this.type = type;
	}

	public ShareType getType() {
		return type;
	}
}
