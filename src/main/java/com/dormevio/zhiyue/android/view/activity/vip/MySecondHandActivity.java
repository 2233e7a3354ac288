/*
 * Lists the member's second-hand records. The inherited list screen calls loadRows, which asks
 * RemoteApi for secondHands filtered by the signed-in user's id and passes them to addArticles,
 * which fills rows and ids in step.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;

import java.util.List;

/**
 * 我的二手: the member's second-hand offers and wants.
 */
public class MySecondHandActivity extends VipArticleListActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, MySecondHandActivity.class));
	}

	@Override
	int titleRes() {
		return R.string.vip_my_second_hand;
	}

	@Override
	void loadRows(List<String> rows, List<String> ids) throws Exception {
		addArticles(RemoteApi.getInstance().list(ArticleBvo.class, "secondHands", "userId", app.getModel().getUserId()),
				rows, ids);
	}
}
