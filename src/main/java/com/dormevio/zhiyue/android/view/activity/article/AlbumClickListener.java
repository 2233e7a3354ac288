/*
 * Shows all winning floors of the article with their bonus in a dialog.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.AlertDialog;
import android.view.View;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerFloorMeta;
import java.util.ArrayList;
import java.util.List;

/**
 * “查看更多获奖楼层”：列出全部获奖楼层与奖金
 */
class AlbumClickListener implements View.OnClickListener {
	final ArticleForumNewActivity activity;
	final Article article;

	AlbumClickListener(ArticleForumNewActivity activity, Article article) {
		this.activity = activity;
		this.article = article;
	}

	@Override
	public void onClick(View v) {
		List<String> rows = new ArrayList<String>();
		// Each bonus entry is cast to GrabWinnerFloorMeta. Null entries are skipped.
		for (Object o : article.getBonus()) {
			GrabWinnerFloorMeta floor = (GrabWinnerFloorMeta) o;
			if (floor != null) {
				// The bonus text is parsed as a number and divided by 100. For example, "250"
				// shows as 2.5元. Text that is not a number throws NumberFormatException.
				rows.add("获奖楼层:" + floor.getFloors() + "  " + Double.parseDouble(floor.getBonus()) / 100 + "元");
			}
		}
		// The null listener makes the rows display only; a tap just closes the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.grab_floors_title)
				.setItems(rows.toArray(new String[rows.size()]), null).show();
	}
}
