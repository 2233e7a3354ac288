/*
 * Holds two read-only string lists, normal and now. With no setters, both stay null until filled
 * by field access.
 */
package com.dormevio.zhiyue.android.model.meta.grab;

import java.io.Serializable;
import java.util.List;

public class GrabBarrageMeta implements Serializable {

	private List<String> normal;
	private List<String> now;

	public List<String> getNormal() { return normal; }
	public List<String> getNow() { return now; }
}
