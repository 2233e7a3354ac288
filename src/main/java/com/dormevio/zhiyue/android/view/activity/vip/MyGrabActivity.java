/*
 * Lists the member's red-envelope grabs. The inherited list screen calls loadRows, which asks
 * RemoteApi for the grabResults records of the signed-in user's id and passes them to addArticles,
 * which adds one row text and one id per record.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;

import java.util.List;

/**
 * 我的红包: the red-envelope grabs the member won.
 */
public class MyGrabActivity extends VipArticleListActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, MyGrabActivity.class));
	}

	@Override
	int titleRes() {
		return R.string.vip_my_grab;
	}

	@Override
	void loadRows(List<String> rows, List<String> ids) throws Exception {
		addArticles(RemoteApi.getInstance().list(ArticleBvo.class, "grabResults", "userId", app.getModel().getUserId()),
				rows, ids);
	}
}
