/*
 * Drives a district menu screen: a pull-to-refresh feed list whose header view holds a headline
 * banner, a paged navigation grid and a placeholder for empty portal items. The constructor
 * fetches the user and the app clips when the model lacks them. onCreateContent then builds the
 * header, the list and the listeners, loads the app resource when needed and may show a square ad
 * dialog once per ad. Results from launched activities and resume events come back through
 * onActivityResult and onResumeRefresh, which reload the feed when the app is busy or the
 * signed-in user changed. Loading runs through task objects whose callbacks receive this
 * controller.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.chatting.ChatMenu;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.helpers.ActivityViewHelper;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.ScoreMallLauncher;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.DraftLauncher;
import com.dormevio.zhiyue.android.view.activity.main.FeedSource;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.badge.BadgeStyle;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.commen.FeedListSupport;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PullRefreshListController;
import com.dormevio.zhiyue.android.view.navigation.action.NavPagerController;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.navigation.clip.ActivityNavigationContext;
import com.dormevio.zhiyue.android.view.task.AvatarFetchTask;
import com.dormevio.zhiyue.android.view.task.ClipLoadTask;
import com.dormevio.zhiyue.android.view.task.LoadMenuTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.dormevio.zhiyue.android.view.widget.DistrictMenuWidget;
import com.dormevio.zhiyue.android.view.widget.HeadLineView;
import com.dormevio.zhiyue.android.view.widget.UninterceptableViewPager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Map;

/**
 * 有全部发现入口的分区列表
 */
@NBSInstrumented
public class DistrictMenuController extends ActivityViewHelper implements ArticleActivityFrame.ArticleFrameCallbacks, FeedSource, DistrictMenu {
    /**
     * Set to true only at the end of onCreateContent and reported through isLoaded.
     */
    protected boolean loaded = false;

    /**
     * 是否等待登录
     */
    boolean awaitingLogin = false;
    /**
     * 是否刚启动这个页面
     */
    boolean initialLoad = true;
    long lastLoadTime = 0;
    protected ZhiyueApplication app;
    final ZhiyueModel zhiyueModel;
    protected NavigationHandlerImpl navGridModel;
    protected BitmapLoader2 imageLoader;
    /**
     * Display density truncated to an int, so a density of 2.75 is stored as 2.
     */
    int density;
    /**
     * Set from outside through setPortalItem. onCreateContent reads its clip id whenever the
     * callback data is a ClipListParams, so in that case it must be set first.
     */
    private ClipListParams portalItem;
    PullRefreshListController pullRefreshList;
    View navView;
    int pinCount;
    /**
     * User id captured in onCreateContent. onResumeRefresh compares it with the model's current id
     * to detect a user switch.
     */
    String currentUserId;
    HeadLineView headlineBanner;
    DistrictMenuWidget districtMenuWidget;
    /**
     * 打开的文章
     */
    CardMetaAtom pendingAtom;
    /**
     * Receives the agree state and count returned under request code 0, and is left alone while
     * null.
     */
    VoArticleDetail articleDetail;
    NavPagerController navPagerController;
    /**
     * refresh handler
     */
    FeedListSupport.FeedListOptions refreshHandler;
    /**
     * Created only when onCreateContent gets ClipListParams. Request code 2 with result 1 calls
     * it, so that path expects it to exist.
     */
    protected ChatMenu chatMenu;

    public DistrictMenuController(Activity activity, View masterLayout) {
        super(activity, masterLayout);
        // The cast requires the activity's application to be a ZhiyueApplication.
        this.app = (ZhiyueApplication) activity.getApplication();
        this.zhiyueModel = app.getModel();
        imageLoader = app.getImageCache();
        density = (int) activity.getResources().getDisplayMetrics().density;

        // Created eagerly with an ActivityNavigationContext. If the field were null,
        // getNavGridModel would instead build one with this controller as its context.
        navGridModel = new NavigationHandlerImpl(activity, new ActivityNavigationContext(activity),
                1, 4, 3, 5, 6, 7, 9, 11);
        // Starts loading the user and clips before any view exists, and their callbacks are handed
        // this controller.
        loadUserAndClips();
    }

    /**
     * Runs an IntentExtras task with a LoadFeedCallback, and both are told whether this is a
     * refresh. Login results and resume events call it with true.
     */
    final void loadFeed(boolean refresh) {
        new IntentExtras(this, refresh).setCallback(new LoadFeedCallback(this, refresh)).execute();
    }

