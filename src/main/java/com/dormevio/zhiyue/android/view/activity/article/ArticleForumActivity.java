/*
 * Shows one forum post: a header view above a paged comment list, with a comment input bar in the
 * footer. onCreateImpl needs the article from articleData and calls initViews before it builds the
 * CommentListAdapter2, because that adapter is handed the inflated headerView. If the post is
 * full, has content and is not category 11, setArticleData binds it straight away; otherwise
 * loadComments fetches the comments first. The flags deleted, commented and agreed collect what
 * happened on the screen, and finish turns them into a result code. replyToId tracks the current
 * reply target and is copied into the comment drafts saved from finish, onSaveInstanceState and
 * onRestoreInstanceState. The inner MoreActionsPanel builds a full-screen action dialog and
 * reloads the comment list when its owner filter or sort order changes.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.ArticleRecommend;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserMeAdminUrls;
import com.dormevio.zhiyue.android.model.meta.draft.CommentDraft;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleStat;
import com.dormevio.zhiyue.android.model.meta.article.UserStat;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ItemLink;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.DimenUtil;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.Tracer;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapRecycler;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmoticonGridFragment;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmotionInputFragment;
import com.dormevio.zhiyue.android.utils.emoticon.meta.Emoticon;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;
import com.dormevio.zhiyue.android.utils.json.JsonDecoder;
import com.dormevio.zhiyue.android.utils.json.JsonEncoder;
import com.dormevio.zhiyue.android.utils.share.ShareItem;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.utils.share.ShareSnsManager;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputViewV2Controller;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentCallbacks;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter2;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeListDialog;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeView;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;
import com.dormevio.zhiyue.android.view.activity.community.ArticleShareContent;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.dormevio.zhiyue.android.view.activity.helpers.CreatorCardHolder;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.AcpLinkView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.dormevio.zhiyue.android.view.widget.DragView;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;
import com.dormevio.zhiyue.android.view.widget.ListViewForEmbed;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * function: 论坛帖子
 * 
 */
