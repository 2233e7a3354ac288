/*
 * Shows the member's blocked users and lets each be unblocked. onCreateActivity builds the row
 * adapter and calls load, which fetches the list in the background and hands its items to the
 * adapter. A row's remove button leads to confirmRemove. Once the server accepts an unblock, load
 * runs again, so the rows always come from a fresh fetch rather than a local edit.
 */
package com.dormevio.zhiyue.android.view.activity.community.blocklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.BlockedUserList;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.ItemAdapter;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * The authors the member has blocked; each can be unblocked after a confirmation.
 */
public class BlockListActivity extends FrameActivity {

	ItemAdapter<BlockedUserList.Blocked> adapter;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.community_block_list);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.community_block_list);
		adapter = new ItemAdapter<BlockedUserList.Blocked>() {
			// Rows show the user name, or the blocked user's id when the name is blank, and wire
			// the remove button to this row's record.
			@Override
			public void bindItem(View view, final BlockedUserList.Blocked blocked) {
				((TextView) view.findViewById(R.id.block_name)).setText(StringUtils.isNotBlank(blocked.getUserName())
						? blocked.getUserName() : blocked.getBlockedUserId());
				view.findViewById(R.id.block_remove).setOnClickListener(v -> confirmRemove(blocked));
			}
		};
		// Rows are inflated against the list without attaching, since the list attaches the view
		// it gets back.
		adapter.setItemCreator((ViewGroup parent) -> LayoutInflater.from(this).inflate(R.layout.community_block_item,
				parent, false));
		ListView list = (ListView) findViewById(R.id.block_list);
		list.setEmptyView(findViewById(R.id.block_empty));
		list.setAdapter(adapter);
		load();
	}

	final void load() {
		new ActionTask<BlockedUserList>() {
			@Override
			protected BlockedUserList doAction() throws Exception {
				// Asks for the remote source, and the same request runs again after each
				// successful unblock.
				return ZhiyueApi.getInstance().getBlockedUsers(CacheSource.REMOTE, null, null);
			}
		}.setCallback(new ActionTask.ActionCallback<BlockedUserList>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, BlockedUserList result, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				// On failure the error is shown, and the adapter is still set, with null items
				// when there is no result.
				if (e != null)
					showError(getString(R.string.load_data_failed) + e.getMessage());
				adapter.setItems(result != null ? result.getItems() : null);
			}
		}).execute();
	}

	final void confirmRemove(final BlockedUserList.Blocked blocked) {
		DialogUtils.showConfirmDialog(this, getLayoutInflater(), getString(R.string.community_unblock_confirm), "",
				v -> new ActionTask<ActionMessage>() {
					@Override
					protected ActionMessage doAction() throws Exception {
						// The unblock sends the block record's id, not the blocked user's id that
						// may be shown as the name.
						return ZhiyueApi.getInstance().contribRemoveBlock(blocked.getId());
					}
				}.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
					@Override
					public void onBegin() {
					}

					@Override
					public void handle(Exception e, ActionMessage result, int what) {
						// Success needs no exception, a non-null message and code 0. Otherwise the
						// notice shows the exception message, else the server's message, else
						// null.
						if (e != null || result == null || result.getCode() != 0) {
							showNotice(e != null ? e.getMessage() : result != null ? result.getMessage() : null);
						} else {
							showToast(R.string.community_unblocked);
							// Refetches the whole list instead of removing the row locally.
							load();
						}
					}
				}).execute());
	}
}
