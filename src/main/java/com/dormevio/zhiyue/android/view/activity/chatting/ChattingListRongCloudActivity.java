package com.dormevio.zhiyue.android.view.activity.chatting;

import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * The chat screen: ChattingHeaderFragment above the IM's conversation list. Started with a title
 * and, optionally, the conversation to open (see ChattingUtils.startChattingActivity).
 */
public class ChattingListRongCloudActivity extends FrameActivity {

	/** What the screen shows: its title and the conversation to open, if any. */
	public static class Meta {
		public String targetId;
		public String title;
		public boolean group;

		public Meta() {
		}

		public Meta(String targetId, String title, boolean group) {
			this.targetId = targetId;
			this.title = title;
			this.group = group;
		}

		public boolean isGroup() {
			return group;
		}
	}

	/** The chat tab's data in the fixed navigation. */
	public static class ChattingParams extends Meta {
		public ChattingParams(String targetId, String title, boolean group) {
			super(targetId, title, group);
		}
	}

	ChattingHeaderFragment header;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.chatting_list_rongcloud);
		initHeader();
		Meta meta = ChattingUtils.restoreState(this, savedInstanceState);
		header = new ChattingHeaderFragment(this);
		// the conversation asked for opens once, here; later refreshes keep the list as it is
		if (header.init(savedInstanceState, meta))
			header.refresh(meta, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		header.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		header.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		header.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		header.onDestroy();
		super.onDestroy();
	}
}
