/*
 * Dialog handler that resends a code to the number held by a SendSmsCallback, calling
 * sendVerifyCode with the flag "0".
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryTextListener implements DialogClickListener {
	final SendSmsCallback callback;

	RetryTextListener(SendSmsCallback callback) {
		this.callback = callback;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// text is the phone SendSmsCallback was built with; RetryVoiceListener makes the same call
		// with "1", the voiceCodeFlag value that elsewhere leads to requestVoiceCode.
		callback.clickListener.activity.sendVerifyCode(callback.text,"0");
		NBSEventTraceEngine.onClickEventExit();
	}
}
