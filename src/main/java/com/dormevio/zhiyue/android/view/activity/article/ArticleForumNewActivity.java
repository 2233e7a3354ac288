/*
 * Shows a category 7 forum article, a floor-grab article, with a header, like and share controls,
 * a comment list, a countdown, a barrage surface and an overflow menu. onCreateContent reads
 * articleData and builds the views in initViews. It then creates the voice helper, the comment
 * input controller and the comment list adapter, and calls initGrabWinners, which starts loading
 * winners. fillHeader binds header data and hands control to handleStatus, where the article
 * status drives behaviour: 2 starts a one-second countdown, and updateCountdown moves the article
 * to status 3 once endTime has passed; 3 starts five-second-throttled polling and enables the grab
 * post button; 4 hides the barrage and loads the grab result. Countdown, polling and delayed UI
 * run on Handlers, which onPause and onDestroy cancel, and typed comment text is kept as a draft
 * on finish and state save unless the status is 3.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserMeAdminUrls;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueBundle;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleGrabDialog;
import com.dormevio.zhiyue.android.model.meta.article.ArticleStat;
import com.dormevio.zhiyue.android.model.meta.article.UserStat;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.grab.GrabBarrageMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerFloorMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.meta.draft.CommentDraft;
import com.dormevio.zhiyue.android.utils.ArticleDataLoader;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.DimenUtil;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapRecycler;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmoticonGridFragment;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmotionInputFragment;
import com.dormevio.zhiyue.android.utils.emoticon.meta.Emoticon;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;
import com.dormevio.zhiyue.android.utils.json.JsonParser;
import com.dormevio.zhiyue.android.utils.json.JsonWriter;
import com.dormevio.zhiyue.android.utils.share.ShareItem;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.utils.share.ShareSnsItem;
import com.dormevio.zhiyue.android.utils.share.ShareSnsManager;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputViewV2Controller;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter2;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeListDialog;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeView;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.dormevio.zhiyue.android.view.activity.community.ShareContentArticle;
import com.dormevio.zhiyue.android.view.activity.helpers.CreatorCardHolder;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.request.ArticleShareRequest;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;
import com.dormevio.zhiyue.android.view.widget.ZenClockSurface;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ArticleForumNewActivity extends ArticleActivityView implements EmoticonGridFragment.EmoticonGridListener, EmotionInputFragment.EmotionInputListener, CommentListAdapter.CommentLoadListener {

    /**
     * Static, so the width read in onCreateContent is shared by all instances of this activity,
     * and it stays 0 until an instance with article data reaches that step.
     */
    static int screenWidth = 0;
    ViewGroup agreeLayout;
    GridViewForEmbed agreeImagesGrid;
    /**
     * Together with keepResult, makes finish report result code 2 instead of the commented result.
     */
    boolean deleted = false;
    /**
     * Restored from the saved key bundle_commented; when true and neither deleted nor keepResult
     * is set, finish returns result code 5 with the article id under ARTICLE_ID.
     */
    boolean commented = false /* 评论过 */;
    AgreeAvatarAdapter agreeAvatarAdapter;
    /**
     * Started by showBarrage, stopped when handleStatus sees status 2 or 4, and released with
     * finish() in onDestroy.
     */
    ZenClockSurface barrageSurface;
    /**
     * 透明输入框
     */
    EmoticonTextEdit fakeCommentInput;
    /**
     * 自己写的输入框
     */
    RelativeLayout fakeCommentKeyboard;
    LikeView likeView;
    ImageView likeButton;
    /**
     * 中奖列表的adapter
     */
    GrabWinnerAdapter winnerAdapter;
    MediaPlayer mMediaPlayer;
    boolean ownerFlag = false;
    boolean commentReverse = false;
    /**
     * True while no countdown is scheduled. startCountdown starts one only when this is true and
     * then clears it; stopCountdown and the expiry branch of updateCountdown set it back, so
     * startCountdown cannot stack a second countdown on a running one.
     */
    boolean cancel = true;
    boolean grabFlag = false;
    /**
     * Stays "0" in the code here; it is stored as the reply target id in drafts, and
     * showCommentInput copies typed text into the fake input only while it equals "0".
     */
    String orderType = "0";
    Handler handler;
    Runnable runnable;
    /**
     * Selects the share target that onResume looks up: 6 maps to target "6", and any other value
     * falls through to "5" or "54" depending on the article's share requirement.
     */
    int shareType = 5;
    public CommentInputViewV2Controller commentInputView;
    /**
     * 抢楼剩余次数
     */
    int remainTimes;
    /**
     * 抢楼中奖玩家
     */
    List<GrabWinnerMeta> winners = new ArrayList<>();
    List<GrabWinnerMeta> winnersBackup = new ArrayList<>();
    View footer;
    TextView shareCountView;
    CreatorCardHolder userInfoView;
    LinearLayout userInfoContainer;
    UserInfo creator;
    Handler pollHandler;
    Runnable pollRunnable;
    /**
     * 每隔5秒请求一次抢楼文章状态
     */
    long lastPollTime;
    /**
     * Set by startPolling and cleared in onPause; cancelPoll itself does not touch it.
     */
    boolean polling = true;
    CommentListAdapter2 commentListView;
    ArticleStat stat;
    UserStat userStat;
    View headerView;
    /**
     * Handed to the comment list adapter and recycled in onPause; it is created only when stat and
     * userStat are present, hence the null check there.
     */
    VoicePlayer imageRecycler;
    /* countdown timer */ long endTime;
    Handler delayHandler;
    ArticleGrabDialog grabDialog;
    LinearLayout shareNotice;
    int themeStyle;
    private boolean keepResult = false;
    /**
     * When set, onDestroy runs a CleanupTask after the views have been recycled.
     */
    private boolean pendingCleanup = false;
    MoreMenu moreMenu = null;
    Article article;
    /**
     * Gate for showBarrage: while false, incoming barrage data is ignored and the surface is not
     * started.
     */
    boolean barrageEnabled = true;
    /**
     * 是否正在等待分享
     */
    boolean waitingShare = false;
    /**
     * 用户抢楼的次数
     */
    int userGrabCount = 0;
    GrabLoadFailedView loadFailedView;
    Button postCommentButton;
    RelativeLayout barrageLayout;
    LinearLayout barrageRootLayout;
    Button openBarrageButton;
    ImageView closeBarrageButton;
    List<RelativeLayout> barrageLayouts;
    /**
     * Built over the footer view, so it depends on initViews having found footer first.
     */
    CommentInputView voicePostHelper; // 语音评论

    /**
     * Returns null for a blank article id, so callers must check before starting it. The card atom
     * is not put into the intent directly; it is handed to the shared ZhiyueBundle instance, and
     * only the value that put returns travels as the atom extra.
     */
    public static Intent newIntent(Context context, final String articleId, final CardMetaAtom atom) {
        if (StringUtils.isBlank(articleId)) {
            return null;
        }

        Intent intent = new Intent(context, ArticleForumNewActivity.class);
        intent.putExtra("ITEM_ID", articleId);
        ZhiyueBundle bundle = ZhiyueBundle.getInstance();
        intent.putExtra("atom", bundle.put(atom));

        return intent;
    }

    /**
     * Builds the screen once the superclass step has run; with no articleData it shows an error
     * and builds nothing else. The order matters: initViews must run before footer, barrage or
     * like views are touched, commentListView must exist before initGrabWinners attaches the
     * winner adapter, and saved state is applied only after the input controller exists.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        if (articleData == null) {
            showErrorMessage(R.string.error_article_data);

        } else {
            if (articleData.getArticle().getCat() != 7) {
                finish();
            }
            // Measured here, after the data check, so a screen opened without article data leaves
            // screenWidth unchanged.
            screenWidth = DimenUtil.getScreenWidth(ArticleForumNewActivity.this);
            setContentView(R.layout.article_forum_for_grab);

            // The article is already loaded at this point, so the base view's progress indicator
            // is hidden and the header title is left blank; fillHeader writes the title into the
            // list header instead.
            super.setProgressVisible(false);
            setHeaderTitle("");

            article = articleData.getArticle();
            stat = article.getStat();
            creator = article.getCreator();
            userStat = article.getUserStat();
            // Forced to true, so the comment list below is created with order 0 and MoreMenu
            // starts in reversed mode.
            commentReverse = true;
            // Per-user grab count kept in local storage, keyed by the article id and the current
            // user id.
            userGrabCount = zhiyueApplication.getLocalStore().getGrabCount(article.getId(), zhiyueApplication.getModel().getUserId());

            initViews();

            // This loader is tagged with the launch source from the intent; initGrabWinners uses
            // its own loader without that source.
            articleLoader = new ArticleDataLoader(ArticleForumNewActivity.this, ArticleLauncher.getLaunchSource(getIntent()));

            contentView.bind(article, article.getContent());

            // Admins and the article's creator may delete; a missing creator leaves deletion to
            // admins.
            boolean canDelete = false;
            boolean canInform = true;
            User currentUser = zhiyueModel.getUser();
            if (article != null && currentUser != null) {
                if (currentUser.isAdmin() ||
                        (creator != null && StringUtils.equals(currentUser.getId(), creator.getUserId()))) {
                    canDelete = true;
                }
            }
            // Only the creator who opened the article from stage gets an operation state: OPENED,
            // or CLOSED when the article's trade is closed. Everyone else, including the creator
            // arriving by another route, gets CAN_NOT_OPERATE. The creator also loses the inform
            // and block actions.
            OperationState operationState = OperationState.CAN_NOT_OPERATE;
            if (currentUser != null && creator != null && StringUtils.equals(currentUser.getId(), creator.getUserId())) {
                canInform = false;
                // the current user is the creator of the article
                boolean fromStage = ArticleLauncher.isFromStage(getIntent());
                if (fromStage) {
                    operationState = OperationState.OPENED;
                    if (article.isTradeClosed()) {
                        operationState = OperationState.CLOSED;
                    }
                }
            }
            // liked is true only when userStat reports a positive liked value; a null userStat
            // gives false.
            moreMenu = new MoreMenu(creator != null ? creator.getUserId() : null, userStat != null ? userStat.getLiked() > 0 : false, commentReverse, canDelete, canInform, operationState, article, currentUser);

            // The comment input, voice helper, comment list and winner loading are set up only
            // when both stat and userStat exist. Otherwise commentInputView, commentListView and
            // imageRecycler stay null, and fillHeader skips its stat block.
            if (stat != null && userStat != null) {
                String commentState;

                // Text saved under bundle_comment_state by onSaveInstanceState; a fresh start
                // seeds the voice helper with an empty string.
                if (savedInstanceState != null) {
                    commentState = savedInstanceState.getString("bundle_comment_state");
                } else {
                    commentState = "";
                }
                RelativeLayout imgStartRecord = (RelativeLayout) footer.findViewById(R.id.lay_start_record);
                RelativeLayout imgCancelRecord = (RelativeLayout) footer.findViewById(R.id.lay_cancel_record);
                View voice_post_bg = findViewById(R.id.voice_post_bg);
                voicePostHelper = new CommentInputView(footer, commentState, imgStartRecord, imgCancelRecord, voice_post_bg, new VoicePostCallback(this), zhiyueModel.getUserId(), article.getId(), "0", "article");

                // 11 is the request code whose login result onActivityResult handles, and 21 and
                // 22 are the codes onActivityResult forwards back to this controller.
                commentInputView = new CommentInputViewV2Controller(this, voicePostHelper, 11, true, new BaseCommentInputController.CommentRequest("", article.getId(), null, article.getItemId()), 21, 22, null);
                // Kept hidden until fillHeader shows it once stat data is bound.
                commentInputView.setVisible(false);

                imageRecycler = new VoicePlayer();

                // The order argument is 0 when commentReverse is true, matching
                // MoreMenu.refreshComments. This activity is passed last as the load listener, and
                // its onLoadRequested opens the comment input.
                commentListView = new CommentListAdapter2(getActivity(), (LoadMoreListView) findViewById(R.id.list), headerView, article.getId(), article.getCreator(), new CommentClickCallback(this), new CommentActionCallback(this), imageRecycler, commentReverse ? 0 : 1/* commentOrder */, 1, "", getString(R.string.forum_no_more_comment), article.getCmts(), true, true, creator != null ? creator.getUserId() : null, !article.isClientContribItem(), new CommentListRefreshCallback(this), this);

                // Must follow the adapter creation above, because it attaches the winner adapter
                // to commentListView.
                initGrabWinners();

                // Any exception while restoring is swallowed, so a malformed saved bundle falls
                // back to the defaults already set.
                if (savedInstanceState != null) {
                    try {
                        commented = savedInstanceState.getBoolean("bundle_commented", false);
                        // Restore image list（评论图片）
                        String imageListStr = savedInstanceState.getString("bundle_comment_images");
                        // Saved images are JSON written by onSaveInstanceState; restoring them
                        // also switches the controller to input mode so the attached images show.
                        if (StringUtils.isNotBlank(imageListStr)) {
                            List imageList = JsonParser.parseList(imageListStr, ImageDraftImpl.class);
                            if (imageList != null) {
                                commentInputView.setImageList(imageList);
                                commentInputView.setInputMode(true);
                            }
                        }
                        // A saved reply target is rebuilt with its reserved prefix text, so the
                        // restored input keeps replying to the same comment.
                        String replyToId = savedInstanceState.getString("bundle_comment_id");
                        if (StringUtils.isNotBlank(replyToId)) {
                            String replyToPrefix = savedInstanceState.getString("bundle_comment_reseved_text");
                            commentInputView.setCommentRequest(new BaseCommentInputController.CommentRequest(replyToPrefix, article.getId(), replyToId, article.getItemId()));
                        }
                        // Restores the owner and order flags and reloads the comments with them.
                        moreMenu.onRestoreInstanceState(savedInstanceState);
                    } catch (Exception ignore) {
                    }
                }
            }

            // Auto-show launches run DelayedStartRunnable 2000 ms later on a new Handler created
            // on the main thread.
            if (ArticleLauncher.isAutoShow(getIntent())) {
                new Handler().postDelayed(new DelayedStartRunnable(this), 2000L);
            }
        }
    }

    /**
     * Inflates the list header, wires the header, footer, like, share, barrage and touch controls
     * to their listener classes, and picks the like drawables by theme. It only finds and wires
     * views; fillHeader does the data binding.
     */
    private void initViews() {
        headerView = getLayoutInflater().inflate(R.layout.forum_article_item_grab, null);
        super.setHeaderView(headerView);
        agreeLayout = (ViewGroup) headerView.findViewById(R.id.agree_layout);
        agreeImagesGrid = (GridViewForEmbed) headerView.findViewById(R.id.agree_images_layout);

        agreeAvatarAdapter = new AgreeAvatarAdapter(getActivity());
        agreeImagesGrid.setAdapter(agreeAvatarAdapter);

        agreeLayout.setOnClickListener(new AgreeLayoutClickListener(this));

        userInfoView = new CreatorCardHolder(headerView.findViewById(R.id.lay_user_info), articleData);

        // The failure view lives in a ViewStub and starts hidden; its retry action goes to
        // LoadFailedRetryListener.
        loadFailedView = new GrabLoadFailedView((ViewStub) findViewById(R.id.grab_load_failed_stub), new LoadFailedRetryListener(this));
        loadFailedView.setState(View.GONE, false);

        // getAppVersion is compared against style resource ids here, so its value is treated as
        // the active theme style.
        themeStyle = ((ZhiyueApplication) getApplication()).getAppVersion();

        likeButton = (ImageView) findViewById(R.id.btn__to_like);
        // Each supported theme pairs the like button with its own unliked and liked drawables;
        // District and Grey share the liked drawable and differ only in the unliked one.
        if (themeStyle == R.style.cuttThemeStyle_District || themeStyle == R.style.cuttThemeStyle_Grey) {
            if (themeStyle == R.style.cuttThemeStyle_District) {
                likeView = new LikeView(findViewById(R.id.lay_like_view), likeButton, (TextView) findViewById(R.id.count_article_like), R.drawable.ico_like_article_header_up, R.drawable.ico_zan_article_down, false);
            } else {
                likeView = new LikeView(findViewById(R.id.lay_like_view), likeButton, (TextView) findViewById(R.id.count_article_like), R.drawable.ico_zan_article_up, R.drawable.ico_zan_article_down, false);
            }
        } else if (themeStyle == R.style.cuttThemeStyle_Blue) {
            likeView = new LikeView(findViewById(R.id.lay_like_view), likeButton, (TextView) findViewById(R.id.count_article_like), R.drawable.icon_like_article_blue, R.drawable.icon_liked_article_blue, false);
        } else if (themeStyle == R.style.cuttThemeStyle_Pink) {
            likeView = new LikeView(findViewById(R.id.lay_like_view), likeButton, (TextView) findViewById(R.id.count_article_like), R.drawable.icon_like_article_pink, R.drawable.icon_liked_article_pink, false);
        } else if (themeStyle == R.style.cuttThemeStyle_Red_ckxx01) {
            likeView = new LikeView(findViewById(R.id.lay_like_view), likeButton, (TextView) findViewById(R.id.count_article_like), R.drawable.icon_like_article_ckxx, R.drawable.icon_liked_article_ckxx, false);
        }

        shareNotice = (LinearLayout) findViewById(R.id.img_notice_share);
        shareNotice.setOnClickListener(new ShareNoticeClickListener(this));

        findViewById(R.id.header_more).setVisibility(View.VISIBLE);
        findViewById(R.id.header_more).setOnClickListener(new HeaderMoreClickListener(this));

        findViewById(R.id.header_share).setOnClickListener(new HeaderShareClickListener(this));
        likeButton.setOnClickListener(new LikeButtonClickListener(this));

        // The header touch, web view touch and web view focus handlers are separate listener
        // objects that hold this activity.
        headerView.setOnTouchListener(new HeaderTouchListener(this));
        contentView.webView.setOnTouchListener(new WebViewTouchListener(this));
        contentView.webView.setOnFocusChangeListener(new WebViewFocusChangeListener(this));

        // The fake input and fake keyboard sit in front of the real comment input (R.id.text);
        // showCommentInput and updateActionButtons toggle them.
        fakeCommentInput = (EmoticonTextEdit) findViewById(R.id.false_text);
        fakeCommentKeyboard = (RelativeLayout) findViewById(R.id.false_comment_keyboard);
        // 抢楼之后的评论提交按钮
        postCommentButton = (Button) findViewById(R.id.post_comment_grab);
        // Must be found here, before onCreateContent builds the voice helper from the footer's
        // record buttons.
        footer = findViewById(R.id.footer);
        barrageLayout = (RelativeLayout) findViewById(R.id.layout_barrage);
        barrageLayouts = new ArrayList<>();
        // The surface reports its data changes to BarrageDataUpdateListener.
        barrageSurface = (ZenClockSurface) findViewById(R.id.barrage_text);
        barrageSurface.setDataUpdateListener(new BarrageDataUpdateListener(this));
        barrageRootLayout = (LinearLayout) findViewById(R.id.root_lay_barrage);
        openBarrageButton = (Button) findViewById(R.id.btn_open_barrage);
        openBarrageButton.setOnClickListener(new OpenBarrageClickListener(this));
        barrageRootLayout.setOnClickListener(new BarrageRootClickListener(this));
        // Looked up inside barrageLayout rather than in the whole window.
        closeBarrageButton = (ImageView) barrageLayout.findViewById(R.id.btn_close_barrage);
        shareCountView = (TextView) findViewById(R.id.count_article_share);
        //hide barrage
        closeBarrageButton.setOnClickListener(new CloseBarrageClickListener(this));
    }

    /**
     * Runs for category 7 only: creates the winner adapter, lets the comment list use it, and asks
     * a fresh loader for the winner list. Results arrive later in GrabWinnersCallback.
     */
    final void initGrabWinners() {
        if (article.getCat() == 7) {
            winnerAdapter = new GrabWinnerAdapter(getActivity());
            commentListView.setWinnerAdapter(winnerAdapter);
            ArticleDataLoader loader = new ArticleDataLoader(getActivity());
            GrabWinnersCallback callback = new GrabWinnersCallback(this);
            loader.loadGrabWinners(article.getId(), callback);
        }
    }

    /**
     * Binds header data to the views created in initViews and starts the status-driven behaviour
     * through handleStatus. The title is the bracketed prefix, colored to its end, then a space
     * and the title; prefix Hot with title Win becomes [Hot] Win with the first five characters
     * colored. A prefix already in brackets is kept as it is, and a blank prefix clears the title
     * field.
     */
    final void fillHeader() {
        if (StringUtils.isNotBlank(article.getPrefix())) {
            String prefix = article.getPrefix();
            if (!prefix.startsWith("[") || !prefix.endsWith("]")) {
                prefix = "[" + prefix + "]";
            }
            int end = prefix.length();

            String value = prefix + " " + article.getTitle();

            SpannableStringBuilder msp = new SpannableStringBuilder(value);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right at the end of the prefix take the
            // color too, while text inserted before it does not.
            msp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.iOS7_f0__district)), 0, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView) headerView.findViewById(R.id.article_title_field)).setText(msp);

        } else {
            ((TextView) headerView.findViewById(R.id.article_title_field)).setText("");
        }
        // for grab
        remainTimes = article.getRemainTimes();
        // Null when stat or userStat was missing in onCreateContent.
        if (commentListView != null) {
            commentListView.setGrabStatus(article.getStatus());
        }
        handleStatus();

        // The agree count falls back to 0 when the article has no stat.
        setAgreeUsers(article.getAgreeUsers(), article.getStat() != null ? article.getStat().getAgrees() : 0, 6);

        updateShareCount();

        // user info
        if (creator != null) {
            // The creator card is bound here with userInfoContainer. When stat and userStat exist
            // it is bound a second time below, with a null container and a different click
            // listener.
            userInfoView.bindArticle(getActivity(), zhiyueModel, creator.getName(), creator.getAvatar(), false, DateUtils.formatTime(article.getArticleTime()), creator.getRegion(), creator.getAddr(), creator.getLevel(), creator.isTalent(), creator.getRoleTitle(), creator.isAdmin(), creator.getProduct(), creator.getGender(), article.getContact(), userInfoContainer);

            headerView.findViewById(R.id.lay_user_info).setOnClickListener(new UserInfoClickListener(this));
        } else {
            // With no creator, the card shows the admin name, a bundled drawable avatar and the
            // admin flag, and gets no click listener.
            userInfoView.bindArticle(getActivity(), zhiyueModel, getString(R.string.admin_name), "drawable://2130837989", true, DateUtils.formatTime(article.getArticleTime()), null, null, 0, false, null, true, null, null, null, userInfoContainer);
        }

        // Only this block shows the comment input and the like state, because commentInputView
        // exists only when stat and userStat were present at creation.
        if (stat != null && userStat != null) {
            // user info
            if (creator != null) {
                userInfoView.bindArticle(getActivity(), zhiyueModel, creator.getName(), creator.getAvatar(), false, DateUtils.formatTime(article.getArticleTime()), creator.getRegion(), creator.getAddr(), creator.getLevel(), creator.isTalent(), creator.getRoleTitle(), creator.isAdmin(), creator.getProduct(), creator.getGender(), article.getContact(), null);

                headerView.findViewById(R.id.lay_user_info).setOnClickListener(new CreatorInfoClickListener(this));
            } else {
                userInfoView.bindArticle(getActivity(), zhiyueModel, getString(R.string.admin_name), "drawable://2130837989", true, DateUtils.formatTime(article.getArticleTime()), null, null, 0, false, null, true, null, null, null, null);
            }

            // like
            likeView.setCount(stat.getAgrees(), 999999);
            // Only switches to liked; an unagreed state leaves the like view as it was
            // constructed.
            if (userStat.isAgreed()) {
                likeView.setLiked();
            }

            // Visible from here on; updateActionButtons then sets up the fake input for the
            // current status.
            commentInputView.setVisible(true);
            updateActionButtons();
            setCommentCount(stat.getCommentCount());
            // Installed after updateActionButtons, which sets its own status-specific listener on
            // the same controller.
            commentInputView.setListener(new CommentInputListener(this));

            try {
                // A CSS generation failure is only printed, and the header still finishes binding.
                zhiyueApplication.getModel().genLocalCssFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Keeps the menu's owner id and article in step with the article just bound.
        moreMenu.updateArticle(creator != null ? creator.getUserId() : null, article);

    }

    /**
     * Counts from 1 to 999 show as they are, anything above shows as " +999", and 0 or less shows
     * as empty text; for example, 1200 shows " +999". Nothing changes when the article or its stat
     * is missing.
     */
    final void updateShareCount() {
        if (article != null && article.getStat() != null) {
            int count = article.getStat().getShareCount();
            if (count > 0 && count <= 999) {
                shareCountView.setText("" + count);
            } else if (count > 999) {
                shareCountView.setText(" +999");
            } else {
                shareCountView.setText("");
            }
        }
    }

    /**
     * Status 2 starts the countdown from the article's remaining seconds and hides the barrage; 3
     * starts polling; 4 hides the barrage and requests the grab result, which
     * DialogDismissListener handles. Any other status leaves the views as they are.
     */
    private void handleStatus() {
        switch (article.getStatus()) {
            case 2:
                startCountdown(article.getRemainSeconds());
                barrageLayout.setVisibility(View.GONE);
                barrageSurface.stop();
                openBarrageButton.setVisibility(View.GONE);
                break;
            case 3:
                startPolling();
                break;
            case 4:
                barrageLayout.setVisibility(View.GONE);
                barrageSurface.stop();
                openBarrageButton.setVisibility(View.GONE);
                new AccountRequest(zhiyueModel).loadGrabResult(article.getId(), new DialogDismissListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * Acts only while the status is 3. The handler and the DraftRetryCallback runnable are created
     * once and reused, and a post happens only when more than 5000 ms have passed since the last
     * one. With lastPollTime at 0 the first call posts at once; a second call 3 s later posts
     * nothing.
     */
    final void startPolling() {
        if (article.getStatus() == 3) {
            polling = true;
            if (pollHandler == null) {
                pollHandler = new Handler();
            }
            if (pollRunnable == null) {
                pollRunnable = new DraftRetryCallback(this);
            }
            long now = System.currentTimeMillis();
            if (now - lastPollTime > 5000L) {
                lastPollTime = now;
                pollHandler.post(pollRunnable);
            }
        }
    }

    /**
     * Builds the avatar list from agree users with non-blank avatars, but the label and the
     * adapter count use like_count. For example, three users, one without an avatar, and
     * like_count 10 give two avatars and the label 赞:10. A null or empty user list hides the
     * layout even when like_count is above zero.
     */
    final void setAgreeUsers(List<AgreeUser> agreeUsers, int like_count, int number_limit) {
        List<String> agreeAvatars = new ArrayList<>();

        if (agreeUsers != null && agreeUsers.size() > 0) {
            for (AgreeUser agreeUser : agreeUsers) {
                if (agreeUser != null && StringUtils.isNotBlank(agreeUser.getAvatar())) {
                    agreeAvatars.add(agreeUser.getAvatar());
                }
            }
            final int agreeCount = like_count;
            agreeAvatarAdapter.setData(agreeAvatars, agreeCount);
            agreeLayout.setVisibility(View.VISIBLE);
            ((TextView) agreeLayout.findViewById(R.id.count_article_agree)).setText("赞:" + agreeCount);
        } else {
            agreeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the used-up state: grey background, not clickable, and 14sp text converted to pixels
     * because the size is set in px units.
     */
    private void disableGrabButton() {
        postCommentButton.setBackgroundResource(R.drawable.bg_btn_grab_grey);
        postCommentButton.setClickable(false);
        postCommentButton.setText("中奖机会已用完,去看看别的抢楼");
        postCommentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.sp2px(getActivity(), 14.0F));
    }

    /**
     * Reverses disableGrabButton with the normal selector, the clickable state and 18sp text.
     */
    private void enableGrabButton() {
        postCommentButton.setBackgroundResource(R.drawable.selector_btn_grab);
        postCommentButton.setClickable(true);
        postCommentButton.setText(getString(R.string.action_grab_post));
        postCommentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.sp2px(getActivity(), 18.0F));
    }

    /**
     * @param lay 需要显示的父布局
     * @param art 数据源
     */
    private void bindGrabInfo(View lay, Article art) {
        // Fills the grab info block from the given article: start and end times, the in-progress
        // layout for status 2, the command or its hidden block, the bonus floor rows and the
        // winner grid.
        lay.setVisibility(View.VISIBLE);
        // 绑定抢楼开始和结束时间
        setFormattedTime(art.getStartTime(), (TextView) lay.findViewById(R.id.date_grab_start));
        setFormattedTime(art.getEndTime(), (TextView) lay.findViewById(R.id.date_grab_end));

        if (art.getStatus() == 2) {
            headerView.findViewById(R.id.grab_doing_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.grab_doing_layout).setVisibility(View.GONE);
        }
        // A command switches the input controller to switch mode before the command text is shown.
        if (StringUtils.isNotBlank(art.getCmtWords())) {
            commentInputView.setSwitchMode(true);
            // 设置暗号
            String command = art.getCmtWords();
            ((TextView) lay.findViewById(R.id.grab_command_article)).setText(command);
        } else {
            // 隐藏抢楼暗号一块
            lay.findViewById(R.id.lay_grab_cmt).setVisibility(View.GONE);
        }
        // Rows are rebuilt from scratch on each call. Indexes 0 and 1 become rows; reaching index
        // 2 shows the show-more button, bound to this article, and stops the loop. A null entry at
        // index 0 or 1 is skipped but still uses its slot, so five entries give at most two rows
        // plus the button.
        if (art.getBonus() != null && art.getBonus().size() > 0) {
            LinearLayout rootLinearLayout = (LinearLayout) headerView.findViewById(R.id.grab_winner_floor_root);
            rootLinearLayout.removeAllViews();
            rootLinearLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < art.getBonus().size(); i++) {
                GrabWinnerFloorMeta floorMeta = art.getBonus().get(i);
                if (i >= 2) {
                    headerView.findViewById(R.id.btn_show_more_floor).setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.btn_show_more_floor).setOnClickListener(new AlbumClickListener(this, art));
                    break;
                }
                if (floorMeta == null) {
                    continue;
                }
                View newLine = getLayoutInflater().inflate(R.layout.activity_grab_winner_floor_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, DimenUtil.dp2px(this, 10.0F));
                TextView floor = (TextView) newLine.findViewById(R.id.floor);
                TextView money = (TextView) newLine.findViewById(R.id.money);
                floor.setText("获奖楼层:" + floorMeta.getFloors());
                // The bonus is a numeric string in hundredths, so "1500" shows as 15.0元.
                money.setText(Double.parseDouble(floorMeta.getBonus()) / 100 + "元");
                newLine.setLayoutParams(layoutParams);
                rootLinearLayout.addView(newLine);
            }
        }
        // showWinnerGrid only makes the grid visible; setWinners fills it through winnerAdapter.
        if (art.getWinners() != null && art.getWinners().size() > 0) {
            showWinnerGrid(art.getWinners());
        }
    }

    /**
     * Does nothing while the fake keyboard is already showing. Otherwise it shows the fake
     * keyboard, hides the soft keyboard for the real input and cancels any reply target. With
     * orderType "0", text typed in the real input is copied into the fake one unless the status is
     * 3; with no text, the fake input is cleared and gets the status 2 or status 4 hint.
     */
    final void showCommentInput() {
        if (fakeCommentKeyboard.getVisibility() == View.GONE) {
            fakeCommentKeyboard.setVisibility(View.VISIBLE);
            InputUtils.hideSoftInput(findViewById(R.id.text), getActivity(), true);
            commentInputView.cancelReply();

            if (StringUtils.equals(orderType, "0")) {
                String cursor_value = (((EmoticonTextEdit) findViewById(R.id.text)).getText().toString().trim());
                if (StringUtils.isNotBlank(cursor_value)) {
                    if (article.getStatus() != 3) {
                        fakeCommentInput.setText(cursor_value);
                    }
                } else {
                    fakeCommentInput.setText("");
                    if (article.getStatus() == 2) {
                        fakeCommentInput.setHint("即将开始");
                    } else if (article.getStatus() == 4) {
                        fakeCommentInput.setHint("已结束");
                    }
                }
            }
        }
    }

    /**
     * time is in epoch milliseconds and is formatted in the device's default time zone; a new
     * formatter is made on each call.
     */
    private void setFormattedTime(long time, TextView target) {
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = sdfDateTime.format(time);
        target.setText(timeStr);
    }

    private void showWinnerGrid(List<UserInfo> userInfos) {
        headerView.findViewById(R.id.grid_grab_result).setVisibility(View.VISIBLE);
    }

    /**
     * The comment list's load request is answered by showing the comment input rather than by
     * loading more.
     */
    @Override
    public void onLoadRequested() {
        showCommentInput();
    }

    /**
     * For status 3, lastPollTime is zeroed so that the 5000 ms throttle in startPolling lets an
     * immediate poll through, and then stamped with the current time. The share check runs only
     * for category 7, after showShareDialog has set waitingShare.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (article != null && article.getStatus() == 3) {
            lastPollTime = 0;
            startPolling();
            lastPollTime = System.currentTimeMillis();
        }
        if (article != null && article.getCat() == 7 && waitingShare) {
            String articleId = article.getId();
            ShareSnsManager snsManager = zhiyueModel.getShareSNSManager();
            if (snsManager.hasPendingShare(articleId)) {
                // The target is "6" when shareType is 6. Otherwise it is "5" if no share is
                // required or a required share is still missing, and "54" in every other case; for
                // example, requireShare 1 with shared 1 gives "54".
                String target = shareType == 6 ? "6" : (article.getRequireShare() == 0 || (article.getRequireShare() == 1 && article.getShared() == 0) ? "5" : "54");
                ShareSnsItem shareSnsItem = snsManager.getShareItem(articleId, target);
                if (shareSnsItem != null) {
                    // State -2 ends the wait without reporting. State 0 dismisses the grab dialog,
                    // marks the user as shared locally, stops waiting and reports the share. Other
                    // states keep waitingShare set, so the next resume checks again.
                    switch (Integer.valueOf(shareSnsItem.getState())) {
                        case -2:
                            waitingShare = false;
                            break;
                        case 0:
                            if (grabDialog != null) {
                                grabDialog.dismissDialog();
                            }
                            zhiyueApplication.getLocalStore().setShared(zhiyueApplication.getModel().getUserId(), true);
                            waitingShare = false;
                            ArticleShareRequest request = new ArticleShareRequest(zhiyueModel);
                            request.reportShare(shareSnsItem.getArticleId(), "", shareSnsItem.getTarget(), shareSnsItem.getShareText(), null, Integer.valueOf(shareSnsItem.getType()), new LinkClickListener(this));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Starts only while cancel is true. The handler and runnable are created only when absent, so
     * the seconds value is captured by the runnable built on the first start after stopCountdown.
     */
    private void startCountdown(long timeInSeconds) {
        if (cancel) {
            cancel = false;
            if (handler == null) {
                handler = new Handler();
            }
            if (runnable == null) {
                runnable = new LinkResolveCallback(this, timeInSeconds);
            }
            postCountdown();
        }
    }

    /**
     * Cancels the pending tick and drops both objects, so the next startCountdown builds a fresh
     * runnable with new seconds.
     */
    private void stopCountdown() {
        cancel = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    /**
     * Schedules one tick 1000 ms ahead; nothing is posted once stopCountdown has cleared the
     * handler and the runnable.
     */
    final void postCountdown() {
        if (handler != null && runnable != null) {
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * The remaining time is computed from endTime and the clock. Integer division truncates toward
     * zero, so with up to 999 ms past the end the display still reads 00:00:00, and expiry comes
     * only once the difference reaches a full negative second. 3725 seconds shows 01:02:05; hours
     * do not wrap, so 90000 seconds shows 25 hours.
     */
    final void updateCountdown(long countdown) {
        RelativeLayout lay = (RelativeLayout) findViewById(R.id.lay_grab_waiting_time);
        TextView timeHourView = (TextView) lay.findViewById(R.id.hour);
        TextView timeMinView = (TextView) lay.findViewById(R.id.min);
        TextView timeSecView = (TextView) lay.findViewById(R.id.sec);
        long nowTime = System.currentTimeMillis();
        long seconds = (endTime - nowTime) / 1000;
        // On expiry the waiting and in-progress layouts are hidden, the article moves to status 3
        // locally, the command is typed in, polling starts and the buttons switch to the grab
        // state. cancel is set so that a later startCountdown can run again.
        if (seconds < 0L) {
            lay.setVisibility(View.GONE);
            headerView.findViewById(R.id.grab_doing_layout).setVisibility(View.GONE);
            this.article.setStatus(3);
            // 从文章元数据中得到暗号并显示
            commentInputView.setInputText(article.getCmtWords());
            startPolling();
            updateActionButtons();
            cancel = true;
        } else {
            long hour = seconds / 60 / 60;
            long minute = seconds % 3600 / 60;
            long second = seconds % 60;
            String h = hour < 10 ? "0" + Long.toString(hour) : Long.toString(hour);
            String m = minute < 10 ? "0" + Long.toString(minute) : Long.toString(minute);
            String s = second < 10 ? "0" + Long.toString(second) : Long.toString(second);
            lay.setVisibility(View.VISIBLE);
            timeHourView.setText(h);
            timeMinView.setText(m);
            timeSecView.setText(s);
        }
    }

    /**
     * Shows the result layout and hands the list to winnerAdapter; setting the adapter on the grid
     * again on each call makes the grid rebind its cells.
     */
    public void setWinners(List<GrabWinnerMeta> grabWinnerMetas) {
        GridViewForEmbed lay = (GridViewForEmbed) headerView.findViewById(R.id.grid_grab_result);
        headerView.findViewById(R.id.lay_grab_result).setVisibility(View.VISIBLE);
        if (winnerAdapter != null) {
            winnerAdapter.setList(grabWinnerMetas);
        }
        lay.setAdapter(winnerAdapter);
    }

    /**
     * Shows the fake keyboard and sets up the bottom bar for the current status; for other
     * statuses it only shows the keyboard.
     */
    final void updateActionButtons() {
        fakeCommentKeyboard.setVisibility(View.VISIBLE);
        switch (article.getStatus()) {
            case 2:
                fakeCommentInput.setHint("即将开始");
                fakeCommentInput.setEnabled(true);
                postCommentButton.setVisibility(View.GONE);
                // The share notice appears when a share is required and the user has not shared
                // yet.
                if (article.getRequireShare() == 1 && article.getShared() == 0) {
                    shareNotice.setVisibility(View.VISIBLE);
                } else {
                    shareNotice.setVisibility(View.GONE);
                }
                fakeCommentInput.setOnClickListener(new ContactDeleteClickListener(this));
                commentInputView.setListener(new TouchHideListener(this));
                commentInputView.clearInput();
                break;
            case 3:
                postCommentButton.setVisibility(View.VISIBLE);
                // During the grab, load-more on comments is turned off, the fake input is
                // disabled, the command is prefilled and the controller posts through the grab
                // button.
                commentListView.setLoadMoreEnabled(false);
                fakeCommentInput.setEnabled(false);
                if (StringUtils.isNotBlank(article.getCmtWords())) {
                    commentInputView.setInputText(article.getCmtWords());
                }
                commentInputView.attachInputView(postCommentButton);
                commentInputView.setListener(new ContactColorWatcher(this));
                // A required but missing share keeps the button enabled whatever remainTimes is;
                // otherwise a remainTimes of 0 or less disables it.
                if (article.getRequireShare() == 1 && article.getShared() == 0) {
                    shareNotice.setVisibility(View.VISIBLE);
                    enableGrabButton();
                } else {
                    // 底部提示分享
                    shareNotice.setVisibility(View.GONE);
                    if (remainTimes <= 0) {
                        disableGrabButton();
                    } else {
                        enableGrabButton();
                    }
                }
                break;
            case 4:
                // After the end, the grab button and share notice are hidden and the fake input
                // shows the ended hint with its own listeners.
                shareNotice.setVisibility(View.GONE);
                postCommentButton.setVisibility(View.GONE);
                fakeCommentInput.setEnabled(true);
                fakeCommentInput.setHint("已结束");
                fakeCommentInput.setOnClickListener(new ContactLoadCallback(this));
                commentInputView.setListener(new ContactSaveCallback(this));
                commentInputView.clearInput();
                break;
            default:
                break;
        }
    }

    /**
     * Prefers the article's own image id and otherwise uses the content images. The share image
     * URL comes from getDefaultImageIndex, which returns 0, and a null or empty list leaves the
     * URL unset. waitingShare is set before the dialog opens, so onResume can check the pending
     * share afterwards.
     */
    final void showShareDialog() {
        List<ImageInfo> images = new ArrayList<>();
        if (StringUtils.isNotBlank(article.getImageId())) {
            images = ShareContent2.singleImageList(article.getImageId());
        } else {
            images = article.getContent().getImageInfos();
        }

        // 构建新的分享内容Model
        ShareContent2 shareContent = new ShareContentArticle(
                article.getShareTitle(),
                article.getId(),
                article.getShareText(),
                getDefaultImageIndex(),
                article.getShareUrl(),
                images,
                zhiyueApplication.getActiveConfig().getAppName(),
                false);

        if (images != null && !images.isEmpty()) {
            ImageInfo imageInfo = images.get(getDefaultImageIndex());
            shareContent.setImageUrl(imageFetcher.getImageUrl(imageInfo.getImageId(),
                    imageInfo));
        }

        if (shareItemBuilder == null)
            shareItemBuilder = new ShareItemBuilder(getActivity());

        List<ShareItem> items = shareItemBuilder.getShareItems();
        waitingShare = true;
        DialogUtils.showShareDialog(zhiyueApplication,
                getActivity(), inflater,
                "",
                204,
                20, 26, 20, 26,
                0, items, 5, 0, 0,
                45, 3, 20, 3,
                shareContent, 3,
                article.getWeiboShareText(),
                new ShareDialogCallback(this));

    }

    /**
     * Shows the like list for this article and passes whether the app is running in guest mode.
     */
    public void showLikeList(LikeListDialog.LikeListListener listener) {
        LikeListDialog likeListDialog = new LikeListDialog(getActivity(), zhiyueModel);
        boolean isGuest = zhiyueApplication.isGuest();
        likeListDialog.show(article, isGuest, listener);
    }

    /**
     * A positive count fills the formatted comment count text, and 0 or less hides it. For
     * category 7 the text is then replaced by the grab comment text and shown whatever the count.
     */
    final void setCommentCount(int count) {

        String commentCount = "" + count;
        if (count > 0) {
            ((TextView) findViewById(R.id.text_count_comment)).setText(String.format(getString(R.string.text_count_comment), commentCount));
            ((TextView) findViewById(R.id.text_count_comment)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.text_count_comment)).setVisibility(View.GONE);
        }

        if (article.getCat() == 7/* finally, override for grab */) {
            ((TextView) findViewById(R.id.text_count_comment)).setText(getString(R.string.grab_comment_text));
            ((TextView) findViewById(R.id.text_count_comment)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the countdown, recycles the bitmaps under the article root and the header, runs the
     * optional cleanup task, removes pending polls and releases the barrage surface.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();

        findViewById(R.id.list);
        BitmapUtils2.recycleView(findViewById(R.id.article_root));
        BitmapUtils2.recycleView(headerView);

        if (pendingCleanup) {
            new CleanupTask(this).execute(new Void[0]);
        }
        cancelPoll();
        barrageSurface.finish();
    }

    /**
     * Removes pending poll runs but keeps the handler and runnable, so startPolling can reuse
     * them.
     */
    public void cancelPoll() {
        if (pollHandler != null && pollRunnable != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * Request codes 1 to 3 carry follow results, 11 returns from the login started by the comment
     * input, 21 and 22 belong to the comment controller, and 99 is a share result. The share-code
     * check above runs independently of the switch below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10103 and 10104 are Tencent SDK share request codes. A result of RESULT_CANCELED
        // means the share was abandoned. Otherwise the result is passed to the SDK with no
        // listener.
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == Activity.RESULT_CANCELED) {
                notice(getString(R.string.text_share_break_off));
            } else {
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        null);
            }
        }

        switch (requestCode) {
            case 1:
            case 2:
            case 3:
                handleFollowResult(requestCode, resultCode, data, getArticle());
                break;
            case 11:
                // Result code 1 restores the controller's last request for the signed-in user. For
                // a grab article with a command, the command is typed in and, in status 2 or 3,
                // the real keyboard is hidden and the bar is rebuilt. Any other result brings the
                // fake keyboard back.
                if (resultCode == 1) {
                    commentInputView.setExpanded(false);
                    commentInputView.setReplyArticleId(zhiyueModel.getUserId());
                    commentInputView.setCommentRequest(commentInputView.getLastRequest());
                    // 抢楼文章登录完成之后自动填入暗号
                    if (article.getCat() == 7) {
                        if (StringUtils.isNotBlank(article.getCmtWords())) {
                            commentInputView.setInputText(article.getCmtWords());
                            switch (article.getStatus()) {
                                case 2:
                                case 3:
                                    findViewById(R.id.comment_keyboard).setVisibility(View.GONE);
                                    updateActionButtons();
                                    break;
                            }
                        }

                    }

                } else {
                    fakeCommentKeyboard.setVisibility(View.VISIBLE);
                }
                break;
            case 21:
            case 22:
                commentInputView.onActivityResult(requestCode, resultCode, data);
                break;

            case 99:
                // A successful share raises the local share count, for example from 7 to 8, and
                // refreshes the label without a reload.
                if (resultCode == Activity.RESULT_OK) {
                    if (article != null && article.getStat() != null) {
                        article.getStat().setShareCount(article.getStat().getShareCount() + 1);
                        updateShareCount();
                    }
                }
                break;
        }
    }

    /**
     * Pausing stops polling but not the countdown, which keeps its handler until onDestroy;
     * onResume restarts polling for status 3.
     */
    @Override
    protected void onPause() {
        Logger.d("ArticleActivityView", "onPause(), cancel all");
        super.onPause();
        polling = false;
        cancelPoll();
        if (imageRecycler != null) {
            imageRecycler.recycle();
        }
    }

    /**
     * Click handler that closes the screen through finish, so the result and draft logic there
     * still runs.
     */
    public void onFinishClick(View v) {
        finish();
    }

    /**
     * Opens the article's URL in the in-app browser, titled with the article title; without
     * article data nothing happens.
     */
    public void onLinkClick(View v) {
        if (articleData != null) {
            InternalBrowserLauncher.openBrowserWithSuffix(getActivity(), articleData.getArticleTitle(), articleData.getArticle().getUrl(), false, true, null, true);
        }
    }

    /**
     * Hides the keyboard, recycles the list bitmaps, sets the result and saves any typed text as a
     * draft unless the status is 3, all before super.finish.
     */
    @Override
    public void finish() {
        Logger.d("ArticleActivityView", "finish()");
        InputUtils.hideSoftInput(findViewById(R.id.text), getActivity(), true);

        BitmapRecycler.recycleList(findViewById(R.id.list));

        // Result 2 takes priority over the commented result; with none of the three flags set, no
        // result is set here.
        if (deleted || keepResult) {
            setResult(2);
        } else {
            if (commented) {
                Intent intent = new Intent();
                intent.putExtra("ARTICLE_ID", getArticle().getId());
                setResult(5, intent);
            }
        }

        // The draft is keyed by user, article and orderType, and is stamped with the current time
        // in milliseconds as a string.
        String text = ((TextView) findViewById(R.id.text)).getText().toString().trim();
        // 抢楼进行中不保存草稿
        if (StringUtils.isNotBlank(text) && article.getStatus() != 3) {
            commentInputView.setReplyTargetId(orderType);
            commentInputView.setReplyArticleId(zhiyueModel.getUserId());
            commentInputView.addCommentDraft(new CommentDraft(zhiyueModel.getUserId(), "article", article.getId(), orderType, text, "" + System.currentTimeMillis()));
        }
        super.finish();
    }

    /**
     * 保存数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys written here are read back in onCreateContent and
        // MoreMenu.onRestoreInstanceState. Everything runs in one try, so a failure keeps the keys
        // written so far and skips the rest.
        super.onSaveInstanceState(outState);
        try {
            outState.putString("bundle_comment_state", ((EditText) findViewById(R.id.text)).getText().toString());
            outState.putBoolean("bundle_commented", commented);

            // Images are saved only when the controller exists and holds at least one.
            if (commentInputView != null && (commentInputView.getImageInfos() != null && commentInputView.getImageInfos().size() > 0)) {
                outState.putString("bundle_comment_images", JsonWriter.toJson(commentInputView.getImageInfos()));
            }

            // 保存评论回复对象的ID
            BaseCommentInputController.CommentRequest articleCommentReplyTarget = commentInputView.getReplyTarget();
            // The reply target is saved only when it points at a comment.
            if (articleCommentReplyTarget != null && StringUtils.isNotBlank(articleCommentReplyTarget.getCommentId())) {
                outState.putString("bundle_comment_id", articleCommentReplyTarget.getCommentId());
                outState.putString("bundle_comment_reseved_text", articleCommentReplyTarget.getReservedText());
            }
            // The typed text is also stored as a draft here, with the same status 3 exception as
            // in finish.
            String text = ((TextView) findViewById(R.id.text)).getText().toString().trim();
            if (StringUtils.isNotBlank(text) && article.getStatus() != 3) {
                commentInputView.setReplyTargetId(orderType);
                commentInputView.setReplyArticleId(zhiyueModel.getUserId());
                commentInputView.addCommentDraft(new CommentDraft(zhiyueModel.getUserId(), "article", article.getId(), orderType, text, "" + System.currentTimeMillis()));
            }
            moreMenu.onSaveInstanceState(outState);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        // After the restore, the current input text is saved as a draft once more, skipping status
        // 3.
        super.onRestoreInstanceState(savedState);

        // 保存评论草稿
        String text = ((TextView) findViewById(R.id.text)).getText().toString().trim();
        if (StringUtils.isNotBlank(text) && article.getStatus() != 3) {
            commentInputView.setReplyTargetId(orderType);
            commentInputView.setReplyArticleId(zhiyueModel.getUserId());
            commentInputView.addCommentDraft(new CommentDraft(zhiyueModel.getUserId(), "article", article.getId(), orderType, text, "" + System.currentTimeMillis()));
        }
    }

    @Override
    protected LikeView getLikeView() {
        return likeView;
    }

    /**
     * Index 0 picks the first image in showShareDialog.
     */
    @Override
    protected int getDefaultImageIndex() {
        return 0;
    }

    /**
     * Emoticon events from the picker are forwarded to the comment input controller.
     */
    @Override
    public void onEmoticonSelected(Emoticon emoticon) {
        commentInputView.insertEmoticon(emoticon);
    }

    @Override
    public void onEmoticonBackspaceClicked(View v) {
        commentInputView.onEmoticonBackspaceClicked(v);
    }

    /**
     * Shows the given text in a centered custom toast and posts a cancel runnable after 2000 ms
     * when the trimmed text matches the article's command, or after 1000 ms otherwise. The toast
     * is shown through VdsAgent.
     */
    public void showGrabToast(String password) {
        View layout = getLayoutInflater().inflate(R.layout.article_grab_toast, null);
        TextView grabText = ((TextView) layout.findViewById(R.id.text_grab_password));
        grabText.setText(password);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        int duration;
        if (StringUtils.equals(grabText.getText().toString().trim(), article.getCmtWords())) {
            duration = 2000;
        } else {
            duration = 1000;
        }
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        new Handler().postDelayed(new ToastCancelRunnable(this, toast), duration);
    }

    /**
     * Shows the text in the inline password layout and hides it 1000 ms later; delayHandler is
     * created once and reused on later calls.
     */
    public void showGrabPassword(String password) {
        View showPasswordLay = findViewById(R.id.lay_grab_password_2);
        ((TextView) showPasswordLay.findViewById(R.id.text_grab_password_2)).setText(password);
        showPasswordLay.setVisibility(View.VISIBLE);
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        delayHandler.postDelayed(new HidePasswordRunnable(this, showPasswordLay), 1000L);
    }

    /**
     * Ignored while barrages are disabled or when no data came. The list is built in a fixed
     * order: normal entries, then the command, then current entries, so normal [a, b] and now [c]
     * give [a, b, command, c]. The surface is made transparent and placed on top so its text draws
     * over the window.
     */
    public void showBarrage(GrabBarrageMeta grabBarrageMeta) {
        if (!barrageEnabled || grabBarrageMeta == null) {
            return;
        }
        barrageLayout.setVisibility(View.VISIBLE);
        openBarrageButton.setVisibility(View.GONE);
        barrageSurface.start();
        List<String> barrages = new ArrayList<>();
        if (grabBarrageMeta.getNormal() != null && grabBarrageMeta.getNormal().size() > 0) {
            barrages.addAll(grabBarrageMeta.getNormal());
        }
        barrages.add(article.getCmtWords());
        if (grabBarrageMeta.getNow() != null && grabBarrageMeta.getNow().size() > 0) {
            barrages.addAll(grabBarrageMeta.getNow());
        }
        barrageSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        barrageSurface.setBarrages(barrages);
        barrageSurface.setZOrderOnTop(true);
    }

    /**
     * Holds the overflow dialog's state and wiring: the ownership and order flags used to reload
     * comments, and the flags that decide which actions the dialog shows.
     */
    class MoreMenu {

        View ownerLayout;
        View deleteLayout;
        View replacement1Layout;
        View replacement2Layout;
        View replacement3Layout;
        View blockLayout;
        View informLayout;
        View starLayout;
        View starCancelLayout;
        View shareLayout;
        View openDeleteManagerLayout;
        View moveLayout;
        View replacementBlackLayout;
        View replacementManagerLayout;
        View ownerCancelLayout;
        LinearLayout moreContainer;
        String ownerName;
        boolean liked;
        boolean isOwner;
        /**
         * 收藏标记
         */
        boolean starred;
        /**
         * 用户
         */
        User user;
        Article article;
        public boolean commentReverse;
        boolean canDelete;
        boolean canInform;
        OperationState operationState;

        /**
         * isOwner starts false; starred comes from the article's userStat and is false when
         * userStat is missing.
         */
        MoreMenu(String ownerName, boolean liked, boolean commentReverse,
                 boolean canDelete, boolean canInform,
                 OperationState operationState, Article article, User user) {
            this.ownerName = ownerName;
            this.liked = liked;
            this.isOwner = false;
            this.commentReverse = commentReverse;
            this.user = user;
            this.canDelete = canDelete;
            this.canInform = canInform;
            this.operationState = operationState;
            this.article = article;
            this.starred = article.getUserStat() != null && article.getUserStat().isStarred();
        }

        /**
         * Saves the owner and order flags; any exception is ignored.
         */
        public void onSaveInstanceState(Bundle state) {
            try {
                state.putBoolean("bundle_is_owner", isOwner);
                state.putBoolean("bundle_is_reverse", commentReverse);
            } catch (Exception e) {

            }
        }

        /**
         * Reads both flags back with false as the default and reloads the comments with cause 0.
         */
        public void onRestoreInstanceState(Bundle state) {
            if (state != null) {
                try {
                    this.isOwner = state.getBoolean("bundle_is_owner", false);
                    this.commentReverse = state.getBoolean("bundle_is_reverse", false);
                    refreshComments(this.isOwner, this.commentReverse, 0);
                } catch (Exception e) {

                }
            }
        }

        /**
         * An owner-only view passes ownerName to filter the comments; reverse maps to order 0,
         * otherwise 1.
         */
        public void refreshComments(boolean isOwner, boolean reverse, int cause) {
            commentListView.load(isOwner ? ownerName : null, reverse ? 0 : 1, 1, cause);
        }

        public void updateArticle(String ownerName, Article article) {
            this.ownerName = ownerName;
            this.article = article;
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }

        /**
         * Builds a full-screen dialog: the window and the root layout take the display size,
         * touching outside does not cancel it, and the root click listener receives the dialog.
         */
        public void show() {
            final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            View dialogMain = inflater.inflate(R.layout.article_more_action, null);
            dialogMain.findViewById(R.id.lay_more_action).setOnClickListener(new MoreActionClickListener(this, dialog));
            dialog.setOnDismissListener(new MoreDialogDismissListener(this, dialogMain));

            Window dialogWindow = dialog.getWindow();
            Display d = getActivity().getWindowManager().getDefaultDisplay();

            ((LinearLayout) dialogMain.findViewById(R.id.lay_more_action)).setMinimumHeight(d.getHeight());
            ((LinearLayout) dialogMain.findViewById(R.id.lay_more_action)).setMinimumWidth(d.getWidth());

            bindMenuItems(dialog, dialogMain);

            dialog.setContentView(dialogMain);
            dialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = d.getWidth();
            lp.height = d.getHeight();
            dialogWindow.setAttributes(lp);

            if (dialog instanceof Dialog) {
                VdsAgent.showDialog(dialog);
            } else {
                dialog.show();
            }

        }

        /**
         * Admin actions appear when the current user has admin URLs with an article entry, and
         * they receive a ?itemIds= query built from the article's item id. Visible actions are
         * tallied in index: one for delete, two for block and inform, one for share. count holds
         * one for an OPENED or CLOSED state plus one for the star item, which is shown in one form
         * or the other.
         */
        private void bindMenuItems(final Dialog dialog, View dialogMain) {
            ownerLayout = dialogMain.findViewById(R.id.lay_owner);
            ownerCancelLayout = dialogMain.findViewById(R.id.lay_owner_cancel);
            starLayout = dialogMain.findViewById(R.id.lay_star);
            starCancelLayout = dialogMain.findViewById(R.id.lay_star_cancel);
            deleteLayout = dialogMain.findViewById(R.id.lay_delete);
            replacement1Layout = dialogMain.findViewById(R.id.lay_replacement_1);
            replacement2Layout = dialogMain.findViewById(R.id.lay_replacement_2);
            replacement3Layout = dialogMain.findViewById(R.id.lay_replacement_3);
            blockLayout = dialogMain.findViewById(R.id.lay_block);
            shareLayout = dialogMain.findViewById(R.id.lay_share);
            informLayout = dialogMain.findViewById(R.id.lay_inform);
            moreContainer = (LinearLayout) dialogMain.findViewById(R.id.lay_article_more);

            User menuUser = zhiyueModel.getUser();
            UserMeAdminUrls adminUrls = menuUser != null ? menuUser.getAdminUrls() : null;
            if (adminUrls != null
                    && adminUrls.getArticleMC() != null) {
                dialogMain.findViewById(R.id.ll_ama_container).setVisibility(View.VISIBLE);
                openDeleteManagerLayout = dialogMain.findViewById(R.id.lay_open_delete_manager);
                moveLayout = dialogMain.findViewById(R.id.lay_move);
                replacementBlackLayout = dialogMain.findViewById(R.id.lay_replacement_black);
                replacementManagerLayout = dialogMain.findViewById(R.id.lay_replacement_manager);
                final String param = "?itemIds=" + article.getItemId();
                openDeleteManagerLayout.setOnClickListener(new OpenDeleteManagerClickListener(this, dialog));
                moveLayout.setOnClickListener(new MoveClickListener(this, adminUrls, param, dialog));
                replacementBlackLayout.setOnClickListener(new ReplacementBlackClickListener(this, adminUrls, param, dialog));
                replacementManagerLayout.setOnClickListener(new ReplacementManagerClickListener(this, adminUrls, param, dialog));
            } else {
                dialogMain.findViewById(R.id.ll_ama_container).setVisibility(View.GONE);
            }
            starLayout.setOnClickListener(new StarClickListener(this, dialog));
            starCancelLayout.setOnClickListener(new StarCancelClickListener(this, dialog));
            deleteLayout.setOnClickListener(new DeleteClickListener(this, dialog));
            blockLayout.setOnClickListener(new BlockClickListener(this, dialog));
            shareLayout.setOnClickListener(new ShareClickListener(this, dialog));
            informLayout.setOnClickListener(new InformClickListener(this, dialog));
            int count = 0;
            int index = 0;
            if (canDelete) {
                index++;
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
            ownerLayout.setVisibility(View.GONE);
            ownerCancelLayout.setVisibility(View.GONE);
            if (canInform) {
                blockLayout.setVisibility(View.VISIBLE);
                informLayout.setVisibility(View.VISIBLE);
                index++;
                index++;
            } else {
                blockLayout.setVisibility(View.GONE);
                informLayout.setVisibility(View.GONE);
            }
            shareLayout.setVisibility(View.VISIBLE);
            index++;
            switch (operationState) {
                case CAN_NOT_OPERATE:
                    count = 0;
                    break;
                case OPENED:
                    count = 1;
                    break;
                case CLOSED:
                    count = 1;
                    break;
            }
            if (this.starred) {
                this.starLayout.setVisibility(View.GONE);
                this.starCancelLayout.setVisibility(View.VISIBLE);
                count++;
            } else {
                this.starLayout.setVisibility(View.VISIBLE);
                this.starCancelLayout.setVisibility(View.GONE);
                count++;
            }
            // The difference picks how many replacement layouts show. A non-creator without admin
            // rights has index 3 and count 1, so two show; an admin who is not the creator has
            // index 4 and count 1, so three show; the creator from stage with OPENED has index 2
            // and count 2, so none show.
            if (index - count == 3) {
                replacement1Layout.setVisibility(View.VISIBLE);
                replacement2Layout.setVisibility(View.VISIBLE);
                replacement3Layout.setVisibility(View.VISIBLE);
            } else if (index - count == 2) {
                replacement1Layout.setVisibility(View.VISIBLE);
                replacement2Layout.setVisibility(View.VISIBLE);
                replacement3Layout.setVisibility(View.GONE);
            } else if (index - count == 1) {
                replacement1Layout.setVisibility(View.VISIBLE);
                replacement2Layout.setVisibility(View.GONE);
                replacement3Layout.setVisibility(View.GONE);
            } else if (index - count == 0) {
                replacement1Layout.setVisibility(View.GONE);
                replacement2Layout.setVisibility(View.GONE);
                replacement3Layout.setVisibility(View.GONE);
            } else if (index - count >= 4) {
                moreContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Dismisses the dialog right after starting the report; the outcome goes to
         * InformCallback.
         */
        final void onInformClick(Dialog dialog) {
            ArticleForumNewActivity.this.informArticle(article.getItemId(), article.getTitle(), new InformCallback(this));
            dialog.dismiss();
        }

    }

    /**
     * CAN_NOT_OPERATE applies to everyone except the creator launched from stage, who gets OPENED
     * or, when the trade is closed, CLOSED. In MoreMenu, OPENED and CLOSED each add one to the
     * item tally.
     */
    public enum OperationState {
        CAN_NOT_OPERATE,
        OPENED,
        CLOSED
    }

    /**
     * 【抢楼】中奖排行榜
     *
     */
    public class GrabWinnerAdapter extends BaseAdapter {

        /**
         * Adapter for the winner grid; setList replaces the list and notifies the grid.
         */
        Activity activity;
        List<GrabWinnerMeta> list;

        public GrabWinnerAdapter(Activity activity) {
            this.activity = activity;

        }

        public void setList(List<GrabWinnerMeta> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Shows at most 10 winners: 15 winners give 10 cells, and a null or empty list gives none.
         */
        @Override
        public int getCount() {
            if (list != null && list.size() > 0) {
                return list.size() < 10 ? list.size() : 10;
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Cells are reused when the grid passes one back. The cell at index 9, or the last cell of
         * a shorter list, shows the load-more text and hides the amount; the others show the name
         * and amount. With 4 winners, cells 0 to 2 show winners and cell 3 shows load more.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = createItemView();
            }
            GrabWinnerMeta winnerMeta = list.get(i);
            TextView name = (TextView) view.findViewById(R.id.grab_reward_name);
            RoundImageView avatar = (RoundImageView) view.findViewById(R.id.grab_reward_avatar);
            ImageView more = (ImageView) view.findViewById(R.id.grab_reward_more);
            TextView price = (TextView) view.findViewById(R.id.grab_reward_price);

            if (winnerMeta != null) {
                // Winners without an avatar get a bundled drawable.
                if (StringUtils.isNotBlank(winnerMeta.getAvatar())) {
                    ImageLoader.getInstance().displayUrl(winnerMeta.getAvatar(), avatar, ImageLoader.getUserAvatarOptions());
                } else {
                    ImageLoader.getInstance().displayUrl("drawable://2130837923", avatar, ImageLoader.getUserAvatarOptions());
                }
                // 显示【查看更多】
                if (i == 9 || i == list.size() - 1) {
                    more.setVisibility(View.VISIBLE);
                    name.setText(getString(R.string.user_info_load_more));
                    price.setVisibility(View.GONE);
                } else {
                    // 显示其他
                    more.setVisibility(View.GONE);
                    price.setVisibility(View.VISIBLE);
                    name.setText(winnerMeta.getName());
                    // The amount is in hundredths, so 250 shows as 2.5元.
                    price.setText(Double.valueOf("" + winnerMeta.getAmount()) / 100 + "元");
                }
            }
            // A new listener is attached on each bind, so it carries the current position.
            view.setOnClickListener(new WinnerItemClickListener(this, i));

            return view;
        }

        /**
         * Inflated without a parent, so the grid supplies the cell's layout params.
         */
        private View createItemView() {
            return View.inflate(activity, R.layout.article_grab_result_item, null);
        }
    }
}
