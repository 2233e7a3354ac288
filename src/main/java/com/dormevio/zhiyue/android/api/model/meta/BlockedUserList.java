/*
 * Wraps a read-only list of Blocked records, which is null when absent.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class BlockedUserList implements Serializable {

	private List<Blocked> items;

	public List<Blocked> getItems() { return items; }

	/** 一条屏蔽记录：id 为记录 id，按它解除屏蔽 */
	public static class Blocked implements Serializable {
		private String id;
		/**
		 * blockedUserId identifies the member and is separate from the record id, so don't pass
		 * one where the other is expected.
		 */
		private String blockedUserId;
		private String userName;

		public String getId() { return id; }
		public String getBlockedUserId() { return blockedUserId; }
		public String getUserName() { return userName; }
	}
}
