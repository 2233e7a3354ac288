/*
 * A tree node: sons holds child nodes of the same type, so the tree is walked recursively; a null
 * or empty sons means no children.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import java.io.Serializable;
import java.util.List;

/**
 * 分类树的一个节点: 分类项及其子分类
 */
public class SpCatList implements Serializable {
	private String name;
	private String icon;
	private SpCatItem catItem;
	private List<SpCatList> sons;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public SpCatItem getCatItem() {
		return catItem;
	}

	public List<SpCatList> getSons() {
		return sons;
	}
}