    /**
     * Picks the dialog by content. No image id gives a text dialog, an image with a title or
     * description gives an image-text dialog, and an image alone gives a bare image dialog. Each
     * dialog gets its own click listener wrapping the same ad. Ads that are not of type any, or
     * that have no show data, are ignored.
     */
    private void showSquareAd(final MixFeedItemBvo squareAd) {
        if (squareAd != null) {
            if (squareAd.isType(MixFeedItemBvo.Type.any) && squareAd.getShow() != null) {
                if (StringUtils.isBlank(squareAd.getShow().getImageId())) {
                    DialogUtils.showTextDialog(getActivity(), squareAd.getShow().getTitle(),
                            squareAd.getShow().getDesc(),
                            getString(R.string.btn_cancel), new NavigationLinkClickListener(this, squareAd), null);
                } else {
                    if (StringUtils.isNotBlank(squareAd.getShow().getTitle()) || StringUtils.isNotBlank(squareAd.getShow().getDesc())) {
                        DialogUtils.showImageTextDialog(getActivity(), squareAd.getShow().getTitle(),
                                squareAd.getShow().getDesc(),
                                squareAd.getShow().getImageId(),
                                getString(R.string.btn_cancel),
                                new NavigationItemLinkClickListener(this, squareAd),
                                null);
                    } else {
                        DialogUtils.showImageDialog(getActivity(), squareAd.getShow().getImageId(),
                                new NavigationBannerLinkClickListener(this, squareAd));
                    }
                }

            }
        }
    }

    final void loadAppPortalItems() {
        final AppPortalItemsNewManager portalItemsManager = app.getModel().getAppPortalItemsNewManager();

        // The task and its callback are built around the same portal items manager, so both work
        // on one instance.
        PortalItemsLoadTask task = new PortalItemsLoadTask(this, portalItemsManager);
        task.setCallback(new PortalItemsLoadCallback(this, portalItemsManager)).execute();
    }

    /**
     * Each load runs only when the model lacks that data, so data the model already holds is
     * reused. Clips load local-first, with the app's opened and unread flags passed along.
     */
    private void loadUserAndClips() {
        if (app.getModel().getUser() == null) {
            AvatarFetchTask avatarFetchTask = new AvatarFetchTask(getActivity());
            avatarFetchTask.setCallback(new UserLoadCallback(this));
            avatarFetchTask.execute();
        }
        if (app.getModel().getAppClips() == null) {
            new ClipLoadTask(app.getModel(), DataLoadPolicy.LOCAL_FIRST, app.isOpened(),
                    app.isUnread(), false).setCallback(new ClipsLoadCallback(this)).execute();
        }
    }

