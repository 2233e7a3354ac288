/*
 * Shows the daily sign-in state: score, days in a row, a remedy button for missed days, a reminder
 * switch and a list of gifts. On create it reads the stored reminder setting and then starts two
 * separate loads, sign info and gifts. loadSignInfo keeps the answer in userSign, score and
 * continueDays, and refreshSignView draws the screen from them. The reminder state is saved per
 * user on every pause. One Handler carries the midnight reload and is cleared on destroy.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ScoreMallRecommend;
import com.dormevio.zhiyue.android.api.model.meta.ScoreMallRecommendGift;
import com.dormevio.zhiyue.android.api.model.meta.VoScore;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 每日签到: score, days signed in a row, remedy of missed days for points, the daily reminder and
 * the gifts the points buy.
 */
public class VipSignInActivity extends FrameActivity {
	/**
	 * Request code for the history screen. A RESULT_OK from that screen reloads the sign state.
	 */
	static final int REQ_HISTORY = 3;

	ZhiyueModel zhiyueModel;
	/**
	 * Null until the first sign info arrives. refreshSignView reads it, so it must not run before
	 * then.
	 */
	VoUserSign userSign;
	VoScore score;
	int continueDays;
	/**
	 * True only when days are missed and the remedy has a point cost above zero.
	 */
	boolean remedyEnabled;
	View remedyButton;
	TextView scoreText;
	RemindSwitch remindSwitch;
	/**
	 * Bound to the thread that builds the activity. startTimer and onDestroy clear every post on
	 * it.
	 */
	private final Handler handler = new Handler();

	/** The reminder switch; setState shows a state without sending it again. */
	static class RemindSwitch extends CheckBox {
		/**
		 * Kept so that setState can restore the listener after muting it.
		 */
		OnCheckedChangeListener listener;

		RemindSwitch(Context context) {
			super(context);
		}

		@Override
		public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
			this.listener = listener;
			// The listener is also set on the CheckBox, so a tap by the user still reaches it.
			super.setOnCheckedChangeListener(listener);
		}

