/*
 * Wraps a read-only list of Message items, which is null when absent.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.message.Message;

import java.io.Serializable;
import java.util.List;

public class ContribMessageListBvo implements Serializable {

	private List<Message> items;

	public List<Message> getItems() { return items; }
}
