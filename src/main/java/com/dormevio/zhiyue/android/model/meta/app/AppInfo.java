/*
 * Serializable app entry with a read-only id and name; only the marked flag can be changed after
 * creation.
 */
package com.dormevio.zhiyue.android.model.meta.app;

import java.io.Serializable;

/**
 * 门户中的一个应用; marked 为是否已加书签
 */
public class AppInfo implements Serializable {
	private String id;
	private String name;
	private boolean marked;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
