/*
 * Holds one title string, read through its getter and never set here.
 */
package com.dormevio.zhiyue.android.model.meta.second_hand;

import java.io.Serializable;

/**
 * 二手频道的门户信息, 显示在列表头部
 */
public class SecondHandPortalData implements Serializable {
	private String title;

	public String getTitle() {
		return title;
	}
}
