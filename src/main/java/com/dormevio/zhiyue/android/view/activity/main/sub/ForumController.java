/*
 * Shows a forum's posts with up to three pictures per row. A header row sits above the posts and
 * calls postListener when tapped.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.list.ListColumnController;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;

/**
 * A forum column: its posts, with a row above them that opens posting through postListener.
 */
public class ForumController extends ListColumnController {

	public ForumController(ArticleRepository dataRepo, ClipListParams params, CardOpener host, ViewGroup container,
			MainCallbacks callbacks, View.OnClickListener postListener) {
		// There is no sliding menu, and mode 0 lets a local first page be followed by a server
		// refresh. maxImages 3 allows a strip of up to three thumbnails.
		super(null, dataRepo, params, host, container, callbacks, 0, 3);
		TextView post = (TextView) host.getInflater().inflate(R.layout.home_forum_post, null);
		post.setOnClickListener(postListener);
		// The header goes on the inner ListView, so it scrolls with the posts and stays above the
		// adapter's rows.
		listView.getRefreshableView().addHeaderView(post);
	}
}
