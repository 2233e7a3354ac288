/*
 * Pairs the server's reply to one image upload with its byte count. Both values are fixed in the
 * constructor and the class has no setters.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * 一张图的上传结果; 成功时消息为图片 id. size 为上传的字节数, 未上传为 -1
 */
public class ImagePostResult {
	private final ActionMessage actionMessage;
	private final long size;

	public ImagePostResult(ActionMessage actionMessage, long size) {
		this.actionMessage = actionMessage;
		this.size = size;
	}

	public ActionMessage getActionMessage() {
		return actionMessage;
	}

	public long getSize() {
		return size;
	}
}
