/*
 * Handles the delete confirmation. If the owner has an itemId, it builds an ItemLoadTask with a
 * PostSaveCallback. Otherwise it runs a DraftTask on the owner's contribId that reports to the
 * owner's draftListener.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.view.View;

import com.dormevio.zhiyue.android.service.draft.DraftTask;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ItemLoadTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteConfirmListener implements DialogClickListener {

	final ArticleMoreDialog owner;
	
	DeleteConfirmListener(ArticleMoreDialog owner) {
		this.owner = owner;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// The click is reported to both tracking agents, and the trace engine's enter call is
		// paired with the exit call at the end.
		VdsAgent.onClick(this,v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// A non-empty itemId selects the item path, and an empty one falls back to the
		// contribution draft.
		if (StringUtils.isNotEmpty(owner.itemId))
			new ItemLoadTask(owner.zhiyueModel, owner.itemId).setCallback(new PostSaveCallback(this));
		else
			new DraftTask(owner.zhiyueModel).setListener(owner.draftListener).
					execute(owner.contribId);
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
