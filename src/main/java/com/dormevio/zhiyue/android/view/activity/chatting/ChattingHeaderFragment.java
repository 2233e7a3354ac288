/*
 * Builds and maintains the header above a RongCloud conversation list on the chatting screen. init
 * wires the title, the user avatar, the message and badge buttons, the browse records view and the
 * discover entries, and marks the frame loaded only when a user id exists. refresh runs later and
 * relies on userSettings and topMessageContainer, which init sets. Depending on the user's IM
 * token, refresh either shows a reconnect bar or does the full update: discover entries,
 * conversation-list URI, an optional conversation to open, the avatar and view visibility.
 * Chatting tasks come from the per-user cached message managers, or from an asynchronous
 * ChattingTasksLoadTask whose callback receives this fragment.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.ChattingMessageManagers;
import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.frame.BaseFrame;
import com.dormevio.zhiyue.android.view.activity.helpers.SlidingMenuFactory;
import com.dormevio.zhiyue.android.view.badge.BadgeScene;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.task.ChattingTasksLoadTask;
import com.dormevio.zhiyue.android.view.widget.TopMessageBar;
import com.growingio.android.sdk.collection.GrowingIO;
import com.slidingmenu.lib.SlidingMenu;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class ChattingHeaderFragment extends BaseFrame {

	/**
	 * These slots are static, so the three-argument constructor overwrites them for every
	 * instance. Until it runs they hold 1 to 4; with slotBase 10 they become 11, 12, 13 and 14.
	 */
	static int slotOne = 1;
	static int slotTwo = 2;
	static int slotThree = 3;
	static int slotFour = 4;

	ZhiyueModel zhiyueModel;
	SlidingMenu slidingMenu;

	BrowseRecordsView browseRecordsView;

	// 是否已经获取页面
	boolean chattingEnabled = false;

	final Object lock = new Object();

	boolean tipShown = false;
	/**
	 * Holds the URL last shown in the header avatar. refresh compares it with the model's avatar
	 * and reloads the image only when the URL changed.
	 */
	String lastAvatarUrl = "";
	ChattingListRongCloudActivity.Meta chattingParams;

	UserSettings userSettings;
	/**
	 * Per-user flag name. When this flag is set in UserSettings, refresh does not show the
	 * contacts import tip.
	 */
	String contactsTipKey = "input_contacts_tip";

	ViewGroup topMessageContainer;

	TopMessageBar topMessageView;
	ChattingTasksWithDiscover chattingTasks;
	ChattingMessageManagers messageManagers;


	/**
	 * Creates the frame with no parent view. The slot values stay as they currently are.
	 */
	public ChattingHeaderFragment(Activity activity) {
		super(activity, null);
	}


	/**
	 * slotBase is an offset; the four slots become slotBase + 1 through slotBase + 4.
	 */
	public ChattingHeaderFragment(Activity activity, View parent, int slotBase) {
		super(activity, parent);

		// 1-based
		slotOne = slotBase + 1;
		slotTwo = slotBase + 2;
		slotThree = slotBase + 3;
		slotFour = slotBase + 4;
	}

	/**
	 * Becomes true only after init has completed with a non-blank user id.
	 */
	@Override
	public boolean isLoaded() {
		return chattingEnabled;
	}

	@Override
	public boolean init(Bundle frag_savedInstanceState, Object callParam) {
		super.init(frag_savedInstanceState, callParam);

		if (hasSlidingMenu()) {
			slidingMenu = new SlidingMenuFactory(getActivity()).createMenu(0);
		}

		// callParam must be a non-null ChattingListRongCloudActivity.Meta, because its title is
		// read at once. It is also kept for onSaveInstanceState.
		chattingParams = (ChattingListRongCloudActivity.Meta) callParam;
		String title = chattingParams.title;
		TextView ttl = (TextView) findViewById(R.id.header_title);
		ttl.setText(title);
		TextView cltTitle = (TextView) findViewById(R.id.tv_clt_title);
		cltTitle.setText(R.string.talk);

		topMessageContainer = (ViewGroup) findViewById(R.id.rl_top_message_container);
		topMessageView = new TopMessageBar(getActivity(), topMessageContainer);

		ImageView headerAvatarImageView = (ImageView) findViewById(R.id.iv_clrc_avatar);
		TextView headerTitleTextView = (TextView) findViewById(R.id.tv_clrc_user_name);

		zhiyueModel = zhiyueApplication.getModel();
		userSettings = zhiyueApplication.getLocalStore();

		// The profile label, the avatar image and the avatar click handler are set only for a
		// logged-in, non-anonymous user. Anonymous users keep the layout defaults.
		if (zhiyueModel.getUser() != null && !zhiyueModel.getUser().isAnonymous()) {
			headerTitleTextView.setText(R.string.nav_fix_vip_profile);
			if (StringUtils.isNotBlank(zhiyueModel.getUserAvatar())) {
				ImageLoader.getInstance().displayUrlSmallIcon(zhiyueModel.getUserAvatar(), headerAvatarImageView,
						ImageLoader.getUserAvatarOptions());
				// Records the avatar URL so that refresh skips reloading the same image.
				lastAvatarUrl = zhiyueModel.getUserAvatar();
			}
			headerAvatarImageView.setOnClickListener(new AvatarClickListener(this));
		}

		// The messages button and the cue-number badge each open the same message center, through
		// two separate listener classes.
		findViewById(R.id.messages).setOnClickListener(new ChatMessageCenterClickListener(this));

		MenuItemIconBinder.bindCueNumber(getActivity(), (Button) findViewById(R.id.cue_number), BadgeScene.chatting_list);

		findViewById(R.id.cue_number).setOnClickListener(new ConversationListClickListener(this));

		browseRecordsView = new BrowseRecordsView(getActivity(), (ViewGroup) findViewById(R.id.rl_clrc_browse_records));
		browseRecordsView.init();

		// The new-friends badge is bound even when there is no user id. When the id is blank, init
		// returns false and chattingEnabled stays false.
		loadNewFriendsBadge();
		if (!StringUtils.isBlank(zhiyueModel.getUserId())) {
			refreshChattingState();
			// Excludes the conversation list fragment from GrowingIO tracking. This runs only on
			// the successful path, before the frame is marked loaded.
			ignoreAnalyticsFragment();
			chattingEnabled = true;
			return true;
		} else {
			return false;
		}
	}

	private void ignoreAnalyticsFragment() {
		GrowingIO growingIO = GrowingIO.getInstance();
		// Casts the host to FragmentActivity, so the frame must live in a support-library activity
		// whose layout contains R.id.conversationlist.
		Fragment conversationListFragment = ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.conversationlist);
		if (growingIO != null && conversationListFragment != null) {
			growingIO.ignoreFragment(getActivity(), conversationListFragment);
		}
	}

	private void showContactsImportTip() {
		topMessageContainer.removeAllViews();
		topMessageView.setDesc("导入通讯录查看更多好友");
		topMessageView.setLeftImageResource(R.drawable.icon_contact);
		topMessageView.setRightImageResource(R.drawable.icon_close_red);
		topMessageContainer.addView(topMessageView.getView());
		topMessageContainer.setOnClickListener(new ContactsTipClickListener(this));
		topMessageView.setOnRightClickListener(new ContactsTipCloseListener(this));

	}

	/**
	 * A blank user id changes nothing. Anonymous users get the discover entries hidden. Otherwise
	 * the cached tasks of that user's message managers decide whether the entries show. When no
	 * tasks are cached yet, an asynchronous load is started instead of blocking.
	 */
	final void refreshChattingState() {
		String userId = zhiyueModel.getUserId();
		if (StringUtils.isBlank(userId)) {
			return;
		} else {
			if (zhiyueModel.isUserAnonymous()) {
				showDiscoverEntries(false);
			} else {
				messageManagers = zhiyueModel.getChattingMessageManagers().getManagers(userId);
				chattingTasks = messageManagers.getChattingTasks();
				if (chattingTasks != null) {
					showDiscoverEntries(chattingTasks.hasDiscover());
				} else {
					reload();
				}
			}
			return;
		}
	}


	// 加载聊天任务
	private void reload() {
		final ProgressBar headerProgressBar = (ProgressBar) findViewById(R.id.header_progress);

		// The load task receives the header progress bar together with this fragment through
		// ChattingTasksCallback, which handles the result.
		new ChattingTasksLoadTask(zhiyueModel, zhiyueModel.getUserId())
				.setCallback(new ChattingTasksCallback(this, headerProgressBar))
				.execute(new Void[0]);
	}

	/**
	 * The find section is hidden with GONE, so it takes no space. Click listeners are attached
	 * only when the section is shown.
	 */
	final void showDiscoverEntries(boolean show) {
		findViewById(R.id.find).setVisibility(show ? View.VISIBLE : View.GONE);

		if (show) {
			// The contact row and the contact icon share one listener instance, so both open the
			// same target.
			View.OnClickListener contactsClickListener = new ContactsClickListener(this);
			findViewById(R.id.ll_clrc_contact).setOnClickListener(contactsClickListener);
			findViewById(R.id.iv_clrc_contact).setOnClickListener(contactsClickListener);

			findViewById(R.id.ll_clrc_discover).setOnClickListener(new DiscoverClickListener(this));

			findViewById(R.id.ll_clrc_near).setOnClickListener(new NearbyClickListener(this));
		}
	}

	private void loadNewFriendsBadge() {
		ImageView iv = (ImageView) findViewById(R.id.new_friends_badge);
		MenuItemIconBinder.bindBadge(getActivity(), iv);
	}


	@Override
	public void finish() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// ChattingUtils.saveState keeps only the title: the target id is dropped and the group
		// flag is stored as false.
		ChattingUtils.saveState(chattingParams, outState);
	}

	@Override
	public void refresh(Object obj, boolean retainState) {
		// Covers refresh arriving before init set the model; in that case the model is taken from
		// the application.
		if (zhiyueModel == null) {
			zhiyueModel = ((ZhiyueApplication) getApplication()).getModel();
		}
		// With no user in the model, refresh leaves every view as it was.
		if (zhiyueModel.getUser() == null) {
			return;
		}

		// The tip is shown only when neither the "input_contacts" flag nor the tip-dismissed flag
		// is set for the current user id. If either flag is set, the container is emptied instead.
		boolean needShowContactsTip = !userSettings.isUserFlagSet(zhiyueModel.getUserId(), "input_contacts") && !userSettings.isUserFlagSet(zhiyueModel.getUserId(), contactsTipKey);
		if (needShowContactsTip) {
			showContactsImportTip();
		} else {
			topMessageContainer.removeAllViews();
		}

		// A blank IM token shows the reconnect bar and skips the rest of the refresh. The
		// reconnect listener retries from there.
		if (StringUtils.isBlank(zhiyueModel.getUser().getImToken())) {
			findViewById(R.id.lay_reconnect).setVisibility(View.VISIBLE);
			View reconnectTextView = findViewById(R.id.text_reconnect_im);
			reconnectTextView.setOnClickListener(new ReconnectClickListener(this));
		} else {
			findViewById(R.id.lay_reconnect).setVisibility(View.GONE);
			refreshChattingState();
			setConversationListUri();
			// obj is optional. When present it must be a ChattingListRongCloudActivity.Meta naming
			// a conversation to open.
			if (obj != null) {
				ChattingListRongCloudActivity.Meta param = (ChattingListRongCloudActivity.Meta) obj;
				String targetId = param.targetId;
				boolean isGroup = param.isGroup();
				if (StringUtils.isNotBlank(targetId)) {
					try {
						// Long.parseLong serves only as a check. "12345" opens a conversation;
						// "abc" throws, the exception is swallowed and nothing opens.
						Long.parseLong(targetId);
						// The conversation is opened on a new background thread by
						// OpenConversationRunnable, which receives retainState and the group flag.
						new Thread(new OpenConversationRunnable(this, retainState, isGroup, targetId)).start();
					} catch (Exception ignored) {
					}
				}
			}
			// The avatar is reloaded only when the model's URL is non-blank and differs from the
			// one last displayed.
			if (StringUtils.isNotBlank(zhiyueModel.getUserAvatar())
					&& !StringUtils.equals(lastAvatarUrl, zhiyueModel.getUserAvatar())) {
				ImageView headerAvatarImageView = (ImageView) findViewById(R.id.iv_clrc_avatar);
				ImageLoader.getInstance().displayUrlSmallIcon(zhiyueModel.getUserAvatar(), headerAvatarImageView,
						ImageLoader.getUserAvatarOptions());
				lastAvatarUrl = zhiyueModel.getUserAvatar();
			}
			if (browseRecordsView != null) {
				browseRecordsView.refresh();
			}
			updateViewsVisibility();
		}
	}

	/**
	 * Anonymous users see no browse records, avatar, contact icon, user name or top message area.
	 * All other users get these visible again.
	 */
	private void updateViewsVisibility() {
		if (zhiyueModel.isUserAnonymous()) {
			findViewById(R.id.rl_clrc_browse_records).setVisibility(View.GONE);
			findViewById(R.id.ll_clrc_avatar).setVisibility(View.GONE);
			findViewById(R.id.iv_clrc_contact).setVisibility(View.GONE);
			findViewById(R.id.tv_clrc_user_name).setVisibility(View.GONE);

			topMessageContainer.setVisibility(View.GONE);
		} else {
			findViewById(R.id.rl_clrc_browse_records).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_clrc_avatar).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_clrc_contact).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_clrc_user_name).setVisibility(View.VISIBLE);

			topMessageContainer.setVisibility(View.VISIBLE);
		}
	}

	final void setConversationListUri() {
		Uri uri = Uri.parse("rong://" + ZhiyueApplication.getInstance().getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")// 设置私聊会话是否聚合显示
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")// 设置群组会话是否聚合显示
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")// 设置讨论组会话是否聚合显示
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")// 设置系统会话是否聚合显示
				.build();

		// Assumes the layout's R.id.conversationlist fragment exists and is a
		// ConversationListFragment; the URI is set on it directly.
		ConversationListFragment fragment = (ConversationListFragment) ((FragmentActivity) getActivity())
				.getSupportFragmentManager().findFragmentById(R.id.conversationlist);

		fragment.setUri(uri);
	}
}
