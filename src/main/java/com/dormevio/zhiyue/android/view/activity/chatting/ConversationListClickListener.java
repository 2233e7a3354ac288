/*
 * Handles clicks on the chatting header's cue-number badge. After reporting the click to GrowingIO
 * and NetworkBench, it opens the VIP message center, behaving exactly like the messages-button
 * listener.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConversationListClickListener implements View.OnClickListener {
	final ChattingHeaderFragment fragment;

	ConversationListClickListener(ChattingHeaderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Starts from the fragment's host activity with REQ_CHAT_LOGIN as the request code, the
		// same value the messages button uses.
		VipMessageCenterActivity.start(fragment.getActivity(), FixNavActivity.REQ_CHAT_LOGIN);
		NBSEventTraceEngine.onClickEventExit();
	}
}
