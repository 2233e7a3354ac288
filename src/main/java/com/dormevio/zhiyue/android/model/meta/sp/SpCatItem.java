/*
 * Category item whose JSON form Jackson deduces from the keys present: a body with a type key
 * matches SpCatItemExt, and any other falls back to SpCatItem through defaultImpl; lbs starts
 * false.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * 分类项. 带 type 的是商家分类 (SpCatItemExt)
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION, defaultImpl = SpCatItem.class)
@JsonSubTypes(@JsonSubTypes.Type(SpCatItemExt.class))
public class SpCatItem implements Serializable {
	private String id;
	private String name;
	private boolean lbs;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isLbs() {
		return lbs;
	}
}
