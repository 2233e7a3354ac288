/*
 * Opens the current user's inform URL in the in-app browser, titled with the complaint string,
 * when clicked on the discover screen. The browser opens only when a user exists, that user has
 * admin URLs and the inform URL is non-blank. Otherwise the click is only reported to the
 * analytics agents.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ComplaintClickListener implements View.OnClickListener {

	final DiscoverDiscoverActivity activity;

	ComplaintClickListener(DiscoverDiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The application model is assumed present here; only the user and its admin URLs are
		// checked for null.
		User user = ZhiyueApplication.getInstance().getModel().getUser();
		if (user != null && user.getAdminUrls() != null && StringUtils.isNotBlank(user.getAdminUrls().getInformUrl())) {
			InternalBrowserLauncher.openBrowser(activity.getActivity(), user.getAdminUrls().getInformUrl(),
					activity.getString(R.string.complaint));
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
