/*
 * Loads the score rules once on create, remote first, and lists each rule as its name and its
 * signed points. The activity is its own callback, and handle builds the rows whatever the
 * outcome.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRuleItem;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分规则: what each action earns.
 */
public class VipScoreRulesActivity extends FrameActivity implements ActionTask.ActionCallback<List<ScoreRuleItem>> {

	public static void start(Context context) {
		context.startActivity(new Intent(context, VipScoreRulesActivity.class));
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_account_bank_list);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_score_rules);
		// The request runs off the main thread, and handle then gets either the list or the
		// exception.
		new ActionTask<List<ScoreRuleItem>>() {
			@Override
			protected List<ScoreRuleItem> doAction() throws Exception {
				return ZhiyueApi.getInstance().getScoreRules(CacheSource.REMOTE_FIRST);
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, List<ScoreRuleItem> rules, int what) {
		List<String> rows = new ArrayList<String>();
		if (rules != null) {
			for (ScoreRuleItem rule : rules)
				rows.add(rule.getName() + "  " + (rule.getScore() >= 0 ? "+" : "") + rule.getScore());
		}
		// When there are no rows, one row is shown instead: the load-failed text if an exception
		// came, otherwise the no-rules text.
		if (rows.isEmpty())
			rows.add(getString(e != null ? R.string.load_data_failed : R.string.vip_no_rules));
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}
}
