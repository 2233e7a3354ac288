/*
 * Lets the user report an item. The id and type come in through start's intent extras, onInit
 * builds the screen and loads the reasons in the background, and the send button posts the chosen
 * reason. Both requests run as AsyncTasks and turn any exception into a null result, which shows
 * the network error toast.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import java.util.List;

/**
 * Reports content (type 1 post, 2 comment, 3 article) to the administrators with a reason picked
 * from the server's list.
 */
public class InformActivity extends FrameActivity {

	static final String EXTRA_ID = "inform_id";
	static final String EXTRA_TYPE = "inform_type";

	ListView reasonList;

	public static void start(Context context, String id, int type) {
		context.startActivity(new Intent(context, InformActivity.class).putExtra(EXTRA_ID, id).putExtra(EXTRA_TYPE, type));
	}

	/**
	 * Runs first of FrameActivity's creation hooks; the whole screen is built here.
	 */
	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.inform);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.inform_title);
		reasonList = (ListView) findViewById(R.id.inform_reasons);
		// Single choice lets the send button read one checked row.
		reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		findViewById(R.id.btn_inform_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = reasonList.getCheckedItemPosition();
				// Also reached before the reasons have loaded, since no row can be checked yet.
				if (pos == ListView.INVALID_POSITION)
					showToast(R.string.inform_no_reason);
				else
					send((String) reasonList.getItemAtPosition(pos));
			}
		});
		new AsyncTask<Void, Void, List<String>>() {
			@Override
			protected List<String> doInBackground(Void... params) {
				try {
					return app.getModel().informReasons();
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<String> reasons) {
				// On failure the list stays empty, so pressing send keeps asking for a reason.
				if (reasons == null)
					showToast(R.string.error_network_disable);
				else if (!isFinishing())
					reasonList.setAdapter(new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_list_item_single_choice, reasons));
			}
		}.execute();
	}

	void send(final String reason) {
		final String id = getIntent().getStringExtra(EXTRA_ID);
		// A missing type is sent as 2, the comment type.
		final int type = getIntent().getIntExtra(EXTRA_TYPE, 2);
		new AsyncTask<Void, Void, ActionMessage>() {
			@Override
			protected ActionMessage doInBackground(Void... params) {
				try {
					// The reason text itself, as listed by the server, is what gets sent.
					return app.getModel().infoComment(id, type, reason);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(ActionMessage message) {
				// The screen closes only once the report is accepted; on failure it stays open so
				// the user can retry.
				if (message == null) {
					showToast(R.string.error_network_disable);
				} else {
					showToast(R.string.inform_sent);
					finish();
				}
			}
		}.execute();
	}
}