    @Override
    public void openClipList(CardLink.ShowType showType, String title, FeedType feedType, String clipId,
                             String clipDesc, String clipCreator, int authType, boolean accept,
                             boolean open, boolean unread, List<ClipMeta.Tag> tags, boolean getFilterTag, Map<String, String> extraInfo) {
        // Delegates to a new ActivityNavigationContext on each call instead of keeping one.
        new ActivityNavigationContext(activity).openClipList(showType, title, feedType, clipId, clipDesc, clipCreator, authType, accept, open, unread, tags, getFilterTag, extraInfo);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The order matters. The header parts are built on getNavView() before PullRefreshList
     * receives that view as its header, and setupListeners runs after the list exists.
     */
    @Override
    public boolean onCreateContent(Bundle data, Object callbackData) {
        super.onCreateContent(data, callbackData);
        currentUserId = zhiyueModel.getUserId();
        setupHeadlineBanner();
        setupNavPager();
        setupExtra();
        final LoadMoreListView listView = (LoadMoreListView) findViewById(R.id.main_list);
        pullRefreshList = new PullRefreshList(this, getActivity(), listView, getNavView(), new FeedItemListener(this),
                new FeedRefreshListener(this));
        pullRefreshList.setLoadMoreEnabled(false);
        setupListeners(listView);

        // The resource is reloaded when it is missing or when cards are not visible.
        if (app.getModel().getAppResource() == null || !app.isCardVisible()) {
            loadAppResource();
        }
        MixFeedItemBvo squareAd = zhiyueModel.getSquareAD();
        //是广告 且不为空 且拿到过itemID
        if (squareAd != null && squareAd.getShow() != null && StringUtils.isNotBlank(squareAd.getShow().getItemId())) {
            UserSettings settings = zhiyueModel.getSystemManagers().getUserSettings();
            String md5 = squareAd.getShow().getMd5();
            // The ad's md5 is saved after the dialog is shown, so one ad appears once and an ad
            // with a new md5 appears again.
            if (!StringUtils.equals(settings.getSquareAdMd5(), md5)) {
                showSquareAd(squareAd);
                settings.setSquareAdMd5(md5);
            }
        }
        // portalItem is read here, so setPortalItem must have been called beforehand. The ChatMenu
        // is created before DraftLauncher, which receives it.
        if (callbackData != null && callbackData instanceof ClipListParams) {
            getNavGridModel().setCurrentColumn(portalItem.getClipId());
            chatMenu = new ChatMenu(getActivity(), 2, 5, 8);

            new DraftLauncher((ClipListParams) callbackData, getActivity(), this, this, chatMenu).tryOpenDraft();
            Logger.d("DistrictMenuWithFeedController", "THREAD ID = " + Thread.currentThread().getId());
        }
        // Marked as loaded only after all setup steps return.
        loaded = true;

        return true;
    }

    /**
     * Reads the theme's navigation background color and applies it to the search bar, then sets
     * that background's alpha to 13 of 255, about 5 percent opacity. The same Drawable is then
     * passed to the scroll and pull listeners.
     */
    private void setupListeners(LoadMoreListView listView) {
        final TypedArray a = getActivity().getTheme()
                .obtainStyledAttributes(
                        new int[]{R.attr.cuttColorNavBg});
        int alphaColor = a.getColor(0, 0);
        // Android requires a TypedArray to be recycled after use, so it is freed right after the
        // one color is read.
        a.recycle();
        View search = findViewById(R.id.search_container);
        search.setBackgroundColor(alphaColor);
        final Drawable back = search.getBackground();
        back.setAlpha(13);
        findViewById(R.id.iv_search).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.tv_dml_search_in).setOnClickListener(new SearchInClickListener(this));
        findViewById(R.id.tv_msg).setOnClickListener(new MessageClickListener(this));
        findViewById(R.id.tv_dml_extract_msg).setOnClickListener(new ExtractMessageClickListener(this));
        MenuItemIconBinder.bind(getActivity(), (Button) findViewById(R.id.cue_number), BadgeStyle.normal);
        findViewById(R.id.cue_number).setOnClickListener(new CueNumberClickListener(this));

        final View rlIn = findViewById(R.id.rl_dml_in);
        final View rlExtract = findViewById(R.id.rl_dml_extract);
        // The widget is built on the root view and kept in a field so onResumeRefresh can resume
        // it.
        districtMenuWidget = new DistrictMenuWidget(activity, (ViewGroup) rootView);
        listView
                .setOnScrollListener(new ListScrollListener(this, listView, search, back, rlExtract, rlIn));
        listView.setOnPullEventListener(new PullEventListener(this, search, back));
    }

    /**
     * Slides animView horizontally by fractions of its own width while it fades, over 200 ms. For
     * example, 0 to -1 moves it one full width to the left. The set shares one interpolator, and
     * SlideAnimationListener receives the same endpoints plus the view to hide.
     */
    final void playSlideAnimation(final View animView, float fromStart, float toEnd,
                                  final View hideAnimView, float fromAlpha, float toAlpha) {
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                fromStart, TranslateAnimation.RELATIVE_TO_SELF, toEnd, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        AnimationSet sets = new AnimationSet(true);
        sets.addAnimation(anim);
        sets.addAnimation(alpha);
        sets.setDuration(200);
        sets.setAnimationListener(new SlideAnimationListener(this, fromStart, toEnd, animView, hideAnimView));
        animView.startAnimation(sets);
    }

    final void openMessageCenter() {
        // The result of this activity returns through onActivityResult under
        // FixNavActivity.REQ_CHAT_LOGIN. Request 12 with result 1 also calls back here.
        VipMessageCenterActivity.start(getActivity(), FixNavActivity.REQ_CHAT_LOGIN);
    }

    /**
     * Creates the handler lazily, with this controller as its navigation context, only when the
     * field is null.
     */
    public NavigationHandlerImpl getNavGridModel() {
        if (navGridModel == null) {
            navGridModel = new NavigationHandlerImpl(getActivity(), this,
                    1, 4, 3, 5, 6, 7, 9, 11);
        }
        return navGridModel;
    }

    public void setPortalItem(ClipListParams portalItem) {
        this.portalItem = portalItem;
    }

    public ClipListParams getPortalItem() {
        return portalItem;
    }

