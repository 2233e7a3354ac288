/*
 * List adapter over the app's third-party vendors; each row shows the vendor tag and whether the
 * current user is bound to it. The vendor list is copied from the model on construction and on
 * every refresh. Bound state is not stored here; it is read from the user on each getView. The
 * adapter itself handles row clicks: a bound vendor is unbound, the Tencent vendor is bound
 * through a QQ login, and any other vendor shows a toast. Both network paths go through run(),
 * which toasts the outcome and refreshes the rows.
 */
package com.dormevio.zhiyue.android.view.activity.sns;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.meta.user.Vender;
import com.dormevio.zhiyue.android.model.meta.user.Vendors;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's third-party accounts on the profile, each bound or not to the member. A tap on a
 * bound one unbinds it; Tencent binds through the QQ SDK, the others need their client apps.
 */
public class SnsListAdapter extends BaseAdapter implements View.OnClickListener {
	final ZhiyueApplication application;
	final ZhiyueModel model;
	final Activity activity;
	/**
	 * Snapshot of model.getVendors(), replaced on each refresh(); row positions index into it.
	 */
	final List<Vender> vendors = new ArrayList<Vender>();

	public SnsListAdapter(ZhiyueApplication application, ZhiyueModel model, Activity activity, int sinaRequestCode,
			int tencentRequestCode, int renrenRequestCode, int weixinRequestCode, View.OnClickListener listener) {
		this.application = application;
		this.model = model;
		this.activity = activity;
		refresh();
	}

	/** Reads the app's vendors and the member's bindings again. */
	public void refresh() {
		vendors.clear();
		Vendors all = model.getVendors();
		// A missing vendor list or item list leaves the adapter empty instead of failing.
		if (all != null && all.getItems() != null)
			vendors.addAll(all.getItems());
		notifyDataSetChanged();
	}

	private boolean isBound(Vender vender) {
		User user = model.getUser();
		// Bound means the user's own vendor list has an entry under this vendor's tag. No user, or
		// a user with no vendors, counts as unbound.
		return user != null && user.getVendors() != null && user.getVendors().getVendor(vender.getTag()) != null;
	}

	@Override
	public int getCount() {
		return vendors.size();
	}

	@Override
	public Object getItem(int position) {
		return vendors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: View.inflate(activity, android.R.layout.simple_list_item_1, null));
		Vender vender = vendors.get(position);
		view.setText(vender.getTag() + "  " + activity.getString(isBound(vender) ? R.string.vip_sns_bound
				: R.string.vip_sns_unbound));
		// The vendor is stored on the view's tag so that onClick, which all rows share, knows
		// which row was tapped. It is set again on every call because convertView may be a
		// recycled row of another vendor.
		view.setTag(vender);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		final Vender vender = (Vender) v.getTag();
		// The bound check comes first, so a bound Tencent vendor is unbound rather than logged in
		// again.
		if (isBound(vender)) {
			run(new Bind() {
				@Override
				public Boolean doAction() throws Exception {
					return model.unbind(vender.getTag(), true, application.isOpened(), application.isUnread());
				}
			});
		} else if (Vender.TENGXUN_WEIBO_TAG.equals(vender.getTag())) {
			Tencent.createInstance(application.getConfig().getQqKey(), activity).login(activity, "all",
					new IUiListener() {
						@Override
						public void onComplete(Object response) {
							final JSONObject json = (JSONObject) response;
							run(new Bind() {
								@Override
								public Boolean doAction() throws Exception {
									// Only the openid from the login response is sent. The user is
									// then reloaded from the remote source so that isBound sees
									// the new vendor when refresh redraws the rows.
									ZhiyueApi.getInstance().bindUser("", json.optString("openid"), vender.getTag(),
											"", "", "");
									model.queryUser(com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource.REMOTE,
											application.isOpened(), application.isUnread());
									return true;
								}
							});
						}

						@Override
						public void onError(UiError error) {
							ToastUtils.showToast(activity, R.string.bind_fail);
						}

						@Override
						public void onCancel() {
						}
					});
		} else {
			ToastUtils.showToast(activity, R.string.vip_sns_client_missing);
		}
	}

	private abstract class Bind extends ActionTask<Boolean> {
	}

	/**
	 * Shared completion for bind and unbind. Success needs no exception and a TRUE result. refresh
	 * runs either way, so the rows show the model's current state.
	 */
	private void run(Bind task) {
		task.setCallback(new ActionTask.ActionCallback<Boolean>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Boolean done, int what) {
				ToastUtils.showToast(activity, e == null && Boolean.TRUE.equals(done) ? R.string.bind_success
						: R.string.bind_fail);
				refresh();
			}
		}).execute();
	}
}
