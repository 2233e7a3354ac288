/*
 * Responds to a dialog button click by starting a LoadArticleTask built from this listener, which
 * carries the frame, url and confirm listener the task needs. Enter and exit calls to the
 * analytics and trace agents wrap the start.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.view.task.RequestCallbacks;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoadArticleClickListener implements DialogUtils.DialogClickListener {
	final ArticleActivityFrame frame;
	final String url;
	final RequestCallbacks.ConfirmListener listener;

	LoadArticleClickListener(ArticleActivityFrame frame, String url, RequestCallbacks.ConfirmListener listener) {
		this.frame = frame;
		this.url = url;
		this.listener = listener;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v,this);
		LoadArticleTask task = new LoadArticleTask(this);
		Void[] params = new Void[0];
		// A task that is an AsyncTask is started through NBSAsyncTaskInstrumentation.execute with
		// an empty parameter array; otherwise the task's own execute is called.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
