/*
 * Opens the VIP message center when the chatting header's messages button is clicked. Each click
 * is first reported to the GrowingIO and NetworkBench agents. Then VipMessageCenterActivity starts
 * from the fragment's host activity with FixNavActivity.REQ_CHAT_LOGIN as the request code.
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
class ChatMessageCenterClickListener implements View.OnClickListener {
	final ChattingHeaderFragment fragment;

	ChatMessageCenterClickListener(ChattingHeaderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// The enter call here and the exit call after the navigation bracket the start call, so
		// the NetworkBench trace covers the activity launch.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VipMessageCenterActivity.start(fragment.getActivity(), FixNavActivity.REQ_CHAT_LOGIN);
		NBSEventTraceEngine.onClickEventExit();
	}
}
