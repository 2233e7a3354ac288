/*
 * Builds the search screen in onInit and runs each search on an AsyncTask through search. results
 * and the adapter are filled together in the same order, so a tapped row's position indexes its
 * article in results. A failed search keeps the previous rows, while an empty answer shows the
 * empty view.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoSearchResult;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the app's articles by keyword; a result opens the article.
 */
public class SearchResultActivity extends FrameActivity {

	/**
	 * Parallel to the adapter's titles; both must change together for the click handler to open
	 * the right article.
	 */
	final List<ArticleBvo> results = new ArrayList<ArticleBvo>();
	ArrayAdapter<String> adapter;
	EditText keywordEdit;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.search_result);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.search_title);
		keywordEdit = (EditText) findViewById(R.id.search_keyword);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.search_list);
		list.setEmptyView(findViewById(R.id.search_empty));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new ArticleLauncher(getActivity()).openArticle(results.get(position).getId());
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are trimmed, so a keyword of only spaces counts as blank.
				search(keywordEdit.getText().toString().trim());
			}
		});
	}

	void search(final String keyword) {
		if (StringUtils.isBlank(keyword)) {
			showToast(R.string.search_empty_keyword);
			return;
		}
		new AsyncTask<Void, Void, VoSearchResult>() {
			@Override
			protected VoSearchResult doInBackground(Void... params) {
				try {
					// Fixed arguments "0" and "20", so each search sends the same request for a
					// given keyword.
					return app.getModel().searchMoreArticles(keyword, "0", "20");
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(VoSearchResult result) {
				// A result that arrives after the screen closes is dropped.
				if (isFinishing())
					return;
				if (result == null) {
					showToast(R.string.error_network_disable);
					return;
				}
				// Old rows are cleared only once a result has arrived, so a network failure leaves
				// them on screen.
				results.clear();
				adapter.clear();
				// A result with no item list empties the list and shows the empty view.
				if (result.getItems() != null) {
					for (ArticleBvo item : result.getItems()) {
						results.add(item);
						adapter.add(item.getTitle());
					}
				}
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
