/*
 * Wraps the discover categories; hasDiscover is false both for a null list and for an empty one.
 */
package com.dormevio.zhiyue.android.model.meta.chatting;

import java.io.Serializable;
import java.util.List;

public class ChattingTasksWithDiscover implements Serializable {

	private List<DiscoverTypeWithUsers> discover;

	public List<DiscoverTypeWithUsers> getDiscover() { return discover; }

	public boolean hasDiscover() {
		return discover != null && !discover.isEmpty();
	}
}
