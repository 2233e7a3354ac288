/*
 * Wraps a list of Message items, which stays null until filled.
 */
package com.dormevio.zhiyue.android.model.meta.message;

import java.io.Serializable;
import java.util.List;

public class Messages implements Serializable {

	private List<Message> items;

	public List<Message> getItems() { return items; }
}
