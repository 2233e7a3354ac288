package com.dormevio.zhiyue.android.view.activity.community;

/**
 * Blocking an author or a post: the screens that offer it hear of the outcome through
 * BlockedListener.
 */
public class BlockHelper {

	public interface BlockedListener {
		/** Called once the block went through, with the id of what was blocked. */
		void onBlocked(String id);
	}
}
