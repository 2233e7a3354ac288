/*
 * Shows a post draft handed over by launch as a preview page, with a like footer, an agree-avatar
 * strip, a comment list and a comment input, and reports upload progress through broadcasts and a
 * status notification. onActivityCreate reads the intent extras and the model's user, builds the
 * preview view, footer and comment adapter in that order, then starts LoadPreviewTask, whose two
 * callbacks receive the loaded data. The upload receiver is registered only between onResume and
 * onPause. Leaving the page first checks the DraftCache record for clipId, so a running or failed
 * upload is announced before the activity closes. ArticleMoreDialog reads and calls the activity's
 * own fields and methods, such as commentAdapter, zhiyueModel and confirmDelete.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserMeAdminUrls;
import com.dormevio.zhiyue.android.store.cache.DraftCache;
import com.dormevio.zhiyue.android.store.entity.DraftRecord;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmoticonGridFragment;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmotionInputFragment;
import com.dormevio.zhiyue.android.utils.emoticon.meta.Emoticon;
import com.dormevio.zhiyue.android.utils.share.ShareItem;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentItemView;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter2;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentLoader;
import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputViewV2Controller;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeListDialog;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeView;
import com.dormevio.zhiyue.android.view.activity.community.ArticleShareContent;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.dormevio.zhiyue.android.view.activity.launcher.DraftNotificationIntents;
import com.dormevio.zhiyue.android.view.activity.launcher.UploadBroadcasts;
import com.dormevio.zhiyue.android.view.activity.helpers.TougaoPreview;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.DeleteArticleTask;
import com.dormevio.zhiyue.android.view.task.LoadPreviewTask;
import com.dormevio.zhiyue.android.view.widget.AgreeImagesLayout;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TougaoPreviewActivity extends FrameActivity
		implements
			View.OnClickListener,
			EmoticonGridFragment.EmoticonGridListener,
			EmotionInputFragment.EmotionInputListener,
			CommentLoader.CommentLoadListener,
			CommentListAdapter2.CommentListListener,
			CommentItemView.CommentReplyListener,
			CommentItemView.CommentClickListener {

	/**
	 * Which state the second group of the more-actions dialog shows; CAN_NOT_OPERATE adds no cell
	 * to that group, while OPENED and CLOSED each add one.
	 */
	public enum OperateState {
		CAN_NOT_OPERATE, // 不能用
		OPENED, CLOSED // 开启和关闭
	}

	/**
	 * Full-screen dialog of article actions (owner filter, star, delete, block, inform, share and
	 * admin tools). Its click listeners receive this instance and the dialog, so they can read
	 * these flags and close the dialog.
	 */
	class ArticleMoreDialog {
		String ownerName;
		boolean isMine;
		boolean isOwner;
		public boolean sortFlag;
		User user;
		boolean isStarred;
		boolean canDelete;
		boolean canBlock;
		OperateState operateState;
		Article article;

		/**
		 * isOwner starts false, so the dialog first offers the owner filter rather than its
		 * cancel. isStarred is read once from the article's user stat here, so article must be
		 * non-null and have a user stat, and later star changes are not reflected until a new
		 * dialog is built.
		 */
		ArticleMoreDialog(String ownerName, boolean isMine, boolean sortFlag,
				boolean canDelete, boolean canBlock,
				OperateState operateState, Article article, User mCurrentUser) {
			this.ownerName = ownerName;
			this.isMine = isMine;
			this.isOwner = false;
			this.sortFlag = sortFlag;
			this.user = mCurrentUser;
			this.canDelete = canDelete;
			this.canBlock = canBlock;
			this.operateState = operateState;
			this.article = article;
			this.isStarred = article.getUserStat().isStarred();
		}

		/**
		 * Reloads page 1 of the comments. onlyOwner limits them to ownerName, otherwise null means
		 * no author filter; sortFlag true sends sort code 0 and false sends 1, the same mapping
		 * initCommentList and onRefresh use.
		 */
		public void reloadComments(boolean onlyOwner, boolean sortFlag,
				int shouldLoadNewComment) {
			commentAdapter.loadComments(onlyOwner ? ownerName : null,
					sortFlag ? 0 : 1, 1, shouldLoadNewComment);
		}

		/**
		 * Looks up every action cell in the inflated layout, attaches listeners and sets
		 * visibility. It then pads the grid with up to three placeholder cells, chosen from how
		 * many cells each group shows.
		 */
		private void bindViews(final Dialog dialog, View parent) {
			ownerLayout = parent.findViewById(R.id.lay_owner);
			ownerCancelLayout = parent.findViewById(R.id.lay_owner_cancel);
			starLayout = parent.findViewById(R.id.lay_star);
			starCancelLayout = parent.findViewById(R.id.lay_star_cancel);
			deleteLayout = parent.findViewById(R.id.lay_delete);
			replacement1Layout = parent.findViewById(R.id.lay_replacement_1);
			replacement2Layout = parent.findViewById(R.id.lay_replacement_2);
			replacement3Layout = parent.findViewById(R.id.lay_replacement_3);
			blockLayout = parent.findViewById(R.id.lay_block);
			shareLayout = parent.findViewById(R.id.lay_share);
			informLayout = parent.findViewById(R.id.lay_inform);
			moreLayout = (LinearLayout) parent
					.findViewById(R.id.lay_article_more);

			UserMeAdminUrls adminUrls = zhiyueModel.getUser().getAdminUrls();
			// The admin container is shown only when the current user has admin URLs with a
			// non-null article entry. Only then are the admin cells looked up, so moveLayout and
			// the other admin views stay null for regular users.
			if (null != adminUrls && null != adminUrls.getArticleMC()) {
				parent.findViewById(R.id.ll_ama_container)
						.setVisibility(View.VISIBLE);
				openDeleteManagerLayout = parent
						.findViewById(R.id.lay_open_delete_manager);
				moveLayout = parent.findViewById(R.id.lay_move);
				replacementBlackLayout = parent
						.findViewById(R.id.lay_replacement_black);
				replacementManagerLayout = parent
						.findViewById(R.id.lay_replacement_manager);

				String params = "?itemIds=" + article.getItemId();

				openDeleteManagerLayout
						.setOnClickListener(new OpenDeleteManagerClickListener(this, dialog));

			} else {
				parent.findViewById(R.id.ll_ama_container)
						.setVisibility(View.GONE);
			}


			ownerLayout.setOnClickListener(new OwnerClickListener(this, dialog));

			ownerCancelLayout.setOnClickListener(new OwnerCancelClickListener(this, dialog));

			starLayout.setOnClickListener(new StarClickListener(this, dialog));

			starCancelLayout.setOnClickListener(new StarCancelClickListener(this, dialog));

			deleteLayout.setOnClickListener(new DeleteClickListener(this, dialog));

			shareLayout.setOnClickListener(new ShareItemClickListener(this, dialog));

			// i counts the visible cells of the first group. The owner toggle and share are
			// counted on every path, so i lies between 2 and 5.
			int i = 0;

			if (canDelete) {
				deleteLayout.setVisibility(View.VISIBLE);
				i++;
			} else {
				deleteLayout.setVisibility(View.GONE);
			}

			if (isOwner) {
				ownerLayout.setVisibility(View.GONE);
				ownerCancelLayout.setVisibility(View.VISIBLE);
				i++;
			} else {
				ownerLayout.setVisibility(View.VISIBLE);
				ownerCancelLayout.setVisibility(View.GONE);
				i++;
			}

			// Block and inform are shown or hidden together and count as two cells.
			if (canBlock) {
				blockLayout.setVisibility(View.VISIBLE);
				informLayout.setVisibility(View.VISIBLE);
				i++;
				i++;
			} else {
				blockLayout.setVisibility(View.GONE);
				informLayout.setVisibility(View.GONE);
			}

			shareLayout.setVisibility(View.VISIBLE);
			i++;
			// secondGroupCells counts the cells of the second group. The star toggle always counts, so
			// it is 1 or 2.
			int secondGroupCells = 0;
			switch (operateState) {
				case CAN_NOT_OPERATE :
					secondGroupCells += 0;
					break;
				case OPENED :
					secondGroupCells += 1;
					break;
				case CLOSED :
					secondGroupCells += 1;
					break;
				default :
					secondGroupCells += 0;
			}

			if (isStarred) {
				starLayout.setVisibility(View.GONE);
				starCancelLayout.setVisibility(View.VISIBLE);
				secondGroupCells++;
			} else {
				starLayout.setVisibility(View.VISIBLE);
				starCancelLayout.setVisibility(View.GONE);
				secondGroupCells++;
			}

			// fill the empty grid cells so the action rows stay aligned
			if (i - secondGroupCells == 3) {
				replacement1Layout.setVisibility(View.VISIBLE);
				replacement2Layout.setVisibility(View.VISIBLE);
				replacement3Layout.setVisibility(View.VISIBLE);
			} else if (i - secondGroupCells == 2) {
				replacement1Layout.setVisibility(View.VISIBLE);
				replacement2Layout.setVisibility(View.VISIBLE);
				replacement3Layout.setVisibility(View.GONE);
			} else if (i - secondGroupCells == 1) {
				replacement1Layout.setVisibility(View.VISIBLE);
				replacement2Layout.setVisibility(View.GONE);
				replacement3Layout.setVisibility(View.GONE);
			} else if (i - secondGroupCells == 0) {
				replacement1Layout.setVisibility(View.GONE);
				replacement2Layout.setVisibility(View.GONE);
				replacement3Layout.setVisibility(View.GONE);
			} else if (i - secondGroupCells >= 4) {
				moreLayout.setVisibility(View.GONE);
			}

		}

		/**
		 * Opens the activity's confirmation dialog for this article, then closes the more dialog
		 * at once. The deletion itself happens only if the user confirms, through
		 * MoreDialogDeleteListener.
		 */
		final void deleteArticle(Dialog dialog) {
			confirmDelete(article.getItemId(), article.getTitle(),
					new MoreDialogDeleteListener(this));
			dialog.dismiss();
		}

		/**
		 * Builds a new Dialog on each call. The root layout is sized to the display, and a tap on
		 * it dismisses the dialog; canceling by an outside touch is turned off.
		 */
		public void show() {
			final Dialog dialog = new Dialog(getActivity(),
					R.style.common_dialog);
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			View parent = getLayoutInflater()
					.inflate(R.layout.article_more_action, null);

			parent.findViewById(R.id.lay_more_action)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			// MoreDialogDismissListener gets this instance and the inflated view, so it can act on
			// the dialog's state when it closes.
			dialog.setOnDismissListener(new MoreDialogDismissListener(this, parent));

			Window window = dialog.getWindow();
			Display display = TougaoPreviewActivity.this.getActivity()
					.getWindowManager().getDefaultDisplay();

			((LinearLayout) parent.findViewById(R.id.lay_more_action))
					.setMinimumHeight(display.getHeight());

			((LinearLayout) parent.findViewById(R.id.lay_more_action))
					.setMinimumWidth(display.getWidth());

			// bindViews runs before setContentView, so every cell has its listener and visibility
			// before the view is attached to the dialog.
			bindViews(dialog, parent);

			dialog.setContentView(parent);
			dialog.setCanceledOnTouchOutside(false);

			// The window's attributes are set to the full display width and height after the
			// content is set, overriding the earlier setLayout call.
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = display.getWidth();
			lp.height = display.getHeight();

			window.setAttributes(lp);

			// The dialog is shown through the GrowingIO VdsAgent.showDialog call, which the SDK
			// uses to track dialogs.
			if (dialog instanceof Dialog) {
				VdsAgent.showDialog(dialog);
			} else {
				dialog.show();
			}
		}

		LinearLayout moreLayout;
		View informLayout;
		View shareLayout;
		View starLayout;
		View starCancelLayout;
		View ownerLayout;
		View ownerCancelLayout;
		View deleteLayout;
		View replacement1Layout;
		View replacement2Layout;
		View replacement3Layout;
		View blockLayout;
		View moveLayout;
		View replacementBlackLayout;
		View replacementManagerLayout;
		View openDeleteManagerLayout;
	}

	/**
	 * Starts the preview. The three extras are read back under the same keys in initData; dbUserId
	 * selects the DraftCache and clipId is the key of the draft record.
	 */
	public static void launch(Activity from, TougaoDraft draft, String clipId,
			String dbUserId) {
		Intent intent = new Intent(from, TougaoPreviewActivity.class);
		intent.putExtra("draft", draft);
		intent.putExtra("clipId", clipId);
		intent.putExtra("dbUserId", dbUserId);
		from.startActivity(intent);
	}

	private int themeStyle;

	private ImageView likeButton;

	/**
	 * The order matters: initData sets draft and currentUser, which initViews and initCommentList
	 * need. initViews creates draftPreviewView, which initFooter and initCommentList use. Loading
	 * starts only after the views exist.
	 */
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setContentView(R.layout.activity_tougao_preview);
		initFrame(false);
		setHeaderTitle(getResources().getString(R.string.article_info));
		initData();
		initViews();
		initFooter();
		initCommentList();
		loadPreviewData();
	}

	private void setHeaderTitle(String title) {
		((TextView) findViewById(R.id.header_title)).setText(title);
	}

	private void bindShareClick(final Article article) {
		findViewById(R.id.lay_share_view).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onShareClick(article);
					}
				});
	}

	/**
	 * Builds the share content from the article's title, ids, share text, share URL and images.
	 * When the article has images, the first one is turned into an image URL by the application's
	 * ArticleContentTransform. With no images, no image URL is set.
	 */
	protected void onShareClick(Article article) {
		ZhiyueApplication application = ((ZhiyueApplication) getApplication());
		ArticleContentTransform transform = application.getArticleTransform();

		List<ImageInfo> imageInfoList = article.getContent().getImageInfos();
		ShareContent2 content = new ArticleShareContent("", article.getTitle(),
				article.getId(), article.getItemId(), article.getShareText(),
				0, article.getShareUrl(), imageInfoList, null, ZhiyueApplication.getInstance().getActiveConfig().getAppName());

		if (imageInfoList != null && !imageInfoList.isEmpty()) {
			ImageInfo imageInfo = imageInfoList.get(0);
			String image = transform.getImageUrl(imageInfo.getImageId(),
					imageInfo);
			content.setImageUrl(image);
		}

		List<ShareItem> shareItems = new ShareItemBuilder(getActivity()).build();

		DialogUtils.showShareDialog(ZhiyueApplication.getInstance(),
				getActivity(), getLayoutInflater(), "", 204, 20, 26, 20, 26, 0,
				shareItems, 5, 0, 0, 45,
				3, 20, 3, content,
				0, null, null, 1, false, "", article.getWeiboShareText());
	}

	/**
	 * Fills the agree strip with at most 6 avatars next to the article's agree count, then wires
	 * the like button to a listener that holds this article.
	 */
	final void bindArticleFooter(final Article article) {
		showAgreeUsers(article.getAgreeUsers(), article.getStat().getAgrees(),
				6);

		likeButton.setOnClickListener(new LikeClickListener(this, article));
	}

	/**
	 * Collects one avatar per agree user and always passes the list to agreeImagesLayout. The
	 * strip itself is visible only when the list is non-empty. Example: a null list with count 3
	 * still calls setData with an empty list and 3, but hides agreeLayout.
	 */
	private void showAgreeUsers(List<AgreeUser> globalItems, int count,
			int showSize) {
		List<String> data = new ArrayList<String>();
		if (null != globalItems && globalItems.size() > 0) {
			for (AgreeUser item : globalItems) {
				data.add(item.getAvatar());
			}
		}

		agreeImagesLayout.setData(data, count, showSize);

		if (null != globalItems && globalItems.size() > 0) {
			agreeLayout.setVisibility(View.VISIBLE);
		} else {
			agreeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter shares the preview's root view with the list and gets this activity for several
	 * listener roles. The sort code is 1 because sortFlag is false at creation, and the current
	 * user's id is passed so the adapter knows which comments are the user's own.
	 */
	private void initCommentList() {
		VoicePlayer voicePlayer = new VoicePlayer();
		commentAdapter = new CommentListAdapter2(getActivity(), commentListView,
				draftPreviewView.getRootView(), null, currentUser, this, this,
				voicePlayer, (sortFlag) ? 0 : 1, 1, "",
				getString(R.string.forum_no_more_comment), null, false, true,
				currentUser.getUserId(), false, this, this);
	}

	/**
	 * Finds the list and header, and creates the preview view from the draft read in initData. The
	 * agree views come from inside that preview's root, not from the activity layout.
	 */
	private void initViews() {
		commentListView = (LoadMoreListView) findViewById(R.id.lv_tgpre);
		headerContainer = (ViewGroup) findViewById(R.id.header);

		draftPreviewView = new TougaoPreview(getActivity(), draft);
		uploadFailedText = (TextView) findViewById(R.id.tv_message_upload_failed);
		agreeLayout = (ViewGroup) draftPreviewView.getRootView().findViewById(
				R.id.agree_layout);
		agreeImagesLayout = (AgreeImagesLayout) draftPreviewView.getRootView()
				.findViewById(R.id.agree_images_layout);

		uploadFailedText.setOnClickListener(this);
	}

	/**
	 * 上传信息
	 */
	View uploadMessageView;
	TextView uploadText;

	/**
	 * The first call inflates the ViewStub. After that the stub is no longer in the hierarchy, so
	 * findViewById returns null and the earlier uploadMessageView is reused. If the stub is
	 * missing before any inflation, uploadMessageView is null and the lookup fails.
	 */
	final void initUploadMessage() {
		ViewStub stub = (ViewStub) findViewById(R.id.stub_upload_message);
		if (stub != null) {
			uploadMessageView = stub.inflate();
		}
		uploadText = (TextView) uploadMessageView
				.findViewById(R.id.tv_message_upload);
	}

	/**
	 * 上传失败信息
	 */
	TextView uploadFailedText;

	/**
	 * Reads back the launch extras. The draft is deserialized from the Serializable extra, and
	 * DraftCache is opened for the database user id passed by launch. currentUser wraps the
	 * model's current user.
	 */
	public void initData() {
		draft = (TougaoDraft) getIntent().getSerializableExtra("draft");
		clipId = getIntent().getStringExtra("clipId");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String dbUserId = getIntent().getStringExtra("dbUserId");
		draftCache = new DraftCache(getApplicationContext(), dbUserId);

		zhiyueModel = ZhiyueApplication.getInstance().getModel();
		User user = zhiyueModel.getUser();
		currentUser = new UserInfo(user);
	}

	/**
	 * True only when clipId is non-empty and the cache holds a record for it. onFinishClick relies
	 * on this before it calls getDraft.
	 */
	final boolean isDraftCached() {
		return StringUtils.isNotEmpty(clipId) && draftCache.has(clipId);
	}

	CommentInputViewV2Controller commentInputController;

	/**
	 * Builds the comment input for the loaded article and keeps articleItemId for later reply
	 * requests. Request codes 21 and 22 given to the controller are the same ones onActivityResult
	 * forwards back to it. The controller must exist before setKeyboardVisible runs, because its
	 * false branch calls cancelReply.
	 */
	final void initCommentPanel(String articleId, String articleItemId) {
		View footer = findViewById(R.id.footer);

		this.articleItemId = articleItemId;

		RelativeLayout start_layout = (RelativeLayout) footer
				.findViewById(R.id.lay_start_record);
		RelativeLayout cancel_layout = (RelativeLayout) footer
				.findViewById(R.id.lay_cancel_record);
		View voicePostBg = findViewById(R.id.voice_post_bg);
		CommentInputView commentInputView = new CommentInputView(footer, "",
				start_layout, cancel_layout, voicePostBg,
				new CommentInputCallback(this),
				currentUser.getUserId(), articleId, "0", "article");

		commentInputController = new CommentInputViewV2Controller(this,
				commentInputView, 11, false, new BaseCommentInputController.CommentRequest(
				null, articleId, null, articleItemId), 21,
				22, null);
		commentInputController.setVisible(true);

		commentInputController.addCommentDraft(new CommentDraftAction(this, commentInputView));
		setKeyboardVisible(false);

		findViewById(R.id.false_text).setOnClickListener(
				new FalseTextClickListener(this));

		draftPreviewView.getRootView().setOnTouchListener(
				new PreviewTouchListener(this));
	}

	/**
	 * Opens a new comment on the article. A reply state is reset unless a reply is in progress,
	 * then the target id is set to "0", the same id the CommentInputView is built with, and the
	 * controller's current request is sent.
	 */
	final void openComment() {
		setKeyboardVisible(true);
		if (!commentInputController.isReplying())
			commentInputController.resetReply();
		commentInputController.setReplyTargetId("0");
		commentInputController.sendCommentRequest(commentInputController
				.currentRequest());
	}

	/**
	 * true hides the placeholder input bar so the real input can be used. false shows the
	 * placeholder again, toggles the soft keyboard from it and cancels any reply, so
	 * commentInputController must already be set.
	 */
	protected void setKeyboardVisible(boolean visible) {
		if (visible) {
			findViewById(R.id.false_comment_keyboard).setVisibility(View.GONE);
		} else {
			findViewById(R.id.false_comment_keyboard).setVisibility(
					View.VISIBLE);
			KeyboardUtils.toggleKeyboard(findViewById(R.id.false_comment_keyboard),
					getActivity(), true);
			commentInputController.cancelReply();
		}
	}

	/**
	 * Replaces the footer's content with the normal forum footer, then chooses like icons by
	 * theme. Only five themes are matched; with any other theme likeView is not assigned here.
	 * Focus goes to the preview root, and the placeholder input bar starts visible while the real
	 * input is hidden.
	 */
	protected void initFooter() {
		((ViewGroup) findViewById(R.id.footer)).removeAllViews();
		View footer = getLayoutInflater().inflate(
				R.layout.article_forum_footer_normal, null);

		((ViewGroup) findViewById(R.id.footer)).addView(footer);
		likeButton = (ImageView) findViewById(R.id.btn__to_like);

		themeStyle = ((ZhiyueApplication) getApplication()).getAppVersion();

		if (themeStyle == R.style.cuttThemeStyle_District
				|| themeStyle == R.style.cuttThemeStyle_Grey) {
			if (themeStyle == R.style.cuttThemeStyle_District) {
				likeView = new LikeView(findViewById(R.id.lay_like_view),
						likeButton, (TextView) findViewById(R.id.count_article_like),
						R.drawable.ico_like_article_header_up,
						R.drawable.ico_zan_article_down, false);
			} else {
				likeView = new LikeView(findViewById(R.id.lay_like_view),
						likeButton, (TextView) findViewById(R.id.count_article_like),
						R.drawable.ico_like_article_header_up,
						R.drawable.ico_like_article_header_down, false);
			}
		} else {
			if (themeStyle == R.style.cuttThemeStyle_Blue) {
				likeView = new LikeView(findViewById(R.id.lay_like_view),
						likeButton, (TextView) findViewById(R.id.count_article_like),
						R.drawable.ico_zan_article_up,
						R.drawable.ico_zan_article_down, false);
			} else if (themeStyle == R.style.cuttThemeStyle_Pink) {
				likeView = new LikeView(findViewById(R.id.lay_like_view),
						likeButton, (TextView) findViewById(R.id.count_article_like),
						R.drawable.icon_like_article_pink,
						R.drawable.icon_liked_article_pink, false);
			} else if (themeStyle == R.style.cuttThemeStyle_Red_ckxx01) {
				likeView = new LikeView(findViewById(R.id.lay_like_view),
						likeButton, (TextView) findViewById(R.id.count_article_like),
						R.drawable.icon_like_article_ckxx,
						R.drawable.icon_liked_article_ckxx, false);
			}
		}

		// With 0 the comment count label starts hidden.
		setCommentCount(0);

		draftPreviewView.getRootView().setFocusable(true);
		draftPreviewView.getRootView().setFocusableInTouchMode(true);
		draftPreviewView.getRootView().requestFocus();

		findViewById(R.id.false_comment_keyboard).setVisibility(View.VISIBLE);
		findViewById(R.id.comment_keyboard).setVisibility(View.GONE);

	}

	/**
	 * Example: 5 becomes "5", is formatted into the text_count_comment string and shown. 0 or any
	 * negative value hides the label.
	 */
	private void setCommentCount(int shares) {
		String count = shares + "";
		if (shares > 0) {
			((TextView) findViewById(R.id.text_count_comment)).setText(String
					.format(getString(R.string.text_count_comment), count));
			((TextView) findViewById(R.id.text_count_comment))
					.setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(R.id.text_count_comment))
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call creates and runs a new ArticleRefreshTask with no arguments.
	 */
	final void refreshData() {
		new ArticleRefreshTask(this).execute(new Void[0]);
	}

	/**
	 * Listens for the upload service's UI update action. It is paired with the unregister in
	 * onPause, because unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private void registerUploadReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("post.intent.action.UiUpdateService");
		registerReceiver(uploadReceiver, filter);
	}

	/**
	 * Created with the activity, so the same receiver instance is registered and unregistered on
	 * every resume and pause.
	 */
	private BroadcastReceiver uploadReceiver = new UploadStatusReceiver2(this);

	ViewGroup agreeLayout;
	AgreeImagesLayout agreeImagesLayout;

	private LoadMoreListView commentListView;

	LikeView likeView;

	private String articleItemId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request codes 21 and 22, the ones given to the comment controller, are forwarded.
		// Other results are ignored here.
		switch (requestCode) {
		case 21:
		case 22:
			commentInputController.onActivityResult(requestCode, resultCode,
					data);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(uploadReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerUploadReceiver();
	}

	@Override
	public void onLoadRequested() {
		setKeyboardVisible(false);
	}

	@Override
	public void onCommentBoxClose() {
	}

	/**
	 * Long names are cut to their first 10 characters plus "..". For example, a 14-character name
	 * becomes its first 10 characters followed by "..". userName must not be null. The request
	 * carries the comment id as reply target, together with articleId and articleItemId.
	 */
	@Override
	public void replyTo(String commentId, String userName) {
		if (userName.length() > 10)
			userName = userName.substring(0, 10) + "..";

		String hint = "回复 " + userName + "：";
		setKeyboardVisible(true);

		commentInputController
				.sendCommentRequest(new BaseCommentInputController.CommentRequest(
						hint, articleId, commentId, articleItemId));
	}

	@Override
	public void onBackPressed() {
		onFinishClick(null);
	}

	/**
	 * Uses the cached draft's upload state, compared as enum name strings. While uploading, it
	 * asks whether to close or keep sending. After a failure, it says the draft was saved.
	 * Otherwise, or when no record exists for clipId, it finishes directly.
	 */
	public void onFinishClick(View v) {
		if (isDraftCached()) {
			DraftRecord draftRecord = draftCache.getDraft(clipId);

			if (StringUtils.equals(draftRecord.uploadStat, UploadStat.UPLOADING.toString())) {
				DialogUtils.showConfirmDialog(getActivity(), getLayoutInflater(),
						"正在发送中", "是否关闭窗口", "关闭窗口", "继续发送", false,
						new CloseWhileUploadingListener(this),
						new ContinueUploadingListener(this));
			} else if (StringUtils.equals(draftRecord.uploadStat,
					UploadStat.UPLOAD_FAILED.toString())) {
				DialogUtils.showNoticeDialog(getActivity(), getLayoutInflater(),
						"已保存草稿", "再次发帖时会自动恢复", "知道了", false, false,
						new DraftSavedListener(this));
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		KeyboardUtils.toggleKeyboard(findViewById(R.id.text), getActivity(), true);
		super.finish();
	}

	@Override
	public void insertEmoticon(Emoticon activeEmoticon) {
		commentInputController.insertEmoticon(activeEmoticon);
	}

	@Override
	public void onEmoticonBackspaceClicked(View v) {
		commentInputController.onEmoticonBackspaceClicked(v);
	}

	boolean sortFlag = false;
	private boolean pendingFlag = false;

	ZhiyueModel zhiyueModel;

	Article article;

	boolean ownerFlag = false;

	TougaoDraft draft;

	UserInfo currentUser;

	DraftCache draftCache;

	ViewGroup headerContainer;

	TougaoPreview draftPreviewView;

	NotificationManager notificationManager;

	String articleId;

	ArticleMoreDialog moreDialog;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Only the upload-failed message is handled here; tapping it runs the preview load again.
		switch (v.getId()) {
		case R.id.tv_message_upload_failed:
			loadPreviewData();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	String clipId;

	/**
	 * True when the draft has a contact with at least one non-empty address, name or phone. A
	 * contact whose three fields are all empty counts as no contact.
	 */
	final boolean hasContactInfo(TougaoDraft draft) {
		return draft.getContact() != null
				&& (StringUtils.isNotEmpty(draft.getContact().getAddress())
						|| StringUtils.isNotEmpty(draft.getContact().getName()) || StringUtils
							.isNotEmpty(draft.getContact().getPhone()));
	}

	/**
	 * A new task is created on each call, including each retry from onClick. The two callbacks
	 * hold this activity so they can update it when the load finishes.
	 */
	private void loadPreviewData() {
		LoadPreviewTask loadTask = new LoadPreviewTask(
				new PreviewArticleCallback(this),
				new PreviewDraftCallback(this));
		loadTask.execute(new Void[0]);
	}

	/**
	 * Broadcasts the upload state for this clipId; the WithId variant also carries the article id.
	 */
	void sendUploadStat(UploadStat uploadStat) {
		Intent intent = UploadBroadcasts.statIntent(clipId, uploadStat);
		sendBroadcast(intent);
	}

	void sendUploadStatWithId(UploadStat uploadStat, String articleId) {
		Intent intent = UploadBroadcasts.statIntentWithId(clipId, uploadStat,
				articleId);
		sendBroadcast(intent);
	}

	/**
	 * The title is the draft's name followed by a state message. Example: a failure with reason
	 * "r" gives name + failed text + ":r". On success, spam equal to "1" chooses the
	 * waiting-for-verification text. States other than the three handled keep the content text set
	 * in buildNotification and an empty message. Every call uses the same tag and id, so it
	 * replaces the previous upload notification.
	 */
	void updateNotification(Draft draft, UploadStat uploadStat,
			String spam) {
		NotificationCompat.Builder builder = buildNotification(draft, uploadStat);
		String msg = "";

		if (uploadStat == UploadStat.UPLOAD_FAILED) {
			builder.setSmallIcon(R.drawable.attitude_falseinfo_icon);
			msg = getString(R.string.notification_upload_failed);
			if (StringUtils.isNotEmpty(draft.getReason())) {
				msg += ":" + draft.getReason();
			}
			builder.setContentText("上传失败，点击进入草稿箱");
		} else if (uploadStat == UploadStat.UPLOADING) {
			builder.setSmallIcon(R.drawable.upload_gif3);
			msg = getApplicationContext().getString(
					R.string.notification_uploading_progress);
			builder.setContentText("正在上传：" + draft.viewPostText());
		} else if (uploadStat == UploadStat.UPLOAD_SUCCESS) {
			builder.setSmallIcon(R.drawable.post_success);
			if (StringUtils.equals(spam, "1")) {
				msg = getString(R.string.notification_uploadsuccess_post_wait_verify);
			} else {
				msg = getString(R.string.notification_uploadsuccess_post);
			}
			builder.setContentText(" 1 条上传成功");
			builder.setAutoCancel(true);
		}

		builder.setWhen(System.currentTimeMillis());
		msg = draft.name() + msg;

		builder.setContentTitle(msg);
		builder.setTicker(msg);
		notificationManager.notify(UPLOADER_TAG, UPLOADER_NOTIFICATION_ID,
				builder.build());
	}

	/**
	 * Uploading makes the notification ongoing; the other states make it auto-cancel. Only a
	 * failed upload gets an intent that opens the draft. Reusing the request code with
	 * FLAG_UPDATE_CURRENT updates the existing PendingIntent's extras instead of creating another
	 * one.
	 */
	private NotificationCompat.Builder buildNotification(Draft draft, UploadStat uploadStat) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
		builder.setContentText(draft.viewPostText());
		if (uploadStat == UploadStat.UPLOADING) {
			builder.setOngoing(true);
		} else {
			builder.setAutoCancel(true);
		}

		Intent intent = new Intent();
		if (uploadStat == UploadStat.UPLOAD_FAILED) {
			intent = DraftNotificationIntents.failedDraftIntent(
					getApplicationContext(), draft);
		}

		PendingIntent pendingIntent = PendingIntent.getActivity(
				getApplicationContext(), UPLOADER_NOTIFICATION_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		return builder;
	}

	/**
	 * The tag and id together identify the single upload notification that updateNotification
	 * replaces.
	 */
	public static final String UPLOADER_TAG = "10001";
	public static final int UPLOADER_NOTIFICATION_ID = 10001;

	/**
	 * The dialog is shown for the current article, with the application's isGuest value passed as
	 * digital. article must already be set.
	 */
	public void showLikeList(LikeListDialog.LikeListListener listener) {
		LikeListDialog likeListDialog = new LikeListDialog(getActivity(),
				zhiyueModel);

		boolean digital = ZhiyueApplication.getInstance().isGuest();
		likeListDialog.show(article, digital, listener);
	}

	public void setOwner(boolean ownerFlag) {
		this.ownerFlag = ownerFlag;
	}

	/**
	 * Asks for confirmation, with desc as the message. ArticleDeleteListener gets the item id and
	 * the caller's listener for when the user confirms.
	 */
	protected void confirmDelete(String itemId, String desc,
			DeleteArticleTask.ConfirmListener listener) {
		DialogUtils.showAskDialog(getActivity(), getLayoutInflater(),
				getString(R.string.ask_article_delete), desc,
				new ArticleDeleteListener(this, itemId, listener));
	}

	/**
	 * Reloads page 1 of the comments without an author filter, using the current sort flag, then
	 * refreshes the article itself.
	 */
	@Override
	public void onRefresh() {
		commentAdapter.loadComments(null, (sortFlag) ? 0 : 1, 1, 0);
		refreshData();
	}

	CommentListAdapter2 commentAdapter;

}