		/**
		 * setChecked fires the listener, so the listener is removed around that call and a state
		 * set from code is not handled as a user change.
		 */
		void setState(boolean on) {
			super.setOnCheckedChangeListener(null);
			setChecked(on);
			super.setOnCheckedChangeListener(listener);
		}
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, VipSignInActivity.class));
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_sign_in);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_sign_in);
		zhiyueModel = app.getModel();
		scoreText = (TextView) findViewById(R.id.text_sign_score);
		remedyButton = findViewById(R.id.btn_sign_remedy);
		remindSwitch = new RemindSwitch(this);
		remindSwitch.setText(R.string.vip_sign_remind);
		// The stored value is shown before any listener is attached, so restoring it triggers
		// nothing.
		remindSwitch.setState(app.getLocalStore().getBoolean(zhiyueModel.getUserId(), "sign_remind"));
		remindSwitch.setOnCheckedChangeListener(new RemindSwitchListener(this));
		((ViewGroup) findViewById(R.id.lay_sign_remind)).addView(remindSwitch);
		// The two loads are independent: either may finish first, and a failed gift load leaves
		// the list empty.
		loadSignInfo();
		loadGifts();
	}

	private void loadSignInfo() {
		new ActionTask<VoUserSign>() {
			@Override
			protected VoUserSign doAction() throws Exception {
				return zhiyueModel.getUserManager().userSignInfo();
			}
		}.setCallback(new ActionTask.ActionCallback<VoUserSign>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, VoUserSign sign, int what) {
				// On failure the screen keeps its earlier state, and the exception text is
				// appended to the load-failed message.
				if (e != null || sign == null) {
					notice(getString(R.string.load_data_failed) + (e != null ? e.getMessage() : ""));
					return;
				}
				userSign = sign;
				// Falls back to the score cached on the signed-in user when the answer carries
				// none.
				score = sign.getUserScore() != null ? sign.getUserScore() : zhiyueModel.getUser().getScore();
				continueDays = sign.getContinueDays();
				refreshSignView();
			}
		}).execute();
	}

	private void loadGifts() {
		new ActionTask<ScoreMallRecommend>() {
			@Override
			protected ScoreMallRecommend doAction() throws Exception {
				return zhiyueModel.getScoreMallRecommend(app.getToken(), 0, "");
			}
		}.setCallback(new ActionTask.ActionCallback<ScoreMallRecommend>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, ScoreMallRecommend result, int what) {
				// A failed or item-less answer leaves the list as it was, and no notice is shown.
				if (result != null && result.getItems() != null)
					((ListView) findViewById(R.id.list_gifts)).setAdapter(new GiftAdapter(result.getItems()));
			}
		}).execute();
	}

	/**
	 * Days missed since the last run (remedy target above the days in a row) may be remedied for
	 * points; otherwise the remedy button opens the month's history.
	 */
	final void refreshSignView() {
		scoreText.setText((score != null ? score.getScore() : 0) + "");
		((TextView) findViewById(R.id.text_sign_days)).setText(getString(R.string.vip_sign_days, continueDays));
		// For example, remedy target 7 with 5 days in a row gives 2 missed days, and target 5 with
		// 5 days gives 0.
		int missed = userSign.getRemedyTarget() - continueDays;
		remedyEnabled = missed > 0 && userSign.getRemedyScore() > 0;
		// The listener gets the cost and the missed count as they are now. Each reload replaces it
		// with a new listener.
		remedyButton.setOnClickListener(new SignRemedyClickListener(this, userSign.getRemedyScore(), missed));
	}

	/** The next day's sign-in opens at midnight: the sign state is read again then. */
	final void startTimer() {
		// Adding one day rolls over month and year ends, so the target is 0:00 of the next day.
		// For example, at 22:30 the delay comes to about 1.5 hours.
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DAY_OF_MONTH, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		// Any earlier timer is dropped, so only one reload is ever pending.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadSignInfo();
			}
		}, midnight.getTimeInMillis() - System.currentTimeMillis());
	}

	final void notice(String text) {
		showToast(text);
	}

	final void openUrl(String url) {
		InternalBrowserLauncher.openBrowser(this, url, getString(R.string.vip_gift));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only after a remedy on the history screen. A plain back from there leaves the
		// state as it is.
		if (requestCode == REQ_HISTORY && resultCode == Activity.RESULT_OK)
			loadSignInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved under the user id on every pause, so onCreate shows this user's last choice.
		app.getLocalStore().putBoolean(zhiyueModel.getUserId(), "sign_remind", remindSwitch.isChecked());
	}

	@Override
	protected void onDestroy() {
		// Removes the pending midnight reload so it cannot run on a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	class GiftAdapter extends BaseAdapter {
		final VipSignInActivity activity = VipSignInActivity.this;
		final List<ScoreMallRecommendGift> gifts;

		GiftAdapter(List<ScoreMallRecommendGift> gifts) {
			// A null list becomes an empty one, so getCount returns 0.
			this.gifts = gifts != null ? gifts : new ArrayList<ScoreMallRecommendGift>();
		}

		@Override
		public int getCount() {
			return gifts.size();
		}

		@Override
		public Object getItem(int position) {
			return gifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the row the list hands back. Only simple_list_item_1 rows are inflated, so
			// the TextView cast holds.
			TextView view = (TextView) (convertView != null ? convertView
					: getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
			ScoreMallRecommendGift gift = gifts.get(position);
			// A gift with a blank title shows its product id instead.
			view.setText(StringUtils.isNotBlank(gift.getTitle()) ? gift.getTitle() : gift.getProduct_id());
			// A new listener is set on every bind, so a reused row opens the gift it shows now.
			view.setOnClickListener(new GiftClickListener(this, gift));
			return view;
		}
	}
}