    @Override
    public void onArticleClick(CardMetaAtom atom) {
        boolean article = atom.getArticle().getHref() == 1;
        // share uses != 0 while BannerClickListener uses == 1, so a share value of 2 enables
        // sharing here but not from the banner.
        boolean share = atom.getArticle().getShare() != 0;
        boolean cmtAble = atom.getArticle().getCmtAble() == 1;
        boolean likeAble = atom.getArticle().getLikeAble() == 1;
        int eventId = atom.getArticle().getAction();

        String clipId = atom.getArticle().getClipId();
        // Null clip_id on the article, use any clip_id if it is a clip card.
        if (StringUtils.isBlank(clipId) && atom.getClip() != null
                && atom.getClip().getMeta() != null)
            clipId = atom.getClip().getMeta().getId();

        String title = app.getCurrentTitle();
        // When openArticle returns false, a toast shows the error_article_data string.
        if (!ArticleLauncher.openArticle(getActivity(), title, atom, likeAble, share, article,
                cmtAble, true, clipId, eventId)) {
            ToastUtils.show(getActivity(), R.string.error_article_data);
        }

    }

    /**
     * Dispatches on the request code, and only the first matching branch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == 1) {
            chatMenu.handleLoginResult(null);
        } else if (requestCode == 10) {
            // Clears the login wait whatever the result. The feed reloads only when the result is
            // OK and the app is busy, and setRefreshing(false) is called after that reload.
            awaitingLogin = false;

            if (resultCode == Activity.RESULT_OK && app.isBusy()) {
                loadFeed(true);
                app.setRefreshing(false);
            }
        } else if (requestCode == 4) {
            TougaoActivity.handleResult(getActivity(), resultCode, getNavGridModel());
        } else if (requestCode == 200
                && resultCode == Activity.RESULT_OK) {
            final User user = app.getModel().getUser();
            if (user != null) {
                if (TextUtils.isEmpty(user.getPhone())) { // 手机号码为空，跳转到电话号码绑定界面
                    // Request 201 comes back to the branch below, which opens the score mall once
                    // the phone is bound.
                    VipBindPhoneActivity.start(activity, 201, "", "bind");
                } else {
                    ScoreMallLauncher.openScoreMall(activity, "", navGridModel.getSubjectId());
                }

            }
        } else if (requestCode == 201
                && resultCode == Activity.RESULT_OK) {
            ScoreMallLauncher.openScoreMall(activity, "",
                    navGridModel.getSubjectId());
        } else if (requestCode == 12 && resultCode == 1) {
            openMessageCenter();
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // A successful request 101 detaches the pending atom's feed item and redraws the list.
            clearPendingAtom();
        } else if (requestCode == 0 && data != null) {
            // Missing extras default to not agreed and a count of 0.
            boolean agreed = data.getBooleanExtra("ARTICLE_IS_AGREE", false);
            int agreedCount = data.getIntExtra(
                    "ARTICLE_AGREED_COUNT", 0);
            if (articleDetail != null) {

                articleDetail.setAgreed(agreed);
                articleDetail.getStat().setAgrees(agreedCount);

            }

        }

    }

    /**
     * Detaching the feed item changes how the atom renders, so the list is notified before the
     * reference is dropped. Nothing happens when no atom is pending.
     */
    private void clearPendingAtom() {
        if (pendingAtom != null) {
            pendingAtom.setMixFeedItemBvo(null);
            pullRefreshList.notifyDataSetChanged();
            pendingAtom = null;
        }
    }

