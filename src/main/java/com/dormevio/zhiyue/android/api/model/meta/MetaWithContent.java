/*
 * A generic mutable pair of a meta value of type T and a content string; both stay null until set.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class MetaWithContent<T> implements Serializable {

	private T meta;
	private String content;

	public T getMeta() { return meta; }
	public void setMeta(T meta) { this.meta = meta; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
