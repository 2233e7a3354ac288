/*
 * Base screen for a member's post lists. A subclass supplies the title and fills the row texts
 * along with a parallel list of post ids, and loadRows runs in a background ActionTask. Tapping a
 * row opens the post whose id sits at the same position. The ids field is replaced only when
 * loading ends, so taps during a load still use the previous list.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.utils.ArticleViewHelper;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's list of posts (or rows standing for posts): a tap opens the post.
 */
abstract class VipArticleListActivity extends FrameActivity implements AdapterView.OnItemClickListener {
	/**
	 * Matched to the adapter rows by position. It stays empty until the first load ends, so a tap
	 * before that does nothing.
	 */
	private List<String> ids = new ArrayList<String>();

	abstract int titleRes();

	/** Fills rows with the texts and ids with the post of each row. */
	abstract void loadRows(List<String> rows, List<String> ids) throws Exception;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_article_list);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(titleRes());
		((ListView) findViewById(R.id.list)).setOnItemClickListener(this);
		load();
	}

	/**
	 * Both lists are new for each call and are filled off the main thread, then swapped in only in
	 * handle. A reload therefore never mixes with the rows on screen.
	 */
	final void load() {
		final List<String> rows = new ArrayList<String>();
		final List<String> rowIds = new ArrayList<String>();
		new ActionTask<Void>() {
			@Override
			protected Void doAction() throws Exception {
				loadRows(rows, rowIds);
				return null;
			}
		}.setCallback(new ActionTask.ActionCallback<Void>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, Void result, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e != null)
					showError(getString(R.string.load_data_failed) + e.getMessage());
				// Ids are taken even after an error, so whatever loadRows added before it threw
				// can still be tapped.
				ids = rowIds;
				// The placeholder row has no id at its position, so onItemClick ignores a tap on
				// it.
				if (rows.isEmpty())
					rows.add(getString(R.string.vip_list_empty));
				((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_list_item_1, rows));
			}
		}).execute();
	}

	/**
	 * Titles and ids are appended in pairs so their positions match. The item id wins when it is
	 * not blank; for example, a blank item id and id "abc" store "abc". A null list adds nothing.
	 */
	static void addArticles(List<? extends ArticleBvo> articles, List<String> rows, List<String> ids) {
		if (articles == null)
			return;
		for (ArticleBvo article : articles) {
			rows.add(article.getTitle());
			ids.add(StringUtils.isNotBlank(article.getItemId()) ? article.getItemId() : article.getId());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The size check covers the empty-list placeholder and any row that was added without a
		// matching id.
		if (position < ids.size() && StringUtils.isNotBlank(ids.get(position)))
			new ArticleViewHelper(this, app.isPushEnabled()).openArticle(ids.get(position), false, 1);
	}
}