    @Override
    public void onResumeRefresh(Object args, boolean refresh) {

        // headlineBanner is created in setupHeadlineBanner, so this call expects onCreateContent
        // to have run.
        headlineBanner.onResume();
        if (!awaitingLogin) {

        }
        // A busy app takes priority: the feed reloads and the refreshing flag is cleared.
        // Otherwise a changed user id clears the pending atom and reloads the feed.
        if (app.isBusy()) {
            loadFeed(true);
            app.setRefreshing(false);
        } else if (!StringUtils.equals(currentUserId, zhiyueModel.getUserId())) {
            clearPendingAtom();
            loadFeed(true);
        }
        if (districtMenuWidget != null) {
            districtMenuWidget.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Like onResumeRefresh, this depends on the banner created in onCreateContent.
        headlineBanner.onPause();
    }

    @Override
    public void finish() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Inflated once and cached. The global layout listener is added only on that first inflation,
     * so every caller shares one header view.
     */
    final View getNavView() {
        if (navView != null) {
            return navView;
        } else {
            navView = View.inflate(getActivity(), R.layout.nav_district_menu_pager_with_headline, null);
            navView.getViewTreeObserver().addOnGlobalLayoutListener(new NavLayoutListener(this));
            return navView;
        }
    }

    /**
     * Empty hook that onCreateContent calls after the banner and the nav pager are set up and
     * before the list is built.
     */
    protected void setupExtra() {

    }

    protected void setupNavPager() {
        final UninterceptableViewPager gridPager = (UninterceptableViewPager) getNavView().findViewById(R.id.nav_grid_pager);
        final LinearLayout footerContainer = (LinearLayout) getNavView().findViewById(R.id.nav_footer);
        // The pager is given the list's refreshable view as its request-event view. The headline
        // banner's pager gets the same view.
        gridPager.setRequestEventView((ViewGroup) ((LoadMoreListView) findViewById(R.id.main_list)).getRefreshableView());
        // Uses the navGridModel field as the constructor set it, not the lazy getter.
        navPagerController = new NavPagerController(activity, gridPager, footerContainer, navGridModel);
    }

    protected void setupHeadlineBanner() {

        final ViewGroup headlineBannerRoot = (ViewGroup) getNavView().findViewById(R.id.headline_root);
        // The banner height is 0.4667 of the screen width. A 1080-pixel-wide screen gives 504.036,
        // which truncates to 504 pixels.
        int height = (int) (app.getDisplayMetrics().widthPixels * 0.4667F);
        headlineBannerRoot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The banner is created only if absent, and clicks on it go to a BannerClickListener bound
        // to this controller.
        if (headlineBanner == null)
            headlineBanner = new HeadLineView(getActivity(), app.getDisplayMetrics().widthPixels,
                    0.4667F, 4000, new BannerClickListener(this));
        headlineBanner.getPager().setRequestEventView(
                (ViewGroup) ((LoadMoreListView) findViewById(R.id.main_list)).getRefreshableView());
        headlineBannerRoot.addView(headlineBanner.getBannerView());
        // Applied right after the banner exists, because applyAppResource writes to
        // headlineBanner.
        applyAppResource(app.getModel().getAppResource());
    }

    /**
     * true shows the empty-portal placeholder in the header, and false sets it to GONE.
     */
    final void setPortalItemNoneVisible(boolean v) {
        if (v) {
            getNavView().findViewById(R.id.lay_portal_item_none).setVisibility(
                    View.VISIBLE);
        } else {
            getNavView().findViewById(R.id.lay_portal_item_none).setVisibility(
                    View.GONE);
        }
    }

    /**
     * With at least one headline, the banner shows and the static grid background hides. Otherwise
     * the banner hides and the background shows. The banner root then stays visible only if a
     * navigation title image exists, and that image is loaded into the background.
     */
    private void applyAppResource(AppResource resource) {
        final ImageView gridBg = (ImageView) getNavView().findViewById(R.id.nav_grid_bg);
        final ViewGroup headlineBannerRoot = (ViewGroup) getNavView().findViewById(R.id.headline_root);
        if (resource != null && resource.getHeadLines() != null
                && resource.getHeadLines().size() > 0) {
            headlineBanner.setData(resource.getHeadLines());
            gridBg.setVisibility(View.GONE);
            headlineBanner.getBannerView().setVisibility(View.VISIBLE);
            headlineBannerRoot.setVisibility(View.VISIBLE);
        } else {
            headlineBanner.getBannerView().setVisibility(View.GONE);
            gridBg.setVisibility(View.VISIBLE);
            if (resource == null || !StringUtils.isNotBlank(resource.getNaviTitleImg())) {
                headlineBannerRoot.setVisibility(View.GONE);
            } else {
                imageLoader
                        .displayImage(resource.getNaviTitleImg(), gridBg);
                headlineBannerRoot.setVisibility(View.VISIBLE);
            }

        }
    }

    private void checkAd(AppResource resource) {
        if (resource != null && resource.getAd() != null) {

        }
    }

    private void loadAppResource() {
        // The LoadMenuTask result comes back through an AppResourceLoadCallback that holds this
        // controller.
        new LoadMenuTask(app).setCallback(new AppResourceLoadCallback(this)).execute();
    }

    @Override
    public void refreshIfIdle() {
        super.refreshIfIdle();
        // Starts a pull refresh only when the list is neither loading more nor already refreshing,
        // so repeated calls do not stack refreshes.
        if (!pullRefreshList.isLoading() && !pullRefreshList.isRefreshing()) {
            pullRefreshList.setRefreshing();
        }
    }

}
