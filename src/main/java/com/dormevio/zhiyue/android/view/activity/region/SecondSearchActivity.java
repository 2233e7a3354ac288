/*
 * Search screen for goods. It shows the saved search history, loads hot words in the background
 * and, while open, listens for location updates from a provider. A word submitted by Enter or by
 * tapping a history row is saved and returned as an OK result; when the screen was started with a
 * clip id, the goods list for that clip is also opened. History is reloaded from the store on each
 * resume and can be cleared from a button. The search field, history adapter and store are
 * package-visible so the listener classes can reach them.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.db.dao.SearchHistoryStore;
import com.dormevio.zhiyue.android.db.entity.SearchHistory;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.widget.AllGridView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SecondSearchActivity extends FrameActivity implements View.OnClickListener {

	private RelativeLayout searchContainer;
	private TextView searchView;
	/**
	 * Package-visible because SearchKeyListener reads the typed text from it.
	 */
	EditText searchEdit;
	LinearLayout hotLayout;

	private AllGridView hotGrid;
	private TextView clearView;

	private TextView emptyView;
	private ListView historyList;

	ZhiyueModel zhiyueModel;


	/**
	 * Created in initViews and filled on each resume; the listeners read words from it by row
	 * position.
	 */
	HistoryAdapter historyAdapter;
	/**
	 * Created first in onCreate, before the views and listeners that write to it.
	 */
	SearchHistoryStore historyStore;

	private ImageView backButton;

	/**
	 * Set only when updates were requested, so onDestroy can unregister the same listener.
	 */
	private LocationManagerProxy locationManager;
	private LocationUpdateListener locationListener;


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_search_second);
		historyStore = new SearchHistoryStore(this);
		zhiyueModel = ZhiyueApplication.getInstance().getModel();
		// Location is set up before the views, and loading of hot words starts only after the
		// views exist.
		initLocation();
		initViews();
		loadHotWords();
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Reading the store on each resume picks up words saved while the screen was away, and the
		// empty label follows the item count.
		List<SearchHistory> items = historyStore.getAll();
		emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
		historyAdapter.setData(items);
	}

	private void loadHotWords() {
		new HotWordsTask(this).setCallback(new HotWordsCallback(this)).execute();
	}

	private void initViews() {
		findViews();
		// The hot-words layout starts hidden; the hot words are loaded separately.
		hotLayout.setVisibility(View.GONE);

		searchView.setOnClickListener(this);
		clearView.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// The adapter is created only once, so it keeps its list if the views are set up again.
		if (historyAdapter == null)
			historyAdapter = new HistoryAdapter();
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));

		searchEdit.setOnKeyListener(new SearchKeyListener(this));

	}

	private void initLocation() {
		LocationManagerProxy instance = LocationManagerProxy
				.getInstance(this);
		instance.setGpsEnable(true);
		boolean isContainLBS = false;
		try {
			// Any exception from the provider check is ignored and leaves isContainLBS false, so
			// no updates are requested.
			isContainLBS = instance
					.isProviderEnabled("lbs");

		} catch (Exception ee) {

		}
		if (isContainLBS) {
			// 如果包含网络定位，则用网络定位来确定自己的位置。
			// 时间为10000ms,距离为5000m
			locationManager = instance;
			locationListener = new LocationUpdateListener(this);
			instance.requestLocationUpdates("lbs",
					10000, 5000.0F, locationListener);
		}

	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where updates were never requested, and the listener is
		// cleared so unregistering runs only once.
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}
		super.onDestroy();
	}

	private void findViews() {
		searchContainer = (RelativeLayout) findViewById(R.id.search_container);
		searchView = (TextView) findViewById(R.id.tv_search);
		searchEdit = (EditText) findViewById(R.id.et_search);
		hotLayout = (LinearLayout) findViewById(R.id.ll_hot);
		hotGrid = (AllGridView) findViewById(R.id.gv_hot);
		clearView = (TextView) findViewById(R.id.tv_clear);
		emptyView = (TextView) findViewById(R.id.tv_nosearch);
		historyList = (ListView) findViewById(R.id.lv_history);
		backButton = (ImageView) findViewById(R.id.btn_back);
	}

	@Override
	@Instrumented
	public void onClick(View view) {

        VdsAgent.onClick(this,view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The search text button only closes the screen; in this class a word is submitted only
		// through the Enter key or a history tap.
		case R.id.tv_search:
			finish();
			break;
		case R.id.tv_clear: {
			// Clears the stored history and the shown history together, then shows the empty label
			// without reloading.
			historyStore.clear();
			historyAdapter.clearData();
			emptyView.setVisibility(View.VISIBLE);
			break;
		}

		default:
			break;
		}
        NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * The clip id set here is what openGoodsList later needs. Screens opened with startForResult
	 * carry none, so choosing a word there only sets the result.
	 */
	public static void startWithClip(Context context, String channelId) {
		Intent intent = new Intent(context, SecondSearchActivity.class);
		intent.putExtra("clip_id", channelId);
		context.startActivity(intent);
	}

	public static void startForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, SecondSearchActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {
		super.finish();
		// Zero for both animations makes the screen close without a transition on every finish
		// path.
		overridePendingTransition(0,0);

	}

	final void openGoodsList(String keyword) {
		// Without a clip id nothing is opened, while the callers still set the result and finish
		// the activity.
		String clipId = getIntent().getStringExtra("clip_id");
		if (StringUtils.isNotEmpty(clipId)) {
			SecondGoodsListActivity.startGoodsList(getActivity(),
					clipId, "", getString(R.string.service_all), keyword);
		}
	}

	class HistoryAdapter extends BaseAdapter {

		/**
		 * The capacity of 20 is only a starting size. setData replaces this list with the store's
		 * list, and clearData then clears that same list object.
		 */
		private List<SearchHistory> list = new ArrayList<>(
				20);

		@Override
		public Object getItem(int position) {
			// Returns the word string, not the SearchHistory entry.
			return getWordAt(position);
		}

		public void setData(List<SearchHistory> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public void clearData() {
			list.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public String getWordAt(int position) {
			return this.list.get(position).getWord();
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A given view is reused. The inflated layout's root is cast to TextView, so the
			// layout must have a TextView at its root.
			if (view == null) {
				view = View.inflate(SecondSearchActivity.this,
						R.layout.search_history_item, null);
			}
			((TextView) view).setText(list.get(i).getWord());
			return view;
		}
	}

}