public class ArticleForumActivity extends ArticleActivityView implements
		EmoticonGridFragment.EmoticonGridListener,
		EmotionInputFragment.EmotionInputListener,
		CommentListAdapter.CommentLoadListener {

	/**
	 * Tag for the Logger.d messages written in onPause and finish.
	 */
	private static final String TAG = "ArticleActivityView";

	/* 文章界面默认参数 */
	private static final String BUNDLE_COMMENT_STATE = "bundle_comment_state";
	/**
	 * Keys for the reply target id, its reserved prefix text, the JSON list of attached images and
	 * the commented flag; onSaveInstanceState writes them and setArticleData reads them back.
	 */
	private static final String BUNDLE_COMMENT_ID = "bundle_comment_id";
	private static final String BUNDLE_COMMENT_RESEVED_TEXT = "bundle_comment_reseved_text";
	private static final String BUNDLE_COMMENT_IMAGES = "bundle_comment_images";
	private static final String BUNDLE_COMMENTED = "bundle_commented";
	/**
	 * These two keys are written and read only by MoreActionsPanel, and they carry its owner
	 * filter and sort order across recreation.
	 */
	private static final String BUNDLE_IS_OWNER = "bundle_is_owner";
	private static final String BUNDLE_IS_REVERSE = "bundle_is_reverse";

	/**
	 * Built in initViews over the footer layout and wrapped by commentBar; ReplyClickListener
	 * points its reply target at the clicked comment.
	 */
	CommentInputView voiceRecordController;
	EmoticonTextEdit replyEdit;
	public CommentInputViewV2Controller commentBar;
	/**
	 * Created in onCreateImpl after initViews, passed to both comment adapters and recycled in
	 * onPause.
	 */
	VoicePlayer imageCache;

	/**
	 * deleted, commented and agreed are read by finish to choose between result codes 2, 5 and 6;
	 * pendingCleanup makes onDestroy start a ClearDraftTask.
	 */
	boolean deleted = false;
	boolean commented = false;
	boolean pendingCleanup = false;
	boolean agreed = false;
	boolean reverseOrder = false;
	/**
	 * True only when the launching intent names a floor to jump to; it maps to sort value 0 in
	 * loadComments and in the CommentListAdapter2 constructor, and to 1 otherwise.
	 */
	boolean newestFirst = false;
	boolean firstLoad = true;
	/**
	 * "0" means the reply goes to the post itself; ReplyClickListener sets it to a comment id,
	 * resetCommentInput puts it back to "0", and the draft code stores it with the text.
	 */
	String replyToId = "0";
	/**
	 * Floor taken from the launching intent; when it is non-empty, newestFirst is forced on and
	 * setArticleData schedules a ScrollToFloorTask.
	 */
	private String floor;

	ShareSnsManager shareSNSManager;

	TextView shareCountView;

	SubjectArticleInfo subjectInfo;

	private AcpLinkView recommendBar;
	private ViewGroup linkBar;

	DragView shareScoreView;

	TextView titleView;

	/**
	 * Filled from article.getUrls() only when that value is non-empty, in both setArticleData and
	 * bindShareScore.
	 */
	String shareExtScore;

	UserStat userStat;

	User currentUser;

	/**
	 * canDelete and canBlock are worked out in initViews from the current user and the creator,
	 * then copied into MoreActionsPanel, which decides which dialog rows to show.
	 */
	boolean canDelete;

	boolean canBlock;

	MoreActionsPanel moreActionsPanel = null;

	LikeView likeView = null;

	View headerView;

	GridViewForEmbed agreeImagesGrid;

	ViewGroup agreeLayout;

	AgreeAvatarAdapter agreeAvatarAdapter;

	ViewGroup footerView;

	CreatorCardHolder userInfoView;
	CreatorCardHolder userInfoBottomView;
	ImageView likeButton;
	/**
	 * Application version value that initViews compares against theme style ids to pick the like
	 * icons.
	 */
	int themeStyle;
	View keyboardLayout;

    UserInfo creator;

    /**
     * Assigned only after initViews returns, so code reached from initViews cannot use it;
     * setHotComments checks it for null for the same reason.
     */
    CommentListAdapter2 commentList;
    CommentPostedListener commentPostedListener;
    ReplyClickListener replyClickListener;
    ArticleStat articleStat;

	LoadFailedController loadFailedView;
	Article article;

	/**
	 * Order matters here: super must fill articleData first, initViews must inflate headerView
	 * before the comment adapter is built, and only then is the post either bound or its comments
	 * loaded.
	 */
	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		Tracer.beginTracer("ArticleForumActivity_onCreateImpl");
		super.onCreateImpl(savedInstanceState);
		// Without article data the screen shows an error and returns before any layout is set or
		// any field is assigned.
		if (articleData == null) {
			showErrorMessage(R.string.error_article_data);
			return;
		}

        // 界面初始化
		setContentView(R.layout.article_forum);

		// 帖子默认不显示加载文章进度，显示评论进度
		super.setLoadingEnabled(false);
		  // 帖子
        article = articleData.getArticle();

        // articleStat, creator and userStat may each be null; later steps check them before use
        // instead of failing here.
        articleStat = article.getStat();
		creator = article.getCreator();
		userStat = article.getUserStat();

		// Holds text saved under BUNDLE_COMMENT_STATE so that CommentInputView can restore a
		// half-typed comment; it stays empty on a fresh start.
		String commentState = "";
		if (savedInstanceState != null) {
			commentState = savedInstanceState.getString(BUNDLE_COMMENT_STATE);
		}
		Tracer.beginTracer("ArticleForumActivity_init_view");
		initViews(commentState);
		Tracer.endTracer("ArticleForumActivity_init_view");
		imageCache = new VoicePlayer();
        shareSNSManager = zhiyueModel.getShareSNSManager();
		replyClickListener = new ReplyClickListener();
		commentPostedListener = new CommentPostedListener();
		// Sort value 0 when newestFirst, else 1, the same mapping loadComments and
		// MoreActionsPanel use. The creator id is null when the creator is missing, and the floor
		// from the intent lets the list jump to a given floor.
		commentList = new CommentListAdapter2(
				this,
				(LoadMoreListView) findViewById(R.id.list), 
				headerView,
				article.getId(), 
				article.getCreator(),
				replyClickListener, 
				commentPostedListener, imageCache, 
				(newestFirst) ? 0 : 1,
				1,
				"", getString(R.string.forum_no_more_comment),
				article.getCmts(),
				true,
				true,
				(creator != null) ? creator.getUserId() : null, 
 				!article.isClientContribItem(),
 				new ArticleCommentCallback(this),
 				this,
 				ArticleLauncher.getFloor(this.getIntent()));// 做楼层跳转
 		
 		// Only a post that is full, has content and is not category 11 is bound at once; any other
 		// post goes to loadComments.
 		if (!article.isContentEmpty() 
		        && article.isFull()
		        && article.getCat()!=11) {
            setArticleData(savedInstanceState);
		} else {
            loadComments();
        }
        Tracer.endTracer("ArticleForumActivity_onCreateImpl");
	}

	
	/**
	 * A post with subject info gets the topic-styled title; otherwise a non-empty title is set in
	 * bold, and an empty one hides the title view.
	 */
	private void bindTitle() {
		if (article.getSubjectInfo() != null) { // 话题
                subjectInfo = article.getSubjectInfo();
                bindSubjectTitle(article.getTitle());
            } else {

                if (StringUtils.isNotEmpty(article.getTitle())) {
                    // The bold span covers the whole title, and EXCLUSIVE_EXCLUSIVE keeps text
                    // typed at either edge from picking up the bold style.
                    SpannableStringBuilder style = new SpannableStringBuilder(article.getTitle());
					style.setSpan(new StyleSpan(Typeface.BOLD), 0, article.getTitle().length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(style);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
        }
	}

	/**
	 * Binds the loaded post into the header and footer. The user card, like state, comment bar,
	 * listeners, comment count and restored input are set only when both articleStat and userStat
	 * exist; the CSS file, the delayed input popup and the rest run in all cases.
	 */
	public void setArticleData(Bundle savedInstanceState) {
		Tracer.beginTracer("ArticleForumActivity_setArticleData");
				// Marks that the post has been bound at least once and clears any saved comment
				// state text.
				firstLoad = false;
				setCommentState("");

				// Both getUrls() and the share value must be present; otherwise shareExtScore
				// keeps its previous value.
				if (article.getUrls() != null
						&& StringUtils.isNotEmpty(article.getUrls()
								.getShareExtScore())) {
					shareExtScore = articleData.getArticle().getUrls()
							.getShareExtScore();
				}
				// 论坛帖子
				contentView.setContent(article, article.getContent());
				bindTitle();
				// The address row stays in its layout default state unless the post has an
				// address.
				if (StringUtils.isNotEmpty(article.getAddress())) {
					((TextView) headerView.findViewById(R.id.tv_subject_address))
							.setText(article.getAddress());
					headerView.findViewById(R.id.tv_subject_address).setVisibility(
							View.VISIBLE);
				}
				// The link bar is shown only when the item link has a non-empty URL, and its click
				// opens that link through ItemLinkClickListener.
				ItemLink itemLink = article.getItemLink();
				if (itemLink != null
						&& StringUtils.isNotEmpty(itemLink.getLinkUrl())) {
					linkBar.setVisibility(View.VISIBLE);
					recommendBar.setLinkInfo(itemLink.getLinkTitle(),
							itemLink.getLinkUrl());
					recommendBar.setPic(itemLink.getLinkImg());
					recommendBar.setLinkType(itemLink.getLinkType());
					recommendBar.setOnClickListener(new ItemLinkClickListener(ArticleForumActivity.this,
							itemLink));
				} else {
					linkBar.setVisibility(View.GONE);
				}

				// Agree avatars use the agree count from the stats, so they are skipped when the
				// stats are missing.
				if (articleStat != null) {
					setAgreeUsers(article.getAgreeUsers(), articleStat.getAgrees());
				}
				updateShareCount();
				bindRecommendArticles();
				// A successful bind hides any failure view left over from an earlier attempt.
				loadFailedView.setStatus(View.GONE, false);
				if (articleStat != null && userStat != null) {
					bindUserInfo();

					likeView.setLikeCount(articleStat.getAgrees(), 999999);
					// Only sets the agreed state; a post that the user has not agreed keeps
					// whatever state LikeView had after it was built.
					if (userStat.isAgreed()) {
						likeView.markAgreed();
					}

					commentBar.setVisible(true);

					// The 1500 ms delay lets the list lay out before ScrollToFloorTask tries to
					// reach the requested floor.
					if (!TextUtils.isEmpty(floor)) {
						headerView.postDelayed(new ScrollToFloorTask(this), 1500);
					}

					// bindCommentListeners calls commentBar.clearInput, so the saved images and
					// reply request restored below are set after it and are not passed through
					// that call.
					bindCommentListeners();
					bindNewCommentButton();
					bindShareScore();
					// 当前帖子评论总数
					setCommentCount(articleStat.getCommentCount());

					// All restore steps share one try with an empty catch, so if any step throws,
					// the steps after it, including restoring MoreActionsPanel, are skipped
					// without notice.
					if (savedInstanceState != null) {
						try {
							commented = savedInstanceState.getBoolean(BUNDLE_COMMENTED, false);
							String imageList = savedInstanceState
									.getString(BUNDLE_COMMENT_IMAGES);
							if (StringUtils.isNotEmpty(imageList)) {
								// Images are stored as a JSON list of ImageDraftImpl; a null parse
								// result leaves the bar unchanged, and a parsed list also switches
								// the bar into input mode.
								List<ImageDraftImpl> list = JsonDecoder
										.parseList(imageList, ImageDraftImpl.class);
								if (list != null) {
									commentBar.setImageList(list);
									commentBar.setInputMode(true);
								}
							}

							String commentId = savedInstanceState
									.getString(BUNDLE_COMMENT_ID);
							// A saved comment id means the user was replying to a comment, so the
							// reply request is rebuilt with the saved prefix text, the post id,
							// that comment id and the item id.
							if (StringUtils.isNotEmpty(commentId)) {
								String reseved = savedInstanceState
										.getString(BUNDLE_COMMENT_RESEVED_TEXT);
								commentBar.setReplyRequest(new BaseCommentInputController.CommentRequest(reseved,
										article.getId(), commentId,
										article.getItemId()));
							}

							// Restoring the panel also reloads the comment list with the saved
							// owner filter and sort order.
							moreActionsPanel
									.onRestoreInstanceState(savedInstanceState);
						} catch (Exception e) {
						}
					}

					// Called after bindCommentListeners, which gave the same setter a
					// ReplyInputListener.
					commentBar.setInputListener(new CommentInputListener(ArticleForumActivity.this));

				}
				// The CSS file is rebuilt on every bind; an IOException is only printed and the
				// bind carries on.
				try {
					zhiyueApplication.getModel().genLocalCssFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// When the intent asks for the input to open, ShowCommentInputTask runs 2000 ms
				// later on a new Handler.
				if (ArticleLauncher.shouldShowInput(getIntent())) {
					new Handler().postDelayed(new ShowCommentInputTask(this), 2000);
				}
				Tracer.endTracer("ArticleForumActivity_setArticleData");
			}

	/**
	 * Builds and wires the views before any data is bound. It reads article, creator and userStat,
	 * so onCreateImpl must assign those first, and it works out the permissions that
	 * MoreActionsPanel uses.
	 */
	private void initViews(String commentState) {
		// Inflated with no parent and then added as a list header by addHeaderView.
		headerView = getLayoutInflater().inflate(R.layout.forum_article_item_normal, null);

		shareScoreView = (DragView) findViewById(R.id.img_btn_share_sorce);
		shareCountView = (TextView) findViewById(R.id.count_article_share);
		agreeLayout = (ViewGroup) headerView.findViewById(R.id.agree_layout);
		agreeLayout.setOnClickListener(new AgreeLayoutClickListener(ArticleForumActivity.this));
		addHeaderView(headerView);
		titleView = (TextView) headerView
				.findViewById(R.id.article_title_field);
		agreeImagesGrid = (GridViewForEmbed) headerView
				.findViewById(R.id.agree_images_layout);
		agreeAvatarAdapter = new AgreeAvatarAdapter(getActivity());
		agreeImagesGrid.setAdapter(agreeAvatarAdapter);

		// The failure view is a ViewStub controller whose retry goes through
		// LoadFailedRetryListener.
		loadFailedView = new LoadFailedController(
				(ViewStub) findViewById(R.id.article_load_failed_stub),
                new LoadFailedRetryListener(ArticleForumActivity.this));
		userInfoView = new CreatorCardHolder(
				headerView.findViewById(R.id.lay_user_info), articleData);
		userInfoBottomView = new CreatorCardHolder(
				findViewById(R.id.user_info), articleData);

		likeButton = (ImageView) findViewById(R.id.btn__to_like);

		// LikeView starts with its constructor icons; only the grey, blue, pink and red_ckxx01
		// styles replace them, and any other style keeps the constructor pair.
		themeStyle = ((ZhiyueApplication) getApplication()).getAppVersion();

		likeView = new LikeView(findViewById(R.id.lay_like_view), likeButton,
				(TextView) findViewById(R.id.count_article_like),
				R.drawable.ico_like_article_header_up,
				R.drawable.ico_zan_article_down, false);
		if (themeStyle == R.style.cuttThemeStyle_Grey) {
			likeView.setLikeIcons(R.drawable.ico_like_article_header_up,
					R.drawable.ico_like_article_header_down);
		} else if (themeStyle == R.style.cuttThemeStyle_Blue) {
			likeView.setLikeIcons(R.drawable.ico_zan_article_up,
					R.drawable.ico_zan_article_down);
		} else if (themeStyle == R.style.cuttThemeStyle_Pink) {
			likeView.setLikeIcons(R.drawable.icon_like_article_pink,
					R.drawable.icon_liked_article_pink);
		} else {
			if (themeStyle == R.style.cuttThemeStyle_Red_ckxx01) {
				likeView.setLikeIcons(R.drawable.icon_like_article_ckxx,
						R.drawable.icon_liked_article_ckxx);
			}
		}

		linkBar = (ViewGroup) headerView.findViewById(R.id.rl_link_bar);
		recommendBar = new AcpLinkView(getActivity(), linkBar);
		// Example: an admin viewing someone else's post gets canDelete true and canBlock true; the
		// creator viewing their own post gets canDelete true and canBlock false; a plain user on
		// another's post keeps false and true.
		canDelete = false;
		canBlock = true;
		currentUser = zhiyueModel.getUser();
		if (article != null
				&& currentUser != null
				&& (currentUser.isAdmin() || (creator != null && StringUtils
						.equals(currentUser.getId(), creator.getUserId())))) {
			canDelete = true;
		}
		if (currentUser != null
				&& creator != null
				&& StringUtils.equals(currentUser.getId(), creator.getUserId())) {
			canBlock = false;
		}
		// Starts from oldest-first, and switches to newest-first only when a floor is given.
		newestFirst = false;
		floor = ArticleLauncher.getFloor(getIntent());
		if (!TextUtils.isEmpty(floor)) {
			newestFirst = true;
		}
		// ownerName is the creator's user id, used to filter comments; liked comes from
		// userStat.getLiked() being above 0, and the panel's starting sort order copies
		// newestFirst.
		moreActionsPanel = new MoreActionsPanel((creator != null) ? creator
                .getUserId() : null,
                userStat != null && userStat.getLiked() > 0,
                newestFirst, canDelete, canBlock, currentUser);

		titleView.setOnTouchListener(new TitleTouchListener(ArticleForumActivity.this));

		// initFooter must run before the lookups below, because keyboardLayout and replyEdit live
		// inside the footer layout it inflates.
		footerView = (ViewGroup) findViewById(R.id.footer);
		initFooter();
		keyboardLayout = footerView
				.findViewById(R.id.false_comment_keyboard);
		replyEdit = (EmoticonTextEdit) footerView.findViewById(R.id.false_text);

		RelativeLayout startVoiceLayout = (RelativeLayout) footerView
				.findViewById(R.id.lay_start_record);
		RelativeLayout cancelVoiceLayout = (RelativeLayout) footerView
				.findViewById(R.id.lay_cancel_record);
		View voicePostBg = findViewById(R.id.voice_post_bg);
		// Starts with the restored comment text, the user id and post id, reply target "0" for the
		// post itself, and the type "article", the same type string used in the comment drafts.
		voiceRecordController = new CommentInputView(footerView, commentState,
				startVoiceLayout, cancelVoiceLayout, voicePostBg,
                new VoicePostListener(ArticleForumActivity.this), zhiyueModel
						.getUserId(), article.getId(), "0",
						"article");

		// The default request has empty prefix text and no comment id, so it targets the post; 11,
		// 21 and 22 are the same numbers that onActivityResult handles, and it sends 21 and 22
		// back to commentBar.
		commentBar = new CommentInputViewV2Controller(this, voiceRecordController,
				11, false,
				new BaseCommentInputController.CommentRequest("", article.getId(), null,
						article.getItemId()),
				21,
				22, null);
		findViewById(R.id.header_more).setVisibility(View.VISIBLE);
		findViewById(R.id.header_more).setOnClickListener(new HeaderMoreClickListener(ArticleForumActivity.this));
		findViewById(R.id.lay_share_view).setOnClickListener(new ShareClickListener(ArticleForumActivity.this));
		findViewById(R.id.lay_like_view).setOnClickListener(new LikeClickListener(ArticleForumActivity.this));

		headerView.setOnTouchListener(new ArticleTouchListener(ArticleForumActivity.this));
		// Gives the content list focus at start; ReplyFocusChangeListener and ReplyTouchListener
		// then respond to focus and touch on it.
		contentView.contentList.setFocusable(true);
		contentView.contentList.setFocusableInTouchMode(true);
		contentView.contentList.requestFocus();
		contentView.contentList.setOnFocusChangeListener(new ReplyFocusChangeListener(ArticleForumActivity.this));
		contentView.contentList.setOnTouchListener(new ReplyTouchListener(ArticleForumActivity.this));

	}

	public void setOwner(boolean isOwner) {
		this.reverseOrder = isOwner;
	}

	/**
	 * The button's selected state and label show the current sort: selected with the newest label
	 * when newestFirst, unselected with the earliest label otherwise.
	 */
	private void bindNewCommentButton() {
		TextView newBtn = (TextView) headerView
				.findViewById(R.id.btn_show_new_comment);
		if (newestFirst) {
			newBtn.setSelected(true);
			newBtn.setText(getString(R.string.new_article_comment));
		} else {
			newBtn.setSelected(false);
			newBtn.setText(getString(R.string.early_article_comment));
		}

		newBtn.setOnClickListener(new ActivityPriceListener(ArticleForumActivity.this, newBtn));
	}

	/**
	 * Example: 150 shows as "99+", 42 shows as "42", and 0 or any negative count hides the label.
	 */
	final void setCommentCount(int commentCount) {
		String countStr = "" + commentCount;
		if (commentCount > 99) {
			countStr = "99+";
		}

		if (commentCount > 0) {
			((TextView) findViewById(R.id.text_count_comment)).setText(String
					.format(getString(R.string.text_count_comment), countStr));
			findViewById(R.id.text_count_comment).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.text_count_comment).setVisibility(View.GONE);
		}
	}

	/**
	 * Rows are rebuilt from scratch: removeAllViews clears earlier rows so a second bind does not
	 * duplicate them, and null entries are skipped. Nothing happens when the list is null or
	 * empty.
	 */
	private void bindRecommendArticles() {
		if (article.getRecommends() != null && article.getRecommends().size() > 0) {
			headerView.findViewById(R.id.lay_recommend_articles).setVisibility(
					View.VISIBLE);
			LinearLayout root = (LinearLayout) headerView
					.findViewById(R.id.lay_root_articles);
			root.removeAllViews();
			for (int i = 0; i < article.getRecommends().size(); i++) {
				final ArticleRecommend item = article.getRecommends().get(i);
				if (item != null) {
					View view = View.inflate(getActivity(),
							R.layout.recommend_article_item, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					// The MATCH_PARENT height given above is replaced by a fixed 94dp row height.
					params.height = DimenUtil.dp2px(getActivity(), 94.0F);
					view.setLayoutParams(params);

					TextView title = (TextView) view
							.findViewById(R.id.tv_title_recommend_article);
					TextView count_like = (TextView) view
							.findViewById(R.id.tv_count_recommend_article_like);
					TextView count_comment = (TextView) view
							.findViewById(R.id.tv_count_recommend_article_comment);
					ImageView img = (ImageView) view
							.findViewById(R.id.iv_img_recommend_article);
					View line = view.findViewById(R.id.line_recommend_article);
					title.setText(item.getTitle());
					count_like.setText(item.getStat().getAgrees() + "");
					count_comment.setText(item.getStat().getComments() + "");

					if (StringUtils.isNotEmpty(item.getImageId())) {
						ImageLoader.getInstance().displayUrlStandard(item.getImageId(),
								img);
						img.setVisibility(View.VISIBLE);
					} else {
						img.setVisibility(View.GONE);
					}

					// The divider is hidden on the row at the last list index and shown on every
					// other row.
					if (i == article.getRecommends().size() - 1) {
						line.setVisibility(View.GONE);
					} else {
						line.setVisibility(View.VISIBLE);
					}

					view.setOnClickListener(new RecommendClickListener(ArticleForumActivity.this, item));

					root.addView(view);
				}
			}
		}
	}

	/**
	 * Uses the post's social share data when it exists (its title, description, URL and one
	 * image); otherwise it uses the content images, share text and share URL with a title built
	 * below. It also sets this screen's share listener on the shared manager each time it is
	 * called.
	 */
	private ShareContent2 buildShareContent() {
		final ShareContent2 shareContent;
		List<ImageInfo> images=null;
		if (article != null && article.getSocialShare() != null) {
			images = ShareContent2.singleImageList(article
					.getSocialShare().getImage());
			shareContent = new ArticleShareContent("",
					article.getSocialShare().getTitle(), article.getId(),
					article.getItemId(), article.getSocialShare().getDesc(),
					getDefaultImageIndex(), article.getSocialShare().getUrl(),
					images, null, zhiyueApplication.getActiveConfig()
							.getAppName());
		} else {
			images = article.getContent()
					.getImageInfos();
			String title = article.getTitle();
			// Example: a category 11 post titled "Hi" shares as "Hi——" plus the current title. In
			// any category an empty title becomes the creator's name plus "的动态——" and the current
			// title, or "管理员的动态——" and the current title when there is no creator.
			if (article.getCat() == 11) {//如果是动态的content直接分享标题
				if (StringUtils.isEmpty(title)) {
					if(article.getCreator()!=null){
						title = article.getCreator().getName()+"的动态——"+ zhiyueApplication.getCurrentTitle();
					}else{
						title ="管理员的动态——"+ zhiyueApplication.getCurrentTitle();
					}
				}else{
					title = title+"——"+ zhiyueApplication.getCurrentTitle();
				}
			}else{
				if (StringUtils.isEmpty(title)) {
					if(article.getCreator()!=null){
						title = article.getCreator().getName()+"的动态——"+ zhiyueApplication.getCurrentTitle();
					}else{
						title ="管理员的动态——"+ zhiyueApplication.getCurrentTitle();
					}
				}
			}

			shareContent = new ArticleShareContent(
					"",
					title,
					article.getId(),
					article.getItemId(),
					article.getShareText(),
					getDefaultImageIndex(),
					article.getShareUrl(),
					images,
					null,
					zhiyueApplication.getActiveConfig().getAppName());
		}
		// The share image is the one at getDefaultImageIndex (0 here), resolved to a URL through
		// imageUrls; no image is set when the list is null or empty.
		if (images != null && !images.isEmpty()) {
			ImageInfo imageInfo = images.get(getDefaultImageIndex());
			shareContent
					.setImageUrl(imageUrls
							.getImageUrl(imageInfo.getImageId(), imageInfo));
		}

        shareSNSManager.setOnShareListener(new ShareSnsListener(ArticleForumActivity.this));
		return shareContent;
	}

	// 显示点赞用户列表
	public void showLikeList(LikeListDialog.LikeListListener listener) {
		// The guest flag goes to the dialog so it can act differently for guest users.
		LikeListDialog likeListDialog= new LikeListDialog(getActivity(),zhiyueModel);
		boolean isGuest=zhiyueApplication.isGuest();
		likeListDialog.show(article,isGuest,listener);
	}

	/**
	 * Example: 0 or less shows an empty string, 1 to 999 show the number, and 1000 shows " +999".
	 * It returns early when there is no post or no stats.
	 */
	final void updateShareCount() {
		if (article == null || article.getStat() == null) {
			return;
		}
		int shareCount = article.getStat().getShareCount();
		if (shareCount > 0 && shareCount <= 999) {
			shareCountView.setText("" + shareCount);
		} else if (shareCount > 999) {
			shareCountView.setText(" +999");
		} else {
			shareCountView.setText("");
		}
	}

	/**
	 * The avatar grid and the "赞:" count are shown whenever the user list is non-empty, even if no
	 * user has an avatar; the count shown is agreeAccount, not the list size.
	 */
	final void setAgreeUsers(List<AgreeUser> agreeUsers, int agreeAccount) {
		List<String> agreedAvatarArray = new ArrayList<String>();

		if (agreeUsers != null && agreeUsers.size() > 0) {
			for (AgreeUser agreeUser : agreeUsers) {
				if (agreeUser != null
						&& StringUtils.isNotEmpty(agreeUser.getAvatar())) {
					agreedAvatarArray.add(agreeUser.getAvatar());
				}
			}
			agreeAvatarAdapter.setData(agreedAvatarArray, agreeAccount);
			agreeLayout.setVisibility(View.VISIBLE);
			TextView agreeCountView = (TextView) agreeLayout
					.findViewById(R.id.count_article_agree);
			agreeCountView.setText("赞:" + agreeAccount);
		} else {
			agreeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shows the comment box and points the bar back at the post: the reply target and replyToId
	 * both become "0", and the default request is restored.
	 */
	protected void resetCommentInput() {
		setCommentBoxVisible(true);
		if (!commentBar.hasReplyTarget()) {
			commentBar.resetReply();
		}
		commentBar.setReplyTargetId("0");
		replyToId = "0";
		commentBar.setReplyRequest(commentBar.getDefaultRequest());
	}


	/**
	 * The flag works against keyboardLayout: true hides it, while false shows it, toggles the soft
	 * keyboard and cancels any pending reply.
	 */
	protected void setCommentBoxVisible(boolean visible) {
		if (visible) {
			keyboardLayout.setVisibility(View.GONE);
		} else {
			keyboardLayout.setVisibility(View.VISIBLE);
			InputUtils.toggleKeyboard(keyboardLayout, getActivity(), true);
			commentBar.cancelReply();
		}
	}

	/**
	 * Removes existing children first, so calling this again replaces the footer instead of
	 * stacking a second copy.
	 */
	protected void initFooter() {
		footerView.removeAllViews();
		View footer = getLayoutInflater().inflate(
				R.layout.article_forum_footer_normal, null);
		footerView.addView(footer);
	}

	/**
	 * Emoticon picks and backspace are passed straight to commentBar, which owns the text input.
	 */
	@Override
	public void onEmoticonSelected(Emoticon emoticon) {
        commentBar.addEmoticon(emoticon);
	}

	@Override
	public void onEmoticonBackspaceClicked(View v) {
        commentBar.onEmoticonBackspaceClicked(v);
	}

	/**
	 * Prefills the reply box only while keyboardLayout is hidden, so an open box is not
	 * overwritten.
	 */
	@Override
	public void onLoadRequested() {
        if (keyboardLayout.getVisibility() == View.GONE) {
            prefillReplyText();
        }
	}

	/**
	 * When replying to the post ("0"), the trimmed text from R.id.text is copied into replyEdit,
	 * or replyEdit is cleared and given the reply-owner hint; a reply to a comment leaves
	 * replyEdit as it is.
	 */
	final void prefillReplyText() {
		setCommentBoxVisible(false);
		if (StringUtils.equals(replyToId, "0")) {
			String content = ((EmoticonTextEdit) findViewById(R.id.text))
					.getText().toString().trim();
			if (StringUtils.isNotEmpty(content)) {
				replyEdit.setText(content);
			} else {
				replyEdit.setText("");
				replyEdit.setHint(getString(R.string.hint_reply_owner));
			}
		}
	}

	/**
	 * Loads the first comments by item id with sort value 0 for newest-first and 1 otherwise; the
	 * result goes to CommentLoadCallback.
	 */
	final void loadComments() {
		CommentLoadCallback cb = new CommentLoadCallback(ArticleForumActivity.this);
		if (newestFirst) {
			commentService.load(article.getItemId(), true, 0, cb);
		} else {
			commentService.load(article.getItemId(), true, 1, cb);
		}
	}

	/**
	 * List dividers are removed every time; the hot comment section is shown only for a non-empty
	 * list, and a null or empty list leaves it as it was.
	 */
	public void setHotComments(List<ArticleComment> hoComments) {

		RelativeLayout hotCommentLayout = (RelativeLayout) headerView
				.findViewById(R.id.lay_hot_comment_article);
		ListViewForEmbed hotCommentListview = (ListViewForEmbed) headerView
				.findViewById(R.id.lay_root_article_hot_comment);
		hotCommentListview.setDivider(null);
		hotCommentListview.setDividerHeight(0);
		if (hoComments != null && hoComments.size() > 0) {
			hotCommentLayout.setVisibility(View.VISIBLE);
			CommentListAdapter adapter = new CommentListAdapter(getActivity(), null, this,
					creator, imageCache, hoComments, replyClickListener, commentPostedListener, true, (creator != null) ? creator
					.getUserId() : null);
			adapter.setActionListener(new CommentActionListener(ArticleForumActivity.this));
			hotCommentListview.setAdapter(adapter);

			if (commentList != null) {
				// Links the main list to the hot comment adapter through HotCommentsLoadListener;
				// this is skipped when the main list has not been built yet.
				commentList.setLoadListener(new HotCommentsLoadListener(ArticleForumActivity.this, adapter));
			}
		}
	}

	/**
	 * Example: subject "Food" and title "Lunch" give "#Food#Lunch"; length is 6, so the colour
	 * span covers 0 to 6 and bold covers 6 to 11. With no subject title, the plain title is used
	 * in bold, or hidden when empty.
	 */
	private void bindSubjectTitle(String title) {
		if (StringUtils.isNotEmpty(subjectInfo.getTitle())) {
			String topicTitle = "#" + subjectInfo.getTitle() + "#";
			int length = topicTitle.length();
			SpannableStringBuilder style = new SpannableStringBuilder(topicTitle + title);

			style.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.iOS7_f__district)), 0, length,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new StyleSpan(Typeface.BOLD), length,style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			titleView.setText(style);
			titleView.setVisibility(View.VISIBLE);

		} else if (StringUtils.isNotEmpty(title)) {
			SpannableStringBuilder style = new SpannableStringBuilder(title);
			style.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(style);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets ReplyInputListener, clears the input, and makes a tap on replyEdit go to
	 * FragmentFreePriceListener.
	 */
	private void bindCommentListeners() {
		commentBar.setInputListener(new ReplyInputListener(ArticleForumActivity.this));
		commentBar.clearInput();
		replyEdit.setOnClickListener(new FragmentFreePriceListener(ArticleForumActivity.this));
	}


	/**
	 * The drag view is shown and made touchable only when getShareExtScore() is 1; otherwise it
	 * becomes INVISIBLE, so it keeps its space in the layout.
	 */
	private void bindShareScore() {
            if (article == null) {
                return;
            }
            if (article.getShareExtScore() == 1) {
                if (article.getUrls() != null
                        && StringUtils.isNotEmpty(article.getUrls().getShareExtScore())) {
                    shareExtScore = article.getUrls().getShareExtScore();
                }
                if (shareScoreView.getVisibility() != View.VISIBLE) {
                    shareScoreView.setVisibility(View.VISIBLE);
                }
				shareScoreView.setOnTouchListener(new ShareScoreTouchListener(ArticleForumActivity.this));
				shareScoreView.setClickable(true);
			} else {
				shareScoreView.setVisibility(View.INVISIBLE);
			}
	}

	/**
	 * Builds the share content, creates shareItemBuilder on first use, and opens the share dialog.
	 * The final arguments are the share score value (empty without urls) and the Weibo text, taken
	 * from social share data when it exists and from the post otherwise.
	 */
	final void showSharePanel() {
		ShareContent2 shareContent = buildShareContent();
		if (shareItemBuilder == null) {
			shareItemBuilder = new ShareItemBuilder(getActivity());
		}
		List<ShareItem> shareItems = shareItemBuilder.getShareItems();
		DialogUtils.showShareDialog(
				zhiyueApplication,
				getActivity(),
				inflater,
				"",
				204,
				20,
				26,
				20,
				26,
				0,
				shareItems,
				5,
				0,
				0,
				45,
				3,
				20,
				3,
				shareContent,
				0,
				null,
				null,
				1,
				true,
				article.getUrls() != null ? article.getUrls().getShareExtScore() : "",
				article.getSocialShare() != null ? article.getSocialShare()
						.getWeiboDesc() : article.getWeiboShareText());
	}

	/**
	 * Same dialog as showSharePanel, but with a ShareDialogListener, the other boolean flag and no
	 * share score value. It then hides the keyboard and cancels any pending reply, and it does
	 * nothing when the post is null.
	 */
	final void showSharePanelForComment() {
		if (article != null) {
			ShareContent2 shareContent = buildShareContent();
			if (shareItemBuilder == null) {
				shareItemBuilder = new ShareItemBuilder(getActivity());
			}
			List<ShareItem> shareItems = shareItemBuilder.getShareItems();
			DialogUtils.showShareDialog(
					zhiyueApplication,
					getActivity(),
					inflater,
					"",
					204,
					20,
					26,
					20,
					26,
					0,
					shareItems,
					5,
					0,
					0,
					45,
					3,
					20,
					3,
					shareContent,
					0,
					new ShareDialogListener(ArticleForumActivity.this),
					null,
					1,
					false,
					"",
					article.getSocialShare() != null ? article.getSocialShare()
							.getWeiboDesc() : article.getWeiboShareText());
			InputUtils.toggleKeyboard(findViewById(R.id.text),
					ArticleForumActivity.this, true);

			commentBar.cancelReply();
		}
	}

	/**
	 * 更多操作菜单
	 */
	class MoreActionsPanel {

		View starView;
		View starCancelView;
		View deleteView;
		View blockView;
		View shareView;
		View openDeleteManagerView;
		View moveView;
		View replacementBlackView;
		View replacementManagerView;
		View informView;
		View ownerView;
		View ownerCancelView;
		LinearLayout moreLayout;
		boolean reverse;
        View scoreDingView;
        View memberDingView;
        View memberDingCancelView;
        User user;
        boolean canDeleteFlag;
        boolean canBlockFlag;
        View replacement1View;
        View replacement2View;
        View replacement3View;
		boolean liked;
		boolean starred;
		String ownerName;
		boolean owner;

		/**
		 * Reads article in the constructor, so it must be built after article is assigned, as
		 * initViews does.
		 */
		MoreActionsPanel(String ownerName, boolean liked, boolean reverse,
				boolean canDelete, boolean canBlock, User user) {
			this.ownerName = ownerName;
			this.liked = liked;
			this.owner = false;
			this.reverse = reverse;
            this.user = user;
            this.canDeleteFlag = canDelete;
            this.canBlockFlag = canBlock;
            // Without user stats the article starts as not starred.
            this.starred = article.getUserStat() != null && article.getUserStat().isStarred();
		}

		/**
		 * Any exception while saving is swallowed, so a failed save just leaves the flags at their
		 * defaults on restore.
		 */
		public void onSaveInstanceState(Bundle outState) {
			try {
				outState.putBoolean(BUNDLE_IS_OWNER, owner);
				outState.putBoolean(BUNDLE_IS_REVERSE, reverse);
			} catch (Exception e) {
			}
		}

		/**
		 * Restoring the flags also reloads the comment list from the start with them.
		 */
		public void onRestoreInstanceState(Bundle savedInstanceState) {
			if (savedInstanceState != null) {
				try {
					owner = savedInstanceState.getBoolean(BUNDLE_IS_OWNER,
							false);
					reverse = savedInstanceState.getBoolean(BUNDLE_IS_REVERSE, false);
					loadCommentPage(owner, reverse, 0);
				} catch (Exception e) {
				}
			}
		}

		void setReverse(boolean reverse) {
			this.reverse = reverse;
		}

		/**
		 * Example: owner true and reverse false give commentList.load(creator id, 1, 1, length);
		 * owner false gives a null id, so comments are not filtered by author.
		 */
		public void loadCommentPage(boolean owner, boolean reverse, int length) {
			String xcreateId = (owner) ? ownerName : null;
			int xsortLike = (reverse) ? 0 : 1;

			commentList.load(xcreateId, xsortLike, 1, length);
		}

		/**
		 * Uses the same owner and sort mapping as loadCommentPage but calls commentList.restore
		 * instead of load.
		 */
		public void refreshComments(boolean owner, boolean reverse) {
			String xcreateId = (owner) ? ownerName : null;
			int xsortLike = (reverse) ? 0 : 1;
			commentList.restore(xcreateId, xsortLike, 1);
		}


		void setStarred(boolean starred) {
			this.starred = starred;
		}


		/**
		 * Opens a full-screen dialog sized from the default display, as both a minimum size and
		 * window attributes. Touching outside does not cancel it. dialog is never null here, so
		 * the instanceof test is always true and the dialog is shown through VdsAgent.showDialog.
		 */
		public void show() {
			Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			View dialogView = inflater.inflate(R.layout.article_more_action, null);
			dialogView.findViewById(R.id.lay_more_action).setOnClickListener(new MoreActionItemListener(MoreActionsPanel.this, dialog));
			dialog.setOnDismissListener(new DismissListener(MoreActionsPanel.this,dialogView));
			Window dialogWindow = dialog.getWindow();
			Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
			dialogView.findViewById(R.id.lay_more_action).setMinimumHeight(d.getHeight());
			dialogView.findViewById(R.id.lay_more_action).setMinimumWidth(d.getWidth());
			bindMoreActions(dialog, dialogView);
			dialog.setContentView(dialogView);
			dialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = d.getWidth();
			lp.height = d.getHeight();
			dialogWindow.setAttributes(lp);
			if (!(dialog instanceof Dialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
		}

		/**
		 * Shows rows by permission and counts them: needReplace minus replacementCount decides how
		 * many filler views appear. A non-creator gets 3, or 4 as an admin, which hides
		 * moreLayout; the creator gets 1, or 0 when a ding clip member.
		 */
		private void bindMoreActions(final Dialog dialog, View dialogView) {
			ownerView = dialogView.findViewById(R.id.lay_owner);
			ownerCancelView = dialogView.findViewById(R.id.lay_owner_cancel);
			starView = dialogView.findViewById(R.id.lay_star);
			starCancelView = dialogView.findViewById(R.id.lay_star_cancel);
			deleteView = dialogView.findViewById(R.id.lay_delete);
			replacement1View = dialogView.findViewById(R.id.lay_replacement_1);
			replacement2View = dialogView.findViewById(R.id.lay_replacement_2);
			replacement3View = dialogView.findViewById(R.id.lay_replacement_3);
			blockView = dialogView.findViewById(R.id.lay_block);
			scoreDingView = dialogView.findViewById(R.id.lay_score_ding);
			memberDingView = dialogView.findViewById(R.id.lay_member_ding);
			memberDingCancelView = dialogView
					.findViewById(R.id.lay_member_ding_cancel);

			shareView = dialogView.findViewById(R.id.lay_share);
			informView = dialogView.findViewById(R.id.lay_inform);
			moreLayout = (LinearLayout) dialogView.findViewById(R.id.lay_article_more);
            // The admin block appears only when the user has admin URLs with an article value; its
            // listeners get an "?itemIds=" query built from the item id.
            UserMeAdminUrls urls = currentUser.getAdminUrls();
			if (urls == null || urls.getArticleMC() == null) {
				dialogView.findViewById(R.id.ll_ama_container).setVisibility(View.GONE);
			} else {
				dialogView.findViewById(R.id.ll_ama_container).setVisibility(View.VISIBLE);
				openDeleteManagerView = dialogView
						.findViewById(R.id.lay_open_delete_manager);
				moveView = dialogView.findViewById(R.id.lay_move);
				replacementBlackView = dialogView
						.findViewById(R.id.lay_replacement_black);
				replacementManagerView = dialogView
						.findViewById(R.id.lay_replacement_manager);

				String itemId = "?itemIds=" + article.getItemId();
				openDeleteManagerView.setOnClickListener(new OpenDeleteManagerListener(MoreActionsPanel.this,dialog));
				moveView.setOnClickListener(new MoveClickListener(MoreActionsPanel.this,urls,itemId,dialog));
				replacementBlackView.setOnClickListener(new ReplacementBlackListener(MoreActionsPanel.this,urls,itemId,dialog));
				replacementManagerView.setOnClickListener(new ReplacementManagerListener(MoreActionsPanel.this,urls,itemId,dialog));
			}
			ownerView.setOnClickListener(new OwnerClickListener(MoreActionsPanel.this,dialog));
			ownerCancelView.setOnClickListener(new OwnerCancelListener(MoreActionsPanel.this,dialog));
			starView.setOnClickListener(new StarClickListener(MoreActionsPanel.this,dialog));
			starCancelView.setOnClickListener(new UnstarListener(MoreActionsPanel.this,dialog));
			deleteView.setOnClickListener(new DeleteClickListener(MoreActionsPanel.this,dialog));
			blockView.setOnClickListener(new BlockClickListener(MoreActionsPanel.this,dialog));
			scoreDingView.setOnClickListener(new ScoreDingListener(MoreActionsPanel.this,dialog));
			memberDingView.setOnClickListener(new MemberDingListener(MoreActionsPanel.this,dialog));
			memberDingCancelView.setOnClickListener(new MemberDingCancelListener(MoreActionsPanel.this,dialog));
			shareView.setOnClickListener(new ShareMenuListener(MoreActionsPanel.this,dialog));
			informView.setOnClickListener(new InformClickListener(MoreActionsPanel.this,dialog));

			int replacementCount = 0;
			int needReplace = 0;
			if (canDeleteFlag) {
				deleteView.setVisibility(View.VISIBLE);
				needReplace++;
			} else {
				deleteView.setVisibility(View.GONE);
			}

			if (owner) {
				ownerView.setVisibility(View.GONE);
				ownerCancelView.setVisibility(View.VISIBLE);
				needReplace++;
			} else {
				ownerView.setVisibility(View.VISIBLE);
				ownerCancelView.setVisibility(View.GONE);
				needReplace++;
			}

			if (canBlockFlag) {
				blockView.setVisibility(View.VISIBLE);
				informView.setVisibility(View.VISIBLE);
				needReplace++;
				needReplace++;
			} else {
				blockView.setVisibility(View.GONE);
				informView.setVisibility(View.GONE);
			}

			if (user != null
					&& article.getCreator() != null
					&& StringUtils.equals(user.getId(), article.getCreator()
                    .getUserId())) {
				scoreDingView.setVisibility(View.VISIBLE);
				replacementCount++;
			} else {
				scoreDingView.setVisibility(View.GONE);
			}

			if (user != null
					&& article.getCreator() != null
					&& StringUtils.equals(user.getId(), article.getCreator()
                    .getUserId()) && article.isDingClipMember()) {
				// When the post's ding clip equals its clip id, the post is already dinged here,
				// so the cancel row is shown instead of the ding row.
				if (StringUtils.equals(article.getDingClip(),
						article.getClipId())) {
					memberDingCancelView.setVisibility(View.VISIBLE);
					memberDingView.setVisibility(View.GONE);
				} else {
					memberDingCancelView.setVisibility(View.GONE);
					memberDingView.setVisibility(View.VISIBLE);
				}
				replacementCount++;
			} else {
				memberDingCancelView.setVisibility(View.GONE);
				memberDingView.setVisibility(View.GONE);
			}

			shareView.setVisibility(View.VISIBLE);
			needReplace += 1;
			replacementCount += 1;
			if (starred) {
				starView.setVisibility(View.GONE);
				starCancelView.setVisibility(View.VISIBLE);
				needReplace += 1;
				replacementCount += 1;
			} else {
				starView.setVisibility(View.VISIBLE);
				starCancelView.setVisibility(View.GONE);
				needReplace += 1;
				replacementCount += 1;
			}


			// A difference of 4 or more hides the whole moreLayout; in that case the filler views
			// keep their previous visibility.
			if (needReplace - replacementCount == 3) {
				replacement1View.setVisibility(View.VISIBLE);
				replacement2View.setVisibility(View.VISIBLE);
				replacement3View.setVisibility(View.VISIBLE);
			} else if (needReplace - replacementCount == 2) {
				replacement1View.setVisibility(View.VISIBLE);
				replacement2View.setVisibility(View.VISIBLE);
				replacement3View.setVisibility(View.GONE);
			} else if (needReplace - replacementCount == 1) {
				replacement1View.setVisibility(View.VISIBLE);
				replacement2View.setVisibility(View.GONE);
				replacement3View.setVisibility(View.GONE);
			} else if (needReplace - replacementCount == 0) {
				replacement1View.setVisibility(View.GONE);
				replacement2View.setVisibility(View.GONE);
				replacement3View.setVisibility(View.GONE);
			} else if (needReplace - replacementCount >= 4) {
				moreLayout.setVisibility(View.GONE);
			}
		}


		/**
		 * Sends the report with the item id and title, and dismisses the dialog at once instead of
		 * waiting for ReportCallback.
		 */
		final void reportArticle(Dialog dialog) {
			sendReport(article.getItemId(), article.getTitle(), new ReportCallback(MoreActionsPanel.this));
			dialog.dismiss();
		}

		/**
		 * Asks the model to try a ding for this item and clip; TryDingCallback keeps the member
		 * flag for its follow-up.
		 */
		final void tryDing(final boolean member) {
			zhiyueModel.bizTryDing(this, article.getItemId(),
					article.getClipId(), member, new TryDingCallback(MoreActionsPanel.this,member));
		}

		/**
		 * Performs the ding with both the score and member flags, which DingCallback also keeps.
		 */
		final void ding(boolean score, boolean member) {
			zhiyueModel.bizDing(MoreActionsPanel.this, article.getItemId(), article.getClipId(), member, score, new DingCallback(MoreActionsPanel.this,member,score));
		}

	}

	/**
	 * Recycles bitmaps under the root view and the header after super.onDestroy, then starts a
	 * draft-clearing task only when pendingCleanup is set.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		BitmapUtils2.recycle(findViewById(R.id.article_root));
		BitmapUtils2.recycle(headerView);
		if (pendingCleanup) {
			ClearDraftTask task = new ClearDraftTask(ArticleForumActivity.this);
			task.execute();
		} 
	}

	@Override
	protected LikeView getLikeView() {
		return likeView;
	}

	/**
	 * Tencent share codes are checked first, but the switch below still runs for them and reaches
	 * default. Code 9 with RESULT_OK adds one to the share count in place; code 11 with result 1
	 * disables input and resets the request, and any other result shows keyboardLayout.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // QQ分享回调
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == Activity.RESULT_CANCELED) {
                showMessage(getString(R.string.text_share_break_off));
            } else {
                Tencent.onActivityResultData(requestCode, resultCode, data, null);
            }
        }

		switch (requestCode) {
		case 1:
		case 2:
		case 3:
			handleActivityResult(requestCode, resultCode, data, getArticle());
			break;
		case 9:
			if (resultCode == Activity.RESULT_OK) {
				if (article != null && article.getStat() != null) {
					article.getStat().setShareCount(
							article.getStat().getShareCount() + 1);
					updateShareCount();
				}
			}
			break;
		case 11:
			if (resultCode == 1) {
                commentBar.setInputEnabled(false);
                commentBar.setReplyArticleId(zhiyueModel.getUserId());
				keyboardLayout.setVisibility(View.GONE);
                commentBar.setReplyRequest(commentBar.getDefaultRequest());
			} else {
				setCommentBoxVisible(false);
			}
			break;
		case 21:
        case 22:
            commentBar.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}


	/**
	 * Hides the soft keyboard for R.id.text and releases the comment media cache each time the
	 * screen pauses.
	 */
	@Override
	protected void onPause() {
		Logger.d(TAG, "onPause(), cancel all");
		super.onPause();
		InputUtils.toggleKeyboard(findViewById(R.id.text), this, true);
		if (imageCache != null) {
			imageCache.recycle();
		}
	}

	/**
	 * Index 0 picks the first image for the share image and the share content.
	 */
	@Override
	protected int getDefaultImageIndex() {
		return 0;
	}

	/**
	 * Goes through finish, so the result codes and the comment draft are still handled.
	 */
	public void onFinishClick(View v) {
		finish();
	}

	/**
	 * Opens the post URL in the internal browser, with the post title, only when article data
	 * exists.
	 */
	public void onLinkClick(View v) {
		if (articleData != null) {
			InternalBrowserLauncher.openBrowserWithSuffix(getActivity(), articleData.getArticleTitle(),
					articleData.getArticle().getUrl(), false, true, null, true);
		}
	}

	/**
	 * Result rules: deleted gives 2; otherwise commented gives 5 with ARTICLE_ID and, if agreed,
	 * the agree count and state; agreed alone gives 6; with none of these no result is set. Any
	 * non-empty typed text is then saved as a draft before super.finish.
	 */
	@Override
	public void finish() {
        Logger.d(TAG, "finish()");
        InputUtils.toggleKeyboard(findViewById(R.id.text), getActivity(), true);
        BitmapRecycler.recycle(findViewById(R.id.list));

		if (deleted) {
			setResult(2);
		} else if (commented) {
			Intent data = new Intent();
			data.putExtra("ARTICLE_ID", getArticle().getId());
			if (agreed) {
				data.putExtra("ARTICLE_AGREED_COUNT", article.getStat().getAgrees());
				data.putExtra("ARTICLE_IS_AGREE", article.isAgreed());
			}
			setResult(5, data); // 更新文章和评论
		} else if (agreed) {
			Intent data = new Intent();
			data.putExtra("ARTICLE_AGREED_COUNT", article.getStat().getAgrees());
			data.putExtra("ARTICLE_IS_AGREE", article.isAgreed());
			setResult(6, data); // 更新文章
		}

		// Stays empty when the text view is missing, so no draft is saved then.
		String content = "";
		if (findViewById(R.id.text) != null) {
			content = ((TextView) findViewById(R.id.text)).getText().toString().trim();
		}
		if (StringUtils.isNotEmpty(content)) {
			if (commentBar != null) {
				// 评论草稿
                commentBar.setReplyTargetId(replyToId);
                commentBar.setReplyArticleId(zhiyueModel.getUserId());
                commentBar.addCommentDraft(new CommentDraft(zhiyueModel.getUserId(),
                        "article",
						article.getId(), replyToId, content, System.currentTimeMillis()
						+ ""));
			}
		}
		super.finish();
	}

	/**
	 * Everything runs inside one try with an empty catch, so if a step throws, the steps after it,
	 * including the comment draft and the panel state, are skipped.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			outState.putString(BUNDLE_COMMENT_STATE,((EditText) findViewById(R.id.text)).getText().toString());
			outState.putBoolean(BUNDLE_COMMENTED, commented);
			// Images are saved as JSON only when the bar has at least one; setArticleData parses
			// them back with JsonDecoder.
			if (commentBar != null && commentBar.getImageInfos() != null
					&& commentBar.getImageInfos().size() > 0) {
				outState.putString(BUNDLE_COMMENT_IMAGES,
                        JsonEncoder.toJson(commentBar.getImageInfos()));
			}

            // The reply request is saved only when it targets a comment, that is, when its comment
            // id is non-empty.
            BaseCommentInputController.CommentRequest request = commentBar.getCurrentRequest();
			if (request != null
					&& StringUtils.isNotEmpty(request.getCommentId())) {
				outState.putString(BUNDLE_COMMENT_ID, request.getCommentId());
				outState.putString(BUNDLE_COMMENT_RESEVED_TEXT,request.getReservedText());
			}
			String content = ((TextView) findViewById(R.id.text)).getText()  //评论文章内容变动
					.toString().trim();
			if (StringUtils.isNotEmpty(content)) {
				// 评论草稿
                commentBar.setReplyTargetId(replyToId);
                commentBar.setReplyArticleId(zhiyueModel.getUserId());
                commentBar.addCommentDraft(new CommentDraft(zhiyueModel.getUserId(),
                        "article", article.getId(), replyToId,
						content, System.currentTimeMillis() + ""));
			}
			moreActionsPanel.onSaveInstanceState(outState);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs after super has restored the view hierarchy, so the EditText already holds its restored
	 * text, which is saved as a draft when it is non-empty.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String content = ((TextView) findViewById(R.id.text)).getText()
				.toString().trim();
		if (StringUtils.isNotEmpty(content)) {
			// 评论草稿
            commentBar.setReplyTargetId(replyToId);
            commentBar.setReplyArticleId(zhiyueModel.getUserId());
            commentBar.addCommentDraft(new CommentDraft(zhiyueModel.getUserId(),
                    "article", article.getId(), replyToId, content,
					System.currentTimeMillis() + ""));
		}
	}

	/**
	 * With a creator, both cards show the creator's details but get different click listeners:
	 * UserInfoClickListener on the header card and AdminInfoClickListener on the bottom one.
	 * Without a creator, both show the admin name, a fixed drawable URI and the admin flag, and no
	 * click listener is set.
	 */
	private void bindUserInfo() {
		if (creator != null) {
			userInfoView.bindArticle(getActivity(), zhiyueModel, creator.getName(), creator.getAvatar(), false,
					DateUtils.formatTime(article.getArticleTime()),
					creator.getRegion(), creator.getAddr(), creator.getLevel(), creator.isTalent(),
					creator.getRoleTitle(), creator.isAdmin(), creator.getProduct(), creator.getGender(), 
                    article.getContact(),
					null);

			headerView.findViewById(R.id.lay_user_info).setOnClickListener(new UserInfoClickListener(ArticleForumActivity.this));

			userInfoBottomView.bindArticle(getActivity(), zhiyueModel,
					creator.getName(), creator.getAvatar(), false,
					DateUtils.formatTime(article.getArticleTime()), creator.getRegion(),
					creator.getAddr(), creator.getLevel(), creator.isTalent(),
					creator.getRoleTitle(), creator.isAdmin(), creator.getProduct(), creator.getGender(),
                    article.getContact(),
					null);
			findViewById(R.id.user_info).setOnClickListener(new AdminInfoClickListener(ArticleForumActivity.this));
		} else {
			userInfoView.bindArticle(getActivity(), zhiyueModel,
					getString(R.string.admin_name), "drawable://2130837989", true,
					DateUtils.formatTime(article.getArticleTime()), null, null, 0, false,
                    null, true, null,
					null,
                    null,
					null);
			userInfoBottomView.bindArticle(getActivity(), zhiyueModel,
					getString(R.string.admin_name), "drawable://2130837989", true,
					DateUtils.formatTime(article.getArticleTime()), null, null, 0, false, 
                    null, true, null,
					null, 
                    null, 
					null);
		}
	}

	/**
	 * Example: a user named "abcdefghijkl" gives the prefix "回复 abcdefghij..：", cut to 10
	 * characters plus "..". The clicked comment becomes the target of replyToId, the voice
	 * controller and both commentBar requests.
	 */
	class ReplyClickListener implements CommentCallbacks.CommentClickListener  {

        @Override
        public void onReplyClicked(String commentId, String userName) {
            String shortName = (userName.length() > 10) ? (userName.substring(0, 10) + "..") : userName;
            String reservedMessage = "回复 " + shortName + "：";

            setCommentBoxVisible(true);
            voiceRecordController.setReplyTargetId(commentId);
            replyToId = commentId;
            BaseCommentInputController.CommentRequest request = new BaseCommentInputController.CommentRequest(
                    reservedMessage, article.getId(), commentId, article.getItemId());
            commentBar.setCommentRequest(request);
            commentBar.setReplyRequest(request);

        }

    }

    /**
     * commented is set before the null check, so finish reports result 5 even when there are no
     * stats.
     */
    class CommentPostedListener implements CommentCallbacks.CommentReplyListener {

        @Override
        public void onCommentPosted() {
            commented = true;
            // 文章评论数减1
            if (articleStat == null) {
                return;
            }

            // Example: a count of 3 becomes 2. From 0, the stored count is clamped to 0, but -1 is
            // passed to setCommentCount, which hides the label for any value of 0 or below.
            int cmtCnt = articleStat.getCommentCount() - 1;
            articleData.getArticle().getStat().setCommentCount(cmtCnt >= 0 ? cmtCnt : 0);
            setCommentCount(cmtCnt);

            // Hides the all-comments tag once the list reports no comments left.
            if (!commentList.hasComments()) {
                findViewById(R.id.lay_all_comment_tag).setVisibility(View.GONE);
            }
        }
    }

}
