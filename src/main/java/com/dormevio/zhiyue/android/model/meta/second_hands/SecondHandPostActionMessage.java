/*
 * Extends the shared action reply with a share block. Share is a nested static serializable class
 * of five read-only strings; getShare returns null when no share was filled in.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import java.io.Serializable;

/**
 * 发布二手的应答, 带分享信息
 */
public class SecondHandPostActionMessage extends ActionMessage {
	private Share share;

	public Share getShare() {
		return share;
	}

	public static class Share implements Serializable {
		private String id;
		private String title;
		private String imageId;
		private String shareText;
		private String cuttURL;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getImageId() {
			return imageId;
		}

		public String getShareText() {
			return shareText;
		}

		public String getCuttURL() {
			return cuttURL;
		}
	}
}
