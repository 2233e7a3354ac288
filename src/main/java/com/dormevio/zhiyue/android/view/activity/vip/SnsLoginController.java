/*
 * Adds one clickable entry each for the qq, weixin and weibo tags to the given layout, and runs
 * the QQ sign-in. onClick starts the Tencent login with this object as listener. onComplete reads
 * the openid and access token and binds the account in an ActionTask with this object as callback.
 * handle then either reports the outcome through Callback or sends a user who needs a phone to the
 * bind-phone screen.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.BindUser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * The third-party sign-in entries under the login form. QQ signs in through the QQ SDK and the
 * account bound to that QQ user; a QQ user without a phone goes to VipSnsLoginBindPhoneVerifyActivity.
 * The other vendors need their client apps.
 */
public class SnsLoginController implements View.OnClickListener, IUiListener, ActionTask.ActionCallback<BindUser> {

	public interface Callback {
		void onSnsLogin(boolean succeeded, String message);
	}

	public static class VisualData {
		final Activity activity;
		final ViewGroup layout;
		final ZhiyueModel model;
		final LayoutInflater inflater;

		public VisualData(Activity activity, ViewGroup layout, ZhiyueModel model, LayoutInflater inflater) {
			this.activity = activity;
			this.layout = layout;
			this.model = model;
			this.inflater = inflater;
		}
	}

	/**
	 * Tag of the QQ entry. onClick compares tags against it, and it is also sent as the vendor in
	 * userBind.
	 */
	static final String QQ = "qq";

	final Activity activity;
	final VisualData data;
	final ProgressBar progressBar;
	final Callback callback;
	final int bindPhoneRequestCode;
	String openId;

	/**
	 * Entries are added in the order qq, weixin, weibo, so they appear in that order in
	 * data.layout.
	 */
	public SnsLoginController(Activity activity, VisualData data, ProgressBar progressBar, int sinaRequestCode,
			int tencentRequestCode, int renrenRequestCode, Callback callback, int weixinRequestCode,
			int bindPhoneRequestCode) {
		this.activity = activity;
		this.data = data;
		this.progressBar = progressBar;
		this.callback = callback;
		this.bindPhoneRequestCode = bindPhoneRequestCode;
		addEntry(R.string.vip_login_qq, QQ);
		addEntry(R.string.vip_login_weixin, "weixin");
		addEntry(R.string.vip_login_weibo, "weibo");
	}

	private void addEntry(int textRes, String vendor) {
		TextView entry = (TextView) data.inflater.inflate(R.layout.vip_sns_entry, data.layout, false);
		entry.setText(textRes);
		entry.setTag(vendor);
		entry.setOnClickListener(this);
		data.layout.addView(entry);
	}

	@Override
	public void onClick(View v) {
		// Any entry whose tag is not qq reports failure with the client-missing text, without
		// trying a login.
		if (QQ.equals(v.getTag())) {
			String appId = ((ZhiyueApplication) activity.getApplication()).getConfig().getQqKey();
			// The QQ app key comes from the app config, and "all" is the requested scope. The SDK
			// answers through onComplete, onError or onCancel.
			Tencent.createInstance(appId, activity).login(activity, "all", this);
		} else {
			callback.onSnsLogin(false, activity.getString(R.string.vip_sns_client_missing));
		}
	}

	@Override
	public void onComplete(Object response) {
		// The cast assumes the SDK delivers a JSONObject. optString returns an empty string for a
		// missing openid or access_token, so the bind still runs.
		JSONObject json = (JSONObject) response;
		// openId is kept in a field because handle needs it to start the phone-bind screen. It
		// holds the value from the latest QQ login.
		openId = json.optString("openid");
		final String accessToken = json.optString("access_token");
		new ActionTask<BindUser>() {
			@Override
			protected BindUser doAction() throws Exception {
				return data.model.userBind("", openId, QQ, accessToken, "");
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onError(UiError error) {
		// A null error reaches the callback as a null message, which SnsLoginCallback treats as no
		// toast.
		callback.onSnsLogin(false, error != null ? error.errorMessage : null);
	}

	@Override
	public void onCancel() {
		callback.onSnsLogin(false, activity.getString(R.string.vip_sns_cancel));
	}

	@Override
	public void onBegin() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, BindUser result, int what) {
		// The bar shown in onBegin is hidden first, whatever the outcome.
		progressBar.setVisibility(View.GONE);
		if (e != null || result == null) {
			// Falls back to the unknown-error text when the task returned neither an exception nor
			// a result.
			callback.onSnsLogin(false, e != null ? e.getMessage() : activity.getString(R.string.error_unknown));
		} else if (result.isNeedBindPhone()) {
			// No callback is made in this branch. What follows comes back to the activity under
			// bindPhoneRequestCode.
			VipSnsLoginBindPhoneVerifyActivity.startForResult(activity, openId, bindPhoneRequestCode);
		} else {
			callback.onSnsLogin(true, null);
		}
	}
}
