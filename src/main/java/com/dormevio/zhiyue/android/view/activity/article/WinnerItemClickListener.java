/*
 * A click on a winner row opens a dialog built from every non-null entry in the adapter's list,
 * showing each name and its amount divided by 100.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.AlertDialog;
import android.view.View;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import java.util.ArrayList;
import java.util.List;

/**
 * 点中奖排行：列出全部中奖者与金额
 */
class WinnerItemClickListener implements View.OnClickListener {
	final ArticleForumNewActivity.GrabWinnerAdapter adapter;
	final int position;

	WinnerItemClickListener(ArticleForumNewActivity.GrabWinnerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		List<String> rows = new ArrayList<String>();
		for (GrabWinnerMeta winner : adapter.list) {
			if (winner != null) {
				// Division is by 100.0 as a double, so 1250 shows as "12.5元" and 100 as "1.0元".
				rows.add(winner.getName() + "  " + winner.getAmount() / 100.0 + "元");
			}
		}
		new AlertDialog.Builder(adapter.activity).setTitle(R.string.grab_winners_title)
				.setItems(rows.toArray(new String[rows.size()]), null).show();
	}
}
