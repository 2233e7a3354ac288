/*
 * Lists hot article titles for a source and a day span and opens the tapped one. The titles are
 * fetched through ZhiyueApi in an AsyncTask. The articles list and the adapter are filled in the
 * same order, so a list position indexes straight into articles.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListMainBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门文章：src 为来源，days 为时间范围（0 一天、3 三天、7 一周），点一篇打开它
 */
public class HotArticlesActivity extends ZhiyueActivity {

	/**
	 * Keeps the full article records, since the adapter holds only their titles.
	 */
	final List<ArticleBvo> articles = new ArrayList<ArticleBvo>();
	ArrayAdapter<String> adapter;

	/**
	 * Passes the source and the day span as the SRC and DAYS extras.
	 */
	public static void start(Activity activity, String src, int days) {
		activity.startActivity(new Intent(activity, HotArticlesActivity.class).putExtra("SRC", src).putExtra("DAYS", days));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_articles);
		// A missing DAYS extra becomes 0, which picks the one-day title, as does any value other
		// than 3 or 7.
		final int days = getIntent().getIntExtra("DAYS", 0);
		((TextView) findViewById(R.id.header_title)).setText(days == 7 ? R.string.hot_week
				: days == 3 ? R.string.hot_3day : R.string.hot_1day);
		findViewById(R.id.btn_header_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.hot_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Valid because each adapter title was added in the same order as the articles
				// list.
				new ArticleLauncher(getActivity()).openArticle(articles.get(position).getId());
			}
		});
		final String src = getIntent().getStringExtra("SRC");
		new AsyncTask<Void, Void, TopicListMainBean>() {
			@Override
			protected TopicListMainBean doInBackground(Void... params) {
				// Any exception in the request turns into null, which onPostExecute reports as a
				// load failure.
				try {
					return ZhiyueApi.getInstance().getHotArticles(src, days);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(TopicListMainBean result) {
				// The result is dropped if the activity has closed while the request ran.
				if (isFinishing()) {
					return;
				}
				// A null result or a null item list both show the load-failed toast and leave the
				// list empty.
				if (result == null || result.getItems() == null) {
					ToastUtils.showToast(HotArticlesActivity.this, R.string.load_data_failed);
					return;
				}
				articles.addAll(result.getItems());
				for (ArticleBvo article : articles) {
					adapter.add(article.getTitle());
				}
			}
		}.execute();
	}
}
