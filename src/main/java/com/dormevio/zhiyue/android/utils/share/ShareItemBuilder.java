/*
 * Lists one ShareItem per ShareType in declaration order, or an empty list when the application's
 * list type is ALL_CLOSE. build and buildItems return the same result, and each call makes a new
 * list.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.content.Context;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.ArrayList;
import java.util.List;

/** 分享面板的各项；应用设置为全部关闭（AppParams.ShareType.ALL_CLOSE）时为空 */
public class ShareItemBuilder {
	final Context context;

	public ShareItemBuilder(Context context) {
		this.context = context;
	}

	public List<ShareItem> getShareItems() {
		List<ShareItem> items = new ArrayList<ShareItem>();
		Context app = context.getApplicationContext();
		// A context whose application is not a ZhiyueApplication skips this check and gets every
		// item.
		if (app instanceof ZhiyueApplication
				&& ((ZhiyueApplication) app).getListType() == AppParams.ShareType.ALL_CLOSE) {
			return items;
		}
		for (ShareType type : ShareType.values()) {
			items.add(new ShareItem(type));
		}
		return items;
	}

	public List<ShareItem> build() {
		return getShareItems();
	}

	public List<ShareItem> buildItems() {
		return getShareItems();
	}
}
