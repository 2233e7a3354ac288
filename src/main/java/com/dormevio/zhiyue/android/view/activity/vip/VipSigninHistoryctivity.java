/*
 * Shows this month as a grid of days and lets a missed day be tapped. onCreate first fills
 * historyList with one entry per day and shows it at once, with days before today marked -1 and
 * the rest 0. The sign log and the score then load in the background, and their callbacks update
 * the list, userScore and signAllDays. refreshScoreView draws the score and the day count from
 * those fields.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.UsersignHistory;
import com.dormevio.zhiyue.android.api.model.meta.VoScore;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到记录 of this month: signed days, missed days (status -1) that a tap remedies for points,
 * days to come. A remedy sets RESULT_OK with SIGN_ALL_DAYS.
 */
public class VipSigninHistoryctivity extends FrameActivity {
	ZhiyueModel zhiyueModel;
	VoUserSign userSign;
	VoScore userScore;
	/**
	 * Owned by the activity and handed to the adapter as its first list.
	 */
	List<UsersignHistory> historyList = new ArrayList<UsersignHistory>();
	HistoryAdapter historyAdapter;
	/**
	 * Starts as the days in a row passed in, and is shown as the day count.
	 */
	int signAllDays;

	public static void start(Activity activity, VoUserSign userSign, int requestCode) {
		Intent intent = new Intent(activity, VipSigninHistoryctivity.class);
		// Read back with getSerializableExtra, so the sign state travels as a Serializable.
		intent.putExtra("USER_SIGN", userSign);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_sign_history);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_sign_history);
		zhiyueModel = app.getModel();
		userSign = (VoUserSign) getIntent().getSerializableExtra("USER_SIGN");
		// Without a sign state, the count starts at 0.
		signAllDays = userSign != null ? userSign.getContinueDays() : 0;
		// The score cached on the user is shown until the remote score arrives.
		userScore = zhiyueModel.getUser().getScore();
		// this month: days before today are missed until the log says otherwise
		Calendar day = Calendar.getInstance();
		int today = day.get(Calendar.DAY_OF_MONTH);
		// For example, on 15 April, a 30-day month, entries 1 to 14 get -1 and entries 15 to 30
		// get 0.
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		for (int i = 1; i <= days; i++) {
			// Only the day changes, so year and month stay current. Locale.US keeps the yyyy-MM-dd
			// digits plain ASCII.
			day.set(Calendar.DAY_OF_MONTH, i);
			UsersignHistory history = new UsersignHistory();
			history.setDate(format.format(day.getTime()));
			history.setStatus(i < today ? -1 : 0);
			historyList.add(history);
		}
		// The adapter holds historyList itself, so the grid shows these entries before any load
		// returns.
		historyAdapter = new HistoryAdapter();
		((GridView) findViewById(R.id.grid_history)).setAdapter(historyAdapter);
		// Drawn once now from the values passed in and cached, before either load answers.
		refreshScoreView();
		new ActionTask<Map>() {
			@Override
			protected Map doAction() throws Exception {
				return zhiyueModel.getUserManager().getUserSignLog("");
			}
		}.setCallback(new SignHistoryMapCallback(this)).execute(new Void[0]);
		new ActionTask<VoScore>() {
			@Override
			protected VoScore doAction() throws Exception {
				return zhiyueModel.getUserManager().getUserSorce();
			}
		}.setCallback(new UserScoreCallback(this)).execute(new Void[0]);
	}

	final void refreshScoreView() {
		((TextView) findViewById(R.id.text_sign_score)).setText(
				(userScore != null ? userScore.getScore() : 0) + "");
		((TextView) findViewById(R.id.text_sign_days)).setText(getString(R.string.vip_sign_days, signAllDays));
	}

	final void notice(String text) {
		showToast(text);
	}

	class HistoryAdapter extends BaseAdapter {
		final VipSigninHistoryctivity activity = VipSigninHistoryctivity.this;
		/**
		 * This is the same list object as historyList until setList replaces it.
		 */
		List<UsersignHistory> list = historyList;

		void setList(List<UsersignHistory> list) {
			this.list = list;
			// Redraws the grid from the new list.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** Signed days are marked, missed ones (status -1) can be tapped to remedy. */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = (TextView) convertView;
			if (cell == null) {
				cell = new TextView(activity);
				cell.setGravity(Gravity.CENTER);
				// Cells are 96 pixels high and fill the column width.
				cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
			}
			UsersignHistory history = list.get(position);
			// A missing status counts as 0, a day with no mark.
			int status = history.getStatus() != null ? history.getStatus() : 0;
			// For example, position 4 shows "5✓" with status 1, "5补" with status -1, and "5" with
			// status 0.
			cell.setText((position + 1) + (status == 1 ? "✓" : status == -1 ? "补" : ""));
			// Each of the three states has its own background, and only signed days use the button
			// text color.
			cell.setBackgroundColor(getResources().getColor(status == 1 ? R.color.vip_btn_normal
					: status == -1 ? R.color.vip_divider : R.color.vip_row_bg));
			cell.setTextColor(getResources().getColor(status == 1 ? R.color.vip_btn_text : R.color.vip_text));
			// Every day gets a listener holding its own entry, including signed and future days.
			cell.setOnClickListener(new HistoryDayClickListener(this, history));
			return cell;
		}
	}
}
