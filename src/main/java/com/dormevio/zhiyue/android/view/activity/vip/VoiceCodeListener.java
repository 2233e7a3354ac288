/*
 * Dialog handler that SendCodeClickListener attaches to its choice dialog; a click calls
 * sendVerifyCode for the stored phone with the flag "1".
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VoiceCodeListener implements DialogClickListener {
	final SendCodeClickListener clickListener;
	final String text;

	VoiceCodeListener(SendCodeClickListener clickListener, String text) {
		this.clickListener = clickListener;
		this.text = text;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// "1" matches the voiceCodeFlag value that SendCodeClickListener routes to
		// requestVoiceCode; TextCodeListener makes the same call with "0".
		clickListener.activity.sendVerifyCode(text,"1");
		NBSEventTraceEngine.onClickEventExit();
	}
}
