/*
 * Turns a tap on the refresh view into a comment reload. onClick puts the refresh view and the
 * list into their refreshing state, the same two calls CommentListController.refresh() makes,
 * between the trace agent's enter and exit calls. The owner is stored but never read here.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RefreshView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefreshClickListener implements View.OnClickListener {
	final CommentListController owner;
	final RefreshView refreshView;
	final LoadMoreListView listView;

	RefreshClickListener(CommentListController owner, RefreshView refreshView, LoadMoreListView listView) {
		this.owner = owner;
		this.refreshView = refreshView;
		this.listView = listView;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v,this);
		// Refresh view first and list second, the same order used by refresh() and setFilter.
		refreshView.setRefreshing();
		listView.setRefreshing();
		NBSEventTraceEngine.onClickEventExit();
	}
}
