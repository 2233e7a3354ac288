/*
 * Receives the result of the header's chat-task load. onBegin shows the spinner. handle hides it,
 * reports any error as a toast, stores the tasks on the fragment and shows or hides the discover
 * entries.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;
import android.widget.ProgressBar;

import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The chat tasks loaded for the header: the discover row shows when they have discover entries.
 */
class ChattingTasksCallback implements ActionTask.ActionCallback<ChattingTasksWithDiscover> {

	final ChattingHeaderFragment fragment;
	final ProgressBar progressBar;

	ChattingTasksCallback(ChattingHeaderFragment fragment, ProgressBar progressBar) {
		this.fragment = fragment;
		this.progressBar = progressBar;
	}

	@Override
	public void onBegin() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, ChattingTasksWithDiscover tasks, int what) {
		progressBar.setVisibility(View.GONE);
		if (e != null)
			ToastUtils.showError(fragment.getActivity(), e);
		// Assigned whatever came back, so after a failure the fragment may hold null tasks, and
		// the next line then hides the discover entries.
		fragment.chattingTasks = tasks;
		fragment.showDiscoverEntries(tasks != null && tasks.hasDiscover());
	}
}
