/*
 * Shows the signed-in member's page: a header with avatar, name, region, days since account
 * creation, description, score and daily sign state, plus a grid of function tiles and tips at the
 * top. init binds the views and fails when the model has no non-anonymous user. onDataLoaded
 * checks the user again and hands anonymous users to callback. It also refreshes from the server
 * when the stored refresh time is missing or at least ten minutes old, and it rebinds the views
 * when the user changed. Request codes tie started activities to onActivityResult, and
 * resultChanged makes finish report result 1. The sign and logout listeners in this package read
 * and write fields such as signText, signPopup and callback.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.service.NotificationType;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;
import com.dormevio.zhiyue.android.view.activity.coupon.MyCouponActivity;
import com.dormevio.zhiyue.android.view.activity.helpers.BasePage;
import com.dormevio.zhiyue.android.view.activity.helpers.SlidingMenuFactory;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;
import com.dormevio.zhiyue.android.view.activity.setting.SettingActivity;
import com.dormevio.zhiyue.android.view.task.KickOffNotifyTask;
import com.dormevio.zhiyue.android.view.task.RefreshUserTask;
import com.dormevio.zhiyue.android.view.badge.BadgeType;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;
import com.dormevio.zhiyue.android.view.widget.TopMessageBar;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.slidingmenu.lib.SlidingMenu;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class VipMePage extends BasePage implements OnClickListener {
	/**
	 * Tiles per row, as assumed by the list padding and by the tile sizing in FunctionAdapter.
	 */
	private static final int COUNT_FUNCTION = 4;
	ZhiyueModel zhiyueModel;
	UserSettings userSettings;
	ZhiyueApplication app;
	/**
	 * Id of the user last bound to the views; onDataLoaded compares it with the model's user to
	 * decide whether to rebind.
	 */
	private String currentUserId;
	TextView signText;
	TextView scoreText;
	private TextView titleText;
	private ImageView avatarView;
	private TextView nameText;
	private TextView regionText;
	private TextView daysText;
	private TextView editText;
	GridViewForEmbed functionGrid;

	/**
	 * Defaults for standalone use; the embedded constructor shifts all of them except
	 * refreshRequestCode by indexBase.
	 */
	int loginRequestCode = 2;
	private int settingsRequestCode = 7;
	int nickRequestCode = 8;
	int refreshRequestCode = 9;
	/**
	 * Set whenever user data is rebound in onDataLoaded; finish then sets result 1 on the
	 * activity.
	 */
	boolean resultChanged = false;
	boolean dataLoaded = false;
	User user = null;
	FunctionAdapter functionAdapter;
	ViewGroup messageContainer;
	TopMessageBar profileTip;
	private TopMessageBar nickTip;
	/**
	 * Runs whenever the page must send the user to login; it can be replaced through setCallback.
	 */
	OnSuccessCallback callback = new LoginRedirectCallback(this);
	SlidingMenu slidingMenu;
	private VerticalScrollView scrollView;
	SignScorePopup signPopup;
	/**
	 * True only for the activity-only constructor, which makes init show the header finish button.
	 */
	private boolean standalone;

	public interface OnSuccessCallback {
		public void onSuccess();
	}

	public VipMePage(Activity activity) {
		super(activity, null);
		this.standalone = true;
	}

	/**
	 * With indexBase 100, the login, settings and nick codes become 102, 107 and 108, while
	 * refreshRequestCode stays 9.
	 */
	public VipMePage(Activity activity, View rootView, int indexBase) {
		super(activity, rootView);
		this.standalone = false;
		this.loginRequestCode = indexBase + 2;
		this.settingsRequestCode = indexBase + 7;
		this.nickRequestCode = indexBase + 8;
	}

	@Override
	public boolean isDataLoaded() {
		return dataLoaded;
	}

	@Override
	public boolean isLoginRequired() {
		return !isPublicAccess();
	}

	@Override
	public boolean init(Bundle savedInstanceState, Object data) {
		super.init(savedInstanceState, data);
		app = (ZhiyueApplication) getApplicationContext();
		zhiyueModel = app.getModel();
		userSettings = app.getLocalStore();
		user = zhiyueModel.getUser();
		if (user != null)
			currentUserId = this.user.getId();
		if (hasSlidingMenu()) {
			slidingMenu = new SlidingMenuFactory(getActivity())
					.createDefaultMenu();
		}
		initView();
		this.titleText.setText("我");
		// Fails for a null or anonymous user, so the listeners, function grid and settings-button
		// setup below are skipped and dataLoaded stays false.
		if (!bindUserInfo()) {
			return false;
		}
		editText.setOnClickListener(this);
		findViewById(R.id.header_setting).setOnClickListener(this);
		setupFunctionGrid();

		int hnavType = app.getHnavType();

		// In district navigation, the settings button is hidden only when the model has no app
		// clips; in any other navigation it is shown.
		if (hnavType == AppParams.HnavType.DISTRICT.ordinal()) {
			if (zhiyueModel.getAppClips() == null)
				findViewById(R.id.header_setting).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.header_setting).setVisibility(View.VISIBLE);
		}
		dataLoaded = true;

		if (standalone) {
			findViewById(R.id.header_finish).setVisibility(View.VISIBLE);
		}

		return true;
	}

	private void setupFunctionGrid() {
		List<ClipMeta> list = buildFunctionList();
		functionGrid = (GridViewForEmbed) findViewById(R.id.vip_me_grid);
		functionAdapter = new FunctionAdapter(list);
		functionGrid.setAdapter(functionAdapter);
		findViewById(R.id.bg_line).setVisibility(View.VISIBLE);
	}

	private List<ClipMeta> buildFunctionList() {
		// Anonymous users, and users without functions, get an empty list, which the padding
		// leaves empty and the adapter reports as zero tiles.
		List<ClipMeta> list = new ArrayList<ClipMeta>();
		if (user != null && !user.isAnonymous()) {
			if (user.getFunctions() != null && user.getFunctions().size() > 0) {
				list = user.getFunctions();
			}
		}
		// Pad with empty items so the last grid row is full
		if (list.size() > 0 && list.size() % COUNT_FUNCTION != 0) {
			// With 6 functions, 6 % 4 = 2 and off = 4 - 2 = 2, so two blank ClipMeta entries bring
			// the list to 8.
			int off = COUNT_FUNCTION - list.size() % COUNT_FUNCTION;
			for (int i = 0; i < off; i++) {
				list.add(new ClipMeta());
			}
		}
		return list;
	}

	private void initView() {
		signText = (TextView) findViewById(R.id.tv_vip_sign);
		titleText = (TextView) this.findViewById(R.id.header_title);
		avatarView = (ImageView) this.findViewById(R.id.user_avatar);
		scoreText = (TextView) this.findViewById(R.id.btn_user_score);
		nameText = (TextView) findViewById(R.id.tv_vpc_name);
		regionText = (TextView) findViewById(R.id.tv_vpc_addr);
		daysText = (TextView) findViewById(R.id.tv_vpc_days);
		editText = (TextView) findViewById(R.id.tv_vpc_edit);
		messageContainer = (ViewGroup) findViewById(R.id.rl_vpc_top_message_container);
		// Taps on the header background, the score and its label are dispatched by onClick.
		findViewById(R.id.rl_vip_center_bg).setOnClickListener(this);
		scoreText.setOnClickListener(this);
		findViewById(R.id.tv_vpc_score_tag).setOnClickListener(this);
	}

	private void showNickTip() {
		// Clears the whole container first, so a profile tip shown there is removed as well.
		messageContainer.removeAllViews();
		nickTip = new TopMessageBar(activity, messageContainer);
		nickTip.setLeftImageVisibility(View.GONE);
		nickTip.setDesc("您的昵称含有特殊字符建议修改");
		nickTip.setRightImageResource(R.drawable.arrow_rigth_red);
		messageContainer.addView(nickTip.getView());
	}

	private void showProfileTip() {
		// Removes the old tip before either early return, so the tip is never added twice and
		// disappears once the profile is complete or the message is closed.
		if (profileTip != null) {
			messageContainer.removeView(profileTip.getView());
		}
		if (isProfileComplete()
				|| userSettings.isMessageClosed(user.getId(), "complete_msg"))
			return;
		if (profileTip == null)
			profileTip = new TopMessageBar(activity, messageContainer);
		profileTip.setLeftImageVisibility(View.GONE);
		profileTip.setDesc("补全个人资料，获得更多关注哦~");
		profileTip.setRightImageResource(R.drawable.icon_close_red);
		messageContainer.addView(profileTip.getView());
		profileTip.setOnRightClickListener(new ProfileTipCloseListener(this));
		messageContainer.setOnClickListener(new MessageContainerClickListener(
				this));
	}

	private boolean isProfileComplete() {
		String birth = user.getBirth();
		String avatar = user.getAvatar();
		String phone = user.getPhone();
		PortalRegion region = user.getRegion();
		// Complete needs a region with a non-blank id, a phone, a birth date and an avatar URL not
		// ending in .png; with the rest filled in, a.jpg passes while a.png fails.
		return region != null && !StringUtils.isBlank(region.getId())
				&& !StringUtils.isBlank(phone) && !StringUtils.isBlank(birth)
				&& !avatar.endsWith(".png");
	}

	private void handleNickStatus(User user) {
		String oldString = user.getName();
		// Status 1 opens the rename screen under nickRequestCode with the current name. Status 2
		// shows a clickable tip. Any other status, including 1, removes a nick tip that was shown
		// earlier.
		if (user.getNickStatus() == 1) {
			VipInfoRenameActivity.startForResult(getActivity(), oldString, 1, nickRequestCode);
		}
		if (user.getNickStatus() == 2) {
			showNickTip();
			nickTip.setOnClickListener(new NickTipClickListener(this,
					oldString));
		} else {
			if (nickTip != null) {
				messageContainer.removeView(nickTip.getView());
			}
		}
	}

	private void refresh() {
		// The current id goes to the callback together with the app's opened and unread flags.
		final String userId = user.getId();
		new RefreshUserTask(zhiyueModel).refreshUser(app.isOpened(), app.isUnread(),
				new RefreshUserCallback(this, userId));
	}

	final void load(String userId) {
		// For the same user, it rebinds and stores the current time as the last refresh, which
		// onDataLoaded checks against its ten-minute limit. Otherwise it runs KickOffNotifyTask,
		// whose result shows the logout dialog through LogoutResultListener.
		User loadedUser = zhiyueModel.getUser();
		if (StringUtils.equals(userId, loadedUser.getId())) {
			this.user = loadedUser;
			currentUserId = user.getId();
			bindUserInfo();
			app.getLocalStore().setUserRefreshTime(zhiyueModel.getUserId(),
					System.currentTimeMillis());
		} else {
			KickOffNotifyTask task = new KickOffNotifyTask(getActivity());
			task.setCallback(new LogoutResultListener(this));
			Void[] params = new Void[0];
			// Goes through the NBS instrumentation when the task is an AsyncTask and calls execute
			// directly otherwise; both pass an empty argument array.
			if (!(task instanceof AsyncTask)) {
				task.execute(params);
			} else {
				NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
			}
		}
	}

	final void openMyCollection() {
		MyCollectionActivity.start(getActivity());
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		// A result of 1 under settingsRequestCode makes onActivityResult redisplay the
		// description.
		case R.id.header_setting:
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			getActivity().startActivityForResult(intent, settingsRequestCode);
			getActivity().overridePendingTransition(R.anim.push_up_in,
					R.anim.fade_out_with_scale);
			break;
		case R.id.rl_vip_center_bg:
			OtherUserLauncher.startOtherUserById(activity, user.getId(), false);
			break;
		case R.id.tv_vpc_edit:
			VipInfoActivityV2.start(getActivity());
			break;
		// Both the score label and the score button open the score mall.
		case R.id.tv_vpc_score_tag:
		case R.id.btn_user_score:
			VipScoreMallActivity.start(getActivity());
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public void setCallback(OnSuccessCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDataLoaded(Object data, boolean fromCache) {
		// A user is taken from the model only if init had none, and currentUserId then records it.
		if (user == null) {
			user = zhiyueModel.getUser();
			currentUserId = user.getId();
		}
		// Anonymous users are handed to callback, and nothing else on the page is updated.
		if (user.isAnonymous()) {
			if (callback != null)
				callback.onSuccess();
			return;
		}

		showProfileTip();

		// When logged in, it rebinds everything, sets resultChanged and reloads app data, whether
		// or not the user changed.
		if (app.isLoggedIn()) {
			user = zhiyueModel.getUser();
			if (user == null || user.isAnonymous()) {
				showToast("用户为匿名，请重新登录");
				if (callback != null) {
					callback.onSuccess();
				}
				return;
			}
			handleNickStatus(user);

			refreshHeader();
			showScore();
			currentUserId = this.user.getId();
			bindUserInfo();
			setupFunctionGrid();

			resultChanged = true;
			app.reloadData();
		} else {
			user = zhiyueModel.getUser();
			long lastRefresh = app.getLocalStore().getUserRefreshTime(user.getId());
			// 10 * 60 * 1000 is 600000 ms. A stored time of 0 (nothing recorded) or one at least
			// that old starts a server refresh; a refresh 700000 ms ago triggers one, while one
			// 300000 ms ago does not.
			if (lastRefresh == 0
					|| (System.currentTimeMillis() - lastRefresh >= 10 * 60 * 1000)) {
				refresh();
			}
			// Rebinds only when the model's user differs from the one shown, so a repeat load for
			// the same user leaves the views as they are.
			if (user != null && !TextUtils.equals(currentUserId, user.getId())) {
				currentUserId = user.getId();
				handleNickStatus(user);
				refreshHeader();
				showScore();
				bindUserInfo();
				setupFunctionGrid();
				resultChanged = true;
			}
		}

		// System messages and comment replies open the message center, and coupons open the coupon
		// list; other or unknown types open nothing.
		if (data != null && data instanceof VipCenterActivity.JumpParams) {
			VipCenterActivity.JumpParams pageData = (VipCenterActivity.JumpParams) data;
			if (pageData.needJump) {
				NotificationType type = NotificationType.fromType(pageData.type);
				if (type != null) {
					switch (type) {
					case SYSTEM_MESSAGE:
					case SYSTEM_COMMENT_REPLY:
						VipMessageCenterActivity.start(getActivity());
						break;
					case COUPON:
						MyCouponActivity.start(getActivity());
						break;
					}
				}
			}
		}
	}

	private void showScore() {
		// Falls back to 0 when the user has no score object.
		int scoreValue = 0;
		if (user.getScore() != null) {
			scoreValue = user.getScore().getScore();
		}
		scoreText.setText(String.format("%1$s分", StringUtils.formatNumber(scoreValue)));
	}

	class FunctionAdapter extends BaseAdapter {
		final VipMePage outer = VipMePage.this;
		List<ClipMeta> list;
		AbsListView.LayoutParams params;
		/**
		 * Each counter is set to 1 after the first qualifying bind, so the order and service
		 * badges are bound at most once per adapter instance.
		 */
		int clickedOrderCount = 0;
		int clickedServiceCount = 0;
		boolean hasPlayedHint = false;

		public FunctionAdapter(List<ClipMeta> list) {
			super();
			this.list = list;
			params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT,
					AbsListView.LayoutParams.FILL_PARENT);
			// Tile height is a quarter of the screen width; a screen 1080 px wide gives tiles 270
			// px tall.
			int itemWidth = app.getCacheStore().getDisplayMetrics().widthPixels
					/ COUNT_FUNCTION;

			params.height = itemWidth;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			// A null or empty list yields zero tiles.
			return list != null && list.size() > 0 ? list.size() : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			// Rows are recycled, so each bind below resets state, such as the corner mark, that a
			// previous item may have set.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.vip_center_function_item, null);
			}
			convertView.setLayoutParams(params);

			TextView textView = (TextView) convertView
					.findViewById(R.id.tv_vip_function);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.ico_vip_function);
			ImageView cornerMarkView = (ImageView) convertView
					.findViewById(R.id.tag_img);
			Button redPointButton = (Button) convertView
					.findViewById(R.id.cue_number);
			ImageView redPointImageView = (ImageView) convertView
					.findViewById(R.id.cue_round);

			if (list != null && list.size() > 0) {
				ClipMeta cm = list.get(position);
				if (cm != null) {
					ClipMeta.ColumnType columnType = cm.getColumnType();
					textView.setText(cm.getName());
					cornerMarkView.setVisibility(View.GONE);

					if (StringUtils.isNotBlank(cm.getIcon())) {
						ImageLoader.getInstance().displayUrlSmallIcon(
								cm.getIcon(), imageView);
					}

					if (columnType != null)
						switch (columnType) {
						case vip_center_more:
							MenuItemIconBinder.bindMoreDot(getActivity(),
									redPointImageView);
							break;
						case vip_center_invite:
							cornerMarkView.setVisibility(View.VISIBLE);
							break;
						case vip_center_grab:
							MenuItemIconBinder
									.bindGrabDot(getActivity(), redPointImageView);
							break;
						case vip_center_order:
							// The order badge is bound only when the order tile sits at position
							// 0, and the service badge only when its tile sits at position 2.
							if (position == 0 && clickedOrderCount == 0) {
								clickedOrderCount++;
								MenuItemIconBinder.bindOrderCount(getActivity(),
										redPointButton);
							}
							break;
						case vip_center_service:
							if (position == 2 && clickedServiceCount == 0) {
								clickedServiceCount++;
								MenuItemIconBinder.bindCount(getActivity(),
										redPointButton,
										BadgeType.vip_center_services);
							}
							break;
						}

					// A new listener is set on each bind, so a recycled row always opens the item
					// it now shows.
					convertView.setOnClickListener(new VipCenterClickListener(
							this, cm, columnType));
				}
			}

			return convertView;
		}
	}

	@Override
	public void finish() {
		// Without resultChanged, the activity's result is left untouched.
		if (resultChanged) {
			Intent intent = new Intent();
			getActivity().setResult(1, intent);
		}
	}

	@Override
	public void onDestroy() {
		BitmapUtils2.recycleImages(findViewById(R.id.body));
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

	}

	public void refreshHeader() {
		if (user != null && !user.isAnonymous()) {
			showRegionAndDays(user);
			ImageLoader.getInstance().displayUrl(user.getAvatar(), avatarView);
		}
	}

	private boolean bindUserInfo() {
		// Returning false here is what makes init fail. On success, the sign text reads signed
		// when today's sign is recorded and shows the sign prompt otherwise. The sign and list
		// listeners are attached anew on each call.
		if (user == null || user.isAnonymous()) {
			return false;
		}
		ImageLoader.getInstance().displayUrl(user.getAvatar(), avatarView);
		nameText.setText(user.getName());
		showRegionAndDays(user);
		showDesc();
		showScore();

		if (user.getScore() != null && user.getScore().IsSignedToday())
			signText.setText(getString(R.string.profile_signed));
		else
			signText.setText(getString(R.string.profile_sign_score));

		signText.setOnClickListener(new SignClickListener(this));
		findViewById(R.id.tv_vip_mycomments).setOnClickListener(
				new MyCommentsClickListener(this));
		findViewById(R.id.tv_vip_myPosts).setOnClickListener(
				new MyPostsClickListener(this));
		findViewById(R.id.tv_vip_mycollection).setOnClickListener(
				new MyCollectionClickListener(this));

		return true;
	}

	private void showRegionAndDays(User user) {
		String days = "";
		// A failing date lookup shows a toast and leaves days empty.
		try {
			days = DateUtils.getDaysSince(user.getCreateTime());
		} catch (Exception e) {
			showToast("常驻此地天数获取失败");
		}

		String regionName = user.getRegionName();
		// With both values, the region goes in its view and " | days" goes in the days view. With
		// only a region, just the region is shown. Otherwise the days view gets days, which may be
		// empty.
		if (StringUtils.isNotBlank(regionName) && StringUtils.isNotBlank(days)) {
			regionText.setText(regionName);
			daysText.setText(String.format(" | %1$s", days));
		} else if (StringUtils.isNotBlank(regionName)) {
			regionText.setText(regionName);
		} else {
			daysText.setText(days);
		}
	}

	private void showDesc() {
		TextView descView = (TextView) findViewById(R.id.user_desc);
		String desc = user.getDesc();
		if (StringUtils.isNotBlank(desc)) {
			descView.setText(desc);
		} else {
			descView.setText("暂无简介");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ / QZone share results
		if (requestCode == 10103
				|| requestCode == 10104) {
			// A cancelled share shows the break-off toast; any other result is passed to the
			// Tencent SDK.
			if (resultCode != Activity.RESULT_CANCELED) {
				Tencent.onActivityResultData(requestCode, resultCode, data,
						null);
			} else {
				showToast(getString(R.string.text_share_break_off));
			}
		}
		// Result 1 from settings redisplays the description. Result 1 from rename sets nick status
		// 0, so handleNickStatus no longer prompts. The refresh code reloads the user and
		// refreshes from the server whatever the result.
		if (requestCode == settingsRequestCode && resultCode == 1) {
			showDesc();
		} else if (requestCode == nickRequestCode && resultCode == 1) {
			user.setNickStatus(0);
		} else if (requestCode == refreshRequestCode) {
			user = zhiyueModel.getUser();
			refresh();
		}
	}

	@Override
	public void resetScroll() {
		super.resetScroll();
		// Also scrolls the scroll view back to the top when one is set.
		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
	}
}
