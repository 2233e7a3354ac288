/*
 * Gate in front of taking a coupon: a click checks the application's current user and goes ahead
 * only for a signed-in user. A missing or anonymous user gets a dialog asking them to log in,
 * whose confirm goes to LoginDialogListener. Otherwise the stored item id and code go straight to
 * the activity's takeCoupon.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginCheckClickListener implements View.OnClickListener {

	final CouponCustomerDetailCheckActivity activity;
	final String itemId;
	final String itemCode;

	LoginCheckClickListener(CouponCustomerDetailCheckActivity activity,
			String itemId, String itemCode) {
		super();
		this.activity = activity;
		this.itemId = itemId;
		this.itemCode = itemCode;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		User user = ((ZhiyueApplication) activity.getApplication()).getModel()
				.getUser();
		// A null user and an anonymous user are treated alike, and in both cases no coupon is
		// taken by this click.
		if (user == null || user.isAnonymous()) {
			DialogUtils.show(activity.getActivity(), activity.getLayoutInflater(),
					activity.getString(R.string.ask_login),
					activity.getString(R.string.action_ask_login),
					activity.getString(R.string.btn_login), true,
					new LoginDialogListener(this));
		} else {
			activity.takeCoupon(itemId, itemCode);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
