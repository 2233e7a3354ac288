/*
 * Caches the application object, its model and a layout inflater in package-visible fields for the
 * article activities built on top of this class. The nested interfaces carry the article-click
 * callback, and requestUrl wraps a single API call that resolves an action URL.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * 文章页的最底层：应用、数据模型与 inflater
 */
public class ArticleActivityFrame extends ZhiyueActivity {

	/** 列表所在的页面块 */
	public interface Frame {
	}

	/** 列表中的文章被点开 */
	public interface ArticleFrameCallbacks extends Frame {
		void onArticleClick(CardMetaAtom atom);
	}

	ZhiyueApplication zhiyueApplication;
	ZhiyueModel zhiyueModel;
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		zhiyueApplication = (ZhiyueApplication) getApplication();
		zhiyueModel = zhiyueApplication.getModel();
		inflater = getLayoutInflater();
		// The three fields are filled before super.onCreate runs, so they are already set during
		// the superclass's own creation steps.
		super.onCreate(savedInstanceState);
	}

	/** 确认后打开文章里的动作地址（在后台线程调用） */
	ActionMessage requestUrl(String url) throws Exception {
		// Any exception from the API goes straight to the caller.
		return ZhiyueApi.getInstance().readTabloidItem(url);
	}
}
