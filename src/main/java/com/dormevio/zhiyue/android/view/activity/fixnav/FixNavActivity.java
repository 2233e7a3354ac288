/*
 * Hosts the fixed bottom-navigation screen, built from the app model's fixed clips as a
 * FixNavFooter (navState) plus a FixNavController (navController). Opening a tab means choosing
 * the item in navState, then turning it into the parameter object its page expects and passing
 * that to navController.switchTo. The first tab comes from push info when present, otherwise from
 * the first fixed clip, and is then replaced by the saved-state target if that target differs.
 * Results from login, editor and share screens re-route the selection. navItem and clipMeta hold
 * the last opened target for the instance-state bundle, and one InputController drives the
 * text/emoticon bar, hiding the footer while the soft keyboard is visible.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.api.model.meta.MyFeedback;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.NoticeType;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmoticonGridFragment;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmotionInputFragment;
import com.dormevio.zhiyue.android.utils.emoticon.meta.Emoticon;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;
import com.dormevio.zhiyue.android.view.task.BootDataLoader;
import com.dormevio.zhiyue.android.view.task.QueryTask;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoActivity;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoEditor;
import com.dormevio.zhiyue.android.view.activity.article.topic.SubjectPostActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicMainBlock;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingListRongCloudActivity;
import com.dormevio.zhiyue.android.view.activity.community.CommunityActivity;
import com.dormevio.zhiyue.android.view.activity.helpers.NavPage;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.DraftLauncher;
import com.dormevio.zhiyue.android.view.activity.main.FeedSource;
import com.dormevio.zhiyue.android.view.activity.main.MainController;
import com.dormevio.zhiyue.android.view.activity.sp.SpCatsActivity;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.activity.vip.VipCenterActivity;
import com.dormevio.zhiyue.android.view.badge.BadgeListenerRegistry;
import com.dormevio.zhiyue.android.view.badge.BadgeViewListener;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.widget.CuttInputView;
import com.dormevio.zhiyue.android.view.widget.InputController;
import com.dormevio.zhiyue.android.view.widget.ResultView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides hosting the navigation, the activity is the listener for emoticon grid clicks, emoticon
 * input, text edits and input-bar keyboard events, and forwards them to inputController.
 */
public class FixNavActivity extends FrameActivityBase implements EmoticonGridFragment.EmoticonGridListener, EmotionInputFragment.EmotionInputListener, EmoticonTextEdit.EditListener, InputController.InputListener {

    /**
     * Request codes handled in onActivityResult; requestTougao (1) is checked before all of these
     * in that method's if-chain.
     */
    public static int REQ_CHAT_LOGIN = 2;
    public static int REQ_REFRESH = 3;
    public static int REQ_VIP_LOGIN = 4;
    public static int REQ_COMMUNITY_LOGIN = 5;
    public static int REQ_SPECIAL = 6;
    public static int REQ_SUBJECT_POST = 7;
    /**
     * Main list parameters restored by MainNavigator in initNavigation; ARTICLE and
     * MYLIKE/PRIVATED targets are built from copies of it, so it is never handed to a page
     * directly by openNavTarget.
     */
    ClipListParams mainScreen;
    FixNavFooter navState;
    FixNavController navController;

    GuideDialog guideDialog;

    /**
     * Counts the updateFooterHeight calls that used the fixed height 96; from the third call on,
     * the measured input view height is used.
     */
    int scrollAdjustCount = 0;
    boolean pendingFlag;

    private int requestTougao = 1;

    /**
     * Passed to FixNavController as its clip limit when the controller is built.
     */
    private int maxFixClips = 100;

    /**
     * Last footer item opened by openNavTarget, written to the bundle by saveNavState and replaced
     * by restoreNavState.
     */
    FixNavFooter.ItemTag navItem;

    /**
     * Clip that went with navItem; it may be null, for example for a restored MORE item.
     */
    ClipMeta clipMeta;

    /**
     * Chosen once in initNavigation: district factory when the application's getUnreadCount()
     * equals the DISTRICT ordinal, default factory otherwise; switchToChatting reuses it to look
     * up the chatting tag.
     */
    FixNavFooter.FooterHost columnFactory;

    /**
     * Pass a FixNavFooter.NavType ordinal as naviType; onNewIntent only acts on the SERVICEAROUND
     * and VIPCENTER ordinals.
     */
    public static void startWithNaviType(Activity activity, int naviType) {
        Intent intent = new Intent(activity, FixNavActivity.class);
        intent.putExtra("NAVI_TYPE", naviType);
        activity.startActivity(intent);
    }

    /**
     * Notified after a successful login result for REQ_VIP_LOGIN or REQ_COMMUNITY_LOGIN, but only
     * when it is non-null.
     */
    FixNavFooter.SwitchCallback fixFooterCallback;

    /**
     * When non-blank after a successful requestTougao result, the editor is reopened for this clip
     * id instead of starting TougaoActivity.
     */
    String pendingClipId = "";
    /**
     * Set at construction and set again in initContent, so it ends up marking when content setup
     * ran.
     */
    long startTime = SystemClock.uptimeMillis();
    String TAG1 = "ZhiyueApplication1";

    public FixNavController getNavController() {
        return navController;
    }

    public GuideDialog getGuideDialog() {
        return guideDialog;
    }

    /**
     * Sets the layout first, because the input bar is looked up by R.id.footer. It then wires the
     * input bar to this activity, starts app preparation with FixNavInitCallback, and hands
     * SplashRouteCallback, with the saved state, to ResultView.show.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setContentView(R.layout.nav_fix);
        inputController = new InputController(this, (CuttInputView) findViewById(R.id.footer), this, false);
        inputController.setInputListener(this);
        prepareApp(true, new FixNavInitCallback(this));

        startTime = SystemClock.uptimeMillis();

        ResultView.show(getActivity(), new SplashRouteCallback(this, savedInstanceState));
        // Runs here and again in onResume, so fragments added after creation are also excluded
        // from GrowingIO tracking.
        ignoreFragmentsForTracking();
    }


    /**
     * finish() comes after startActivity, so this activity leaves the stack and
     * navController.finish runs through the overridden finish.
     */
    @Override
    protected void goToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the failure toast at once and runs ShowFatalRunnable 2000 ms later.
     */
    final void showFatalAndRestart() {
        showToast(R.string.fatal_fail);
        // A Handler created with no arguments posts to the looper of the calling thread.
        Handler handler = new Handler();
        handler.postDelayed(new ShowFatalRunnable(this), 2000);
    }

    /**
     * Builds the footer and controller, then picks the first tab. With push info, the draft id is
     * read as a NoticeType name, and each group of notice types opens its own tab, falling back to
     * MORE or ARTICLE and leaving a hint on the more-controller. Without push info, it opens the
     * first fixed clip and then any saved target. Missing clips show an error and no footer or
     * controller is created.
     */
    final void initNavigation(Bundle savedInstanceState) {
        ZhiyueApplication application = (ZhiyueApplication) getApplication();

        // mainScreen must exist before the push branch and openNavTarget run, because both copy or
        // pass it.
        mainScreen = MainNavigator.restoreMainMeta(getActivity(), savedInstanceState, application);
        application.openActivityDelayed(getActivity());
        application.pause();

        // Boot data loading is started before the clip checks below, so it runs even when the clip
        // data is missing.
        loadBootData();

        ClipMetaList appClips = application.getModel().getAppClips();

        if (appClips != null) {
            List<ClipMeta> fixClips = appClips.getFixClip();
            if (fixClips != null && fixClips.size() > 0) {
                // The same factory test decides SQUARE vs ARTICLE in the push ARTICLE group below.
                if (application.getUnreadCount() == AppParams.HnavType.DISTRICT.ordinal()) {
                    columnFactory = new DistrictColumnFactory();
                } else {
                    columnFactory = new DefaultColumnFactory();
                }
                // The footer gets both callbacks holding this activity and the application;
                // FixNavController then drives pages for the selected footer items.
                navState = new FixNavFooter(this.getActivity(), columnFactory, new FooterCallback(this, application), new ClipClickHandler(this, application));

                // 生成 footer的点击事件委托
                navController = new FixNavController(this.getActivity(), mainScreen, fixClips, navState, maxFixClips);
                // Push routing applies only when the draft id is a non-blank NoticeType name; for
                // a blank or unknown name, or a type with no case, no tab is selected or switched
                // here.
                PushVO si = mainScreen.getPushInfo();
                if (si != null) {
                    String data = mainScreen.getDraftId();
                    if (StringUtils.isNotBlank(data)) {
                        NoticeType noticeType = null;
                        // valueOf throws IllegalArgumentException for names outside the enum; the
                        // catch keeps noticeType null.
                        try {
                            noticeType = NoticeType.valueOf(data);
                        } catch (IllegalArgumentException e) {
                            // unknown names leave noticeType null
                        }
                        if (noticeType != null) {
                            switch (noticeType) {
                                case COUPON://优惠券
                                case SIGN_IN_NOTICE://签到
                                case SYSTEM_COMMENT_REPLY:
                                    Logger.d("FixNavActivity", "NoticeType.VIPCENTER.toString()");
                                    // The VipCenterPage carries the notice type's ordinal. It goes
                                    // straight to the VIPCENTER tab if one exists; otherwise it is
                                    // stored on the more-controller after MORE or ARTICLE is
                                    // opened.
                                    boolean hasChattingTab = navState.hasNavType(FixNavFooter.NavType.VIPCENTER);
                                    VipCenterActivity.VipCenterPage page = new VipCenterActivity.VipCenterPage(noticeType.ordinal());
                                    if (hasChattingTab) {
                                        navState.select(FixNavFooter.NavType.VIPCENTER);
                                        navController.switchTo(FixNavFooter.NavType.VIPCENTER, page);
                                    } else {
                                        // Whether clip id "1013" sits under MORE decides between
                                        // opening MORE and falling back to ARTICLE with
                                        // mainScreen.
                                        if (appClips.inMore("1013")) {
                                            navState.select(FixNavFooter.NavType.MORE);
                                            navController.switchTo(FixNavFooter.NavType.MORE, null);
                                        } else {
                                            navState.select(FixNavFooter.NavType.ARTICLE);
                                            navController.switchTo(FixNavFooter.NavType.ARTICLE, mainScreen);
                                        }
                                        navController.getMoreController().setVipCenterPage(page);
                                    }
                                    // Each handled notice group except the ARTICLE one writes
                                    // mainScreen back into the intent via DraftLauncher once
                                    // routing is done.
                                    DraftLauncher.putMetaInIntent(getActivity(), mainScreen);
                                    break;
                                case CHATTING:
                                    Logger.d("FixNavActivity", "NoticeType.CHATTING.toString()");
                                    boolean hasChatting = navState.hasNavType(FixNavFooter.NavType.CHATTING);
                                    if (hasChatting) {
                                        navState.select(FixNavFooter.NavType.CHATTING);
                                        // The push's article content equal to "group" marks the
                                        // chat as a group chat; the push task id becomes the chat
                                        // target.
                                        boolean isGroup = StringUtils.equals(si.getArticleContent(), "group");
                                        navController.switchTo(FixNavFooter.NavType.CHATTING, new ChattingListRongCloudActivity.ChattingParams(si.getTaskid(), "消息", isGroup));
                                    } else {
                                        if (appClips.inMore("1005")) {
                                            navState.select(FixNavFooter.NavType.MORE);
                                            navController.switchTo(FixNavFooter.NavType.MORE, null);
                                        } else {
                                            navState.select(FixNavFooter.NavType.ARTICLE);
                                            navController.switchTo(FixNavFooter.NavType.ARTICLE, mainScreen);
                                        }

                                        // 把taskid给我把
                                        navController.getMoreController().setCommandTaskId(si.getTaskid());
                                    }
                                    DraftLauncher.putMetaInIntent(getActivity(), mainScreen);
                                    break;
                                case CONTRIB:
                                    Logger.d("FixNavActivity", "NoticeType.COMMUNITY.toString()");
                                    boolean hasCommunity = navState.hasNavType(FixNavFooter.NavType.COMMUNITY);
                                    if (hasCommunity) {
                                        navState.select(FixNavFooter.NavType.COMMUNITY);

                                        navController.switchTo(FixNavFooter.NavType.COMMUNITY, new CommunityActivity.CommunityParams("讨论区", true, true, false,
                                                application.getModel().getUserId(), ContribFilter.Scope.ALL, true));
                                    } else {
                                        if (appClips.inMore("1003")) {
                                            navState.select(FixNavFooter.NavType.MORE);
                                            navController.switchTo(FixNavFooter.NavType.MORE, null);
                                        } else {
                                            navState.select(FixNavFooter.NavType.ARTICLE);
                                            navController.switchTo(FixNavFooter.NavType.ARTICLE, mainScreen);
                                        }

                                        // Without a COMMUNITY tab, clip "1003" is handed to the
                                        // more-controller together with true.
                                        ClipMeta contrib = appClips.getClip("1003");
                                        navController.getMoreController().setCommunityClip(contrib, true);

                                    }
                                    DraftLauncher.putMetaInIntent(getActivity(), mainScreen);
                                    break;
                                case ARTICLE:
                                case SHOPER:
                                case ORDER:
                                case GROUP_PRODUCT_NOTICE:
                                case SYSTEM_MESSAGE:
                                    Logger.d("FixNavActivity", "NoticeType.ARTICLE.toString()");
                                    // District apps show these notices on SQUARE, others on
                                    // ARTICLE, both with the original mainScreen.
                                    if (application.getUnreadCount() == AppParams.HnavType.DISTRICT.ordinal()) {
                                        navState.select(FixNavFooter.NavType.SQUARE);
                                        navController.switchTo(FixNavFooter.NavType.SQUARE, mainScreen);
                                    } else {
                                        navState.select(FixNavFooter.NavType.ARTICLE);
                                        navController.switchTo(FixNavFooter.NavType.ARTICLE, mainScreen);
                                    }
                                    break;
                            }
                        }
                    }
                } else {
                    // The first fixed clip is opened before restoring, so navItem and clipMeta
                    // already point at it if restoreNavState returns false or keeps the current
                    // selection.
                    ClipMeta firstClip = appClips.getFirstFixClip();
                    Logger.d("FixNavActivity", firstClip.getName());
                    // Maps the clip's column type to its footer tag, whose navType is both
                    // selected and opened.
                    FixNavFooter.ItemTag fc = columnFactory.findTag(firstClip.getColumnType());
                    navState.select(fc.navType);
                    openNavTarget(null, fc, firstClip, savedInstanceState);// 可以打开列表

                    // A restored target is opened only when its nav type differs from the first
                    // clip's; the first clip's type is then deselected and passed as oldNav, so
                    // leaving the main tab snapshots its params.
                    if (restoreNavState(savedInstanceState)) {

                        if (!navItem.getNavType().equals(fc.getNavType())) {
                            navState.deselect(fc.navType);
                            navState.select(navItem.navType);
                            openNavTarget(fc.navType, navItem, clipMeta, savedInstanceState);
                        }
                    }
                }
            } else {
                // Clips exist but none are fixed; navState and navController stay null.
                showError("无法获取固定导航栏目数据");
            }
        } else {
            showError("无法获取栏目数据");
        }
    }

    private void loadBootData() {
        new BootDataLoader(getApplicationContext()).load(new BootDataCallback(this));
    }

    /**
     * Returns to the first fixed clip whatever tab is selected, deselecting the current tag first.
     * A local factory is built for the lookup with the same district test as initNavigation. It
     * does nothing when the model has no clips.
     */
    public void resetToFirstFixClip() {
        ZhiyueApplication application = (ZhiyueApplication) getApplication();
        ClipMetaList appClips = application.getModel().getAppClips();
        if (appClips != null) {
            ClipMeta firstClip = appClips.getFirstFixClip();

            FixNavFooter.FooterHost columnFactory;
            if (application.getUnreadCount() == AppParams.HnavType.DISTRICT.ordinal()) {
                columnFactory = new DistrictColumnFactory();
            } else {
                columnFactory = new DefaultColumnFactory();
            }

            FixNavFooter.ItemTag fc = columnFactory.findTag(firstClip.getColumnType());
            FixNavFooter.NavType oldNav = navState.getSelectedTag().getNavType();

            navState.deselect(oldNav);
            navState.select(fc.navType);
            // oldNav is null here, so openNavTarget snapshots the main params only if
            // getMainNavType() also returns null.
            showFixClip(null, fc, firstClip);
        }
    }

    /**
     * Snapshot of the main tab's list parameters, taken when openNavTarget leaves the main nav
     * type, so returning to SQUARE or ARTICLE restores that state.
     */
    ClipListParams cachedMainTab = null;

    /**
     * Lazily copies the controller's main params on first use; the cached object itself is never
     * handed out, because openNavTarget copies it again.
     */
    private ClipListParams getCachedMainTab() {
        if (cachedMainTab == null) {
            cachedMainTab = navController.getMainParams().copy();
        }
        return cachedMainTab;
    }

    /**
     * Opens a footer target without a saved-state bundle.
     */
    public void showFixClip(FixNavFooter.NavType oldNav, FixNavFooter.ItemTag fc, ClipMeta clip) {
        openNavTarget(oldNav, fc, clip, null);
    }

    /**
     * Handles re-delivery of this activity. NAVI_TYPE defaults to -10, which matches no ordinal. A
     * SERVICEAROUND or VIPCENTER ordinal switches tabs. Any other value reads key_home_action,
     * where 1 restarts from the splash screen and every other value is ignored.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // VdsAgent is notified before super, so the analytics agent sees the intent first.
        int naviType = intent.getIntExtra("NAVI_TYPE", -10);
        if (naviType == FixNavFooter.NavType.SERVICEAROUND.ordinal()) {
            showServiceAround();
        } else if (naviType == FixNavFooter.NavType.VIPCENTER.ordinal()) {
            switchToVipCenter(true);
        } else {
            int action = intent.getIntExtra("key_home_action", 0);
            switch (action) {
                case 1:
                    goToSplash();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records fc and clip as the current target, then builds the data the new page needs by nav
     * type and calls switchTo. MYLIKE and PRIVATED are shown through the ARTICLE page with their
     * own list params. Nav types with no case get null data and a null clip; action-only types
     * keep the clip as data.
     */
    public void openNavTarget(FixNavFooter.NavType oldNav, FixNavFooter.ItemTag fc, ClipMeta clip, Bundle savedInstanceState) {
        this.navItem = fc;
        this.clipMeta = clip;
        ZhiyueApplication application = (ZhiyueApplication) getApplication();
        ZhiyueModel model = application.getModel();

        FixNavFooter.NavType newNav = fc.navType;
        // Only a move from the main nav type to another type refreshes cachedMainTab. For example,
        // going MAIN→COMMUNITY snapshots, COMMUNITY→ARTICLE does not, so ARTICLE later opens with
        // the MAIN state.
        if (oldNav == navController.getMainNavType() && newNav != navController.getMainNavType()) {
            this.cachedMainTab = navController.getMainParams().copy();
        }

        // Types without own data get the clip meta itself
        Object data = clip;
        switch (newNav) {
            case SQUARE:
            case ARTICLE:
                // Each open gets its own copy, so changes made by the page do not alter
                // cachedMainTab.
                data = getCachedMainTab().copy();
                break;
            case MAIN:
                // May be null if MainController cannot build params from the clip.
                data = resolveMainData(clip);
                break;
            case COMMUNITY:
                // The contrib feedback for the current user decides the last CommunityParams flag.
                AppCounts cts = model.getAppCountsManager().getAppCounts(model.getUserId());
                MyFeedback feedback = null;
                if (cts != null) {
                    feedback = cts.getContrib();
                }
                String title = "讨论区";
                if (StringUtils.isNotBlank(fc.getTitle())) {
                    title = fc.getTitle();
                }
                // Ternary precedence makes the last flag (feedback == null ||
                // feedback.noMessage()) ? false : true, so it is true only when feedback exists
                // and noMessage() is false.
                data = new CommunityActivity.CommunityParams(title, true, true, false, model.getUserId(),
                        ContribFilter.Scope.ALL, feedback == null || feedback
                        .noMessage() ? false : true);
                break;
            case MYLIKE:
                // With no clip, the page gets a plain copy of mainScreen. With a clip, the copy is
                // reset to that clip's id, tags and params as a MYLIKE feed, with false as the
                // sixth argument where PRIVATED passes true, and marked to load from cache.
                if (clip == null) {
                    data = mainScreen.copy();
                } else {
                    CardLink.ShowType st = CardLink.ShowType.getType(clip.getShowType(), application.getCardShowType());
                    data = mainScreen.copy().reset(clip.getId(), clip.getFirstTag(), clip.getName(), FeedSource.FeedType.MYLIKE_FEED, st, false,
                            clip.getTags(), clip.getSub(),
                            clip.isLbs(), clip.getParams()).withFromCache(true);
                }
                // The switch goes to ARTICLE, while navItem keeps the MYLIKE tag for saving.
                newNav = FixNavFooter.NavType.ARTICLE;
                break;
            case PRIVATED:
                if (clip == null) {
                    data = mainScreen.copy();
                } else {
                    CardLink.ShowType st = CardLink.ShowType.getType(clip.getShowType(), application.getCardShowType());
                    data = mainScreen.copy().reset(clip.getId(), clip.getFirstTag(), clip.getName(), FeedSource.FeedType.CLIP_FEED, st, true,
                            clip.getTags(), clip.getSub(),
                            clip.isLbs(), clip.getParams()).withFromCache(true);
                }
                newNav = FixNavFooter.NavType.ARTICLE;

                break;
            case SP:
                // The page receives only the footer item's title.
                data = new com.dormevio.zhiyue.android.view.activity.sp.SpCatsActivity.SpCatsParams(fc.getTitle());
                break;
            case TOPIC:
                // Topic pages get a three-item list: clip id, then htext or the clip name when
                // htext is empty, then the sort value; clip must be non-null here.
                List<String> args = new ArrayList<String>(3);
                args.add(clip.getId());
                String htext = clip.getHtext();
                args.add(TextUtils.isEmpty(htext) ? clip.getName() : htext);
                args.add(clip.getSort());
                data = args;
                break;
            case CHATTING:
                String title1 = "消息";
                if (StringUtils.isNotBlank(fc.getTitle())) {
                    title1 = fc.getTitle();
                }
                data = new ChattingListRongCloudActivity.ChattingParams(null, title1, false);
                break;
            case STREET:
                // Street records its statistic choice and opens with no clip and no data.
                ZhiyueApplication.appInstance.getDataStatistic().setCurruntSt("st_choose", null);
                clip = null;
                data = null;
                break;
            case PLUGIN:
                break;
            case SEACH:
                break;
            case POST:
                break;
            case QRSCAN:
                break;
            case ORDER:
                break;
            case SHAREAPP:
                break;
            // Any other nav type is opened with null data, so its page must not depend on the
            // clip.
            default:
                clip = null;
                data = null;
                break;
        }
        // savedInstanceState is non-null only on the initNavigation path, so pages can restore
        // themselves there.
        navController.switchTo(newNav, data, savedInstanceState);
    }

    /**
     * Converts a clip to list params with the bottom area hidden; a null from MainController is
     * passed through unchanged.
     */
    private Object resolveMainData(ClipMeta clip) {
        ClipListParams params = MainController.fromClipMeta(clip);
        if (params != null) {
            params.setShowBottom(false);
        }
        return params;
    }

    public void refreshNav() {
        navController.refreshNav();
    }

    public NavPage getPageFor(FixNavFooter.NavType type) {
        return navController.getPage(type);
    }

    /**
     * The branches are tried in order and only one runs. Tencent codes are forwarded first and
     * independently. A successful requestTougao result (resp 1) reloads the page and reopens an
     * editor. Login results re-route tabs. Codes 207/208 (only with RESULT_OK) and 209 reach the
     * guide dialog and controller. 501/502 reach the input bar. Anything unmatched goes to
     * navController.
     */
    @Override
    protected void onActivityResult(int req, int resp, Intent data) {
        // These three request codes go to Tencent.onActivityResultData, and the if-chain below
        // still runs.
        if (req == 11101 ||
                req == 10104 ||
                req == 10103) {
            Tencent.onActivityResultData(req, resp, data, null);
        }
        // A requestTougao result with any resp other than 1 matches no later branch, because none
        // tests req 1, so it ends in the final else.
        if (requestTougao == req && resp == 1) {
            if (navController != null) {
                navController.reloadCurrent();
            }
            // With pendingClipId "abc", a result of 1 reloads the current page and calls
            // openTougaoFor("abc"). With a blank id, TougaoActivity starts with resp and the
            // more-controller.
            if (StringUtils.isNotBlank(pendingClipId)) {
                openTougaoFor(pendingClipId);
            } else {
                TougaoActivity.start(getActivity(), resp, navController.getMoreController());
            }
        } else if (req == REQ_CHAT_LOGIN) {
            // resp 1 counts as login success; any other value makes switchToVipCenter put back the
            // previous tab.
            if (resp == 1) {
                switchToVipCenter(true);
            } else {
                switchToVipCenter(false);
            }
        } else if (req == REQ_REFRESH && resp == Activity.RESULT_OK) {
            if (navController != null) {
                navController.reloadCurrent();
            }
        } else if (req == REQ_VIP_LOGIN) {
            // On success, switchToChatting runs before fixFooterCallback.onSwitched, so the
            // callback sees the new selection.
            if (resp == 1) {
                switchToChatting(true);
                if (fixFooterCallback != null) {
                    fixFooterCallback.onSwitched();
                }
            } else {
                switchToChatting(false);
            }
        } else if (req == REQ_COMMUNITY_LOGIN) {
            // After the tab switch, the same result also goes to navController, unlike the
            // REQ_CHAT_LOGIN and REQ_VIP_LOGIN branches.
            if (resp == 1) {
                switchToVipCenter(true);
                if (fixFooterCallback != null) {
                    fixFooterCallback.onSwitched();
                }
            } else {
                switchToVipCenter(false);
            }
            if (navController != null) {
                navController.onActivityResult(req, resp, data);
            }
        } else if (((req == 208 || req == 207) &&
                resp == Activity.RESULT_OK) ||
                req == 209) {

            // The guide dialog gets the result only while it is visible; navController gets it
            // regardless.
            if (guideDialog != null && guideDialog.isVisible()) {
                guideDialog.onActivityResult(req, resp, data);
            }

            if (navController != null) {
                navController.onActivityResult(req, resp, data);
            }
        } else if (req == NavigationHandlerImpl.secondaryRequestCode) {
            // Results for NavigationHandlerImpl's secondary request code go to LinkNavigator and
            // not to the controller.
            LinkNavigator.onActivityResult(this.getActivity(), req, resp);
        } else if (req == 501
                || req == 502) {
            // 501 and 502 belong to the input bar's own launches.
            inputController.onActivityResult(req, resp, data);
        } else {
            // Covers every other code, including unsuccessful requestTougao results.
            if (navController != null) {
                navController.onActivityResult(req, resp, data);
            }
        }
    }

    /**
     * Looks up the clip in the app model; the clip must exist, because its type is read without a
     * null check.
     */
    final void openTougaoFor(String clipId) {
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        ZhiyueModel zhiyueModel = application.getModel();
        ClipMetaList clipList = zhiyueModel.getAppClips();
        ClipMeta clip = clipList.getClip(clipId);

        // Subject items open SubjectPostActivity for result with REQ_SUBJECT_POST. Other clips
        // open TougaoEditor on a fresh draft stamped with the current time and
        // UploadStat.UN_PROCESS.
        int columnType = clip.getType();
        if (columnType == ClipMeta.ColumnType.subjectItem.ordinal()) {
            SubjectPostActivity.startForResult(getActivity(), clipId, "20000", REQ_SUBJECT_POST);
        } else {
            // If TougaoEditor.open throws, the exception is caught and nothing else happens.
            try {
                TougaoEditor.open(getActivity(), new TougaoDraft(System.currentTimeMillis(),
                        "", UploadStat.UN_PROCESS, "", "20000",
                        null), clipId, "");
            } catch (Exception e) {
            }
        }
    }


    /**
     * Runs only when the model has clips. On success it deselects the current tab and opens
     * VIPCENTER, or falls back to MORE/ARTICLE and clears the more-controller's VIP page. On
     * failure it re-selects the previous tab and reopens it, using mainScreen when that tab is
     * ARTICLE.
     */
    private void switchToVipCenter(boolean loginSuccess) {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        ZhiyueModel zhiyueModel = app.getModel();
        ClipMetaList fixClips = zhiyueModel.getAppClips();

        if (fixClips != null && fixClips.size() > 0) {
            // The current tab is read before any deselect, so the failure path can put it back.
            FixNavFooter.NavType oldNav = navState.getSelectedTag().getNavType();

            if (loginSuccess) {
                navState.deselect(oldNav);
                if (navState.hasNavType(FixNavFooter.NavType.VIPCENTER)) {
                    navState.select(FixNavFooter.NavType.VIPCENTER);

                    navController.switchTo(FixNavFooter.NavType.VIPCENTER, null);
                } else {
                    if (fixClips.inMore("1013")) {
                        navState.select(FixNavFooter.NavType.MORE);
                        navController.switchTo(FixNavFooter.NavType.MORE, null);
                    } else {
                        navState.select(FixNavFooter.NavType.ARTICLE);
                        navController.switchTo(FixNavFooter.NavType.ARTICLE, mainScreen);
                    }
                    navController.getMoreController().setVipCenterPage(null);
                }
            } else {
                navState.select(oldNav);
                if (navState.hasNavType(FixNavFooter.NavType.VIPCENTER)) {
                    navState.deselect(FixNavFooter.NavType.VIPCENTER);

                    if (oldNav == FixNavFooter.NavType.ARTICLE) {
                        navController.switchTo(oldNav, mainScreen);
                    } else {
                        navController.switchTo(oldNav, null);
                    }
                } else {
                    // With no VIPCENTER tab and "1013" under MORE, MORE is deselected and ARTICLE
                    // opens with null data; the previous tab stays selected from the line above.
                    if (fixClips.inMore("1013")) {
                        navState.deselect(FixNavFooter.NavType.MORE);
                        navController.switchTo(FixNavFooter.NavType.ARTICLE, null);
                    } else {
                        navState.select(FixNavFooter.NavType.ARTICLE);
                        navController.switchTo(FixNavFooter.NavType.ARTICLE, mainScreen);
                    }
                }
            }
        }
    }

    /**
     * Same pattern as switchToVipCenter but for CHATTING, with "1005" as the MORE check and the
     * more-controller's command task id cleared on the fallback path.
     */
    private void switchToChatting(boolean loginSuccess) {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        ZhiyueModel zhiyueModel = app.getModel();
        ClipMetaList fixClips = zhiyueModel.getAppClips();

        if (fixClips != null && fixClips.size() > 0) {
            FixNavFooter.NavType oldNav = navState.getSelectedTag().getNavType();

            // 选择聊天
            if (loginSuccess) {
                // On success the chatting tab's title comes from the factory tag for
                // ColumnType.chatting, defaulting to "消息" when blank; the chat is opened with no
                // target and not as a group.
                navState.deselect(oldNav);
                if (navState.hasNavType(FixNavFooter.NavType.CHATTING)) {
                    FixNavFooter.ItemTag ft = columnFactory.findTag(ClipMeta.ColumnType.chatting);
                    String title = "消息";
                    if (StringUtils.isNotBlank(ft.getTitle())) {
                        title = ft.getTitle();
                    }
                    ChattingListRongCloudActivity.ChattingParams data = new ChattingListRongCloudActivity.ChattingParams(null,
                            title, false);
                    navState.select(FixNavFooter.NavType.CHATTING);
                    navController.switchTo(FixNavFooter.NavType.CHATTING, data);
                } else {
                    if (fixClips.inMore("1005")) {
                        navState.select(FixNavFooter.NavType.MORE);
                        navController.switchTo(FixNavFooter.NavType.MORE, null);
                    } else {
                        navState.select(FixNavFooter.NavType.ARTICLE);
                        navController.switchTo(FixNavFooter.NavType.ARTICLE, mainScreen);
                    }
                    navController.getMoreController().setCommandTaskId(null);

                }
            } else {
                // On failure the previous tab is re-selected and the CHATTING item deselected, so
                // only one tab stays selected.
                navState.select(oldNav);
                if (navState.hasNavType(FixNavFooter.NavType.CHATTING)) {
                    navState.deselect(FixNavFooter.NavType.CHATTING);
                    if (oldNav == FixNavFooter.NavType.ARTICLE) {
                        navController.switchTo(oldNav, mainScreen);
                    } else {
                        navController.switchTo(oldNav, null);
                    }
                } else {
                    // Same fallback as the VIP case: with "1005" under MORE, MORE is deselected
                    // and ARTICLE opens with null data.
                    if (fixClips.inMore("1005")) {
                        navState.deselect(FixNavFooter.NavType.MORE);
                        navController.switchTo(FixNavFooter.NavType.ARTICLE, null);
                    } else {
                        navState.select(FixNavFooter.NavType.ARTICLE);
                        navController.switchTo(FixNavFooter.NavType.ARTICLE, mainScreen);
                    }
                }
            }
        }
    }

    /**
     * The current tab is deselected even when no SERVICEAROUND tab exists, in which case no tab is
     * selected and the shown page does not change.
     */
    private void showServiceAround() {
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        ZhiyueModel zhiyueModel = application.getModel();
        ClipMetaList fixClips = zhiyueModel.getAppClips();

        if (fixClips != null && fixClips.size() > 0) {
            FixNavFooter.NavType oldNav = navState.getSelectedTag().getNavType();
            navState.deselect(oldNav);
            if (navState.hasNavType(FixNavFooter.NavType.SERVICEAROUND)) {
                navState.select(FixNavFooter.NavType.SERVICEAROUND);
                navController.switchTo(FixNavFooter.NavType.SERVICEAROUND, null);
            }
        }
    }

    public void btnActionHeaderRight0(View button) {

    }

    /**
     * super runs first, then the controller writes its state, then navItem and clipMeta are saved
     * as JSON.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (navController != null) {
            navController.onSaveInstanceState(outState);
        }
        saveNavState(outState);
    }

    /**
     * The current page gets the key first; only an unconsumed key reaches the default handling,
     * such as back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (navController != null) {
            if (navController.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (navController != null) {
            navController.onResume();
        }
        ignoreFragmentsForTracking();
    }

    /**
     * Controller pages and the guide dialog are released before super. dismissAllowingStateLoss
     * avoids the IllegalStateException that dismiss would throw after state is saved.
     */
    @Override
    protected void onDestroy() {
        if (navController != null) {
            navController.onDestroy();
        }
        if (guideDialog != null) {
            guideDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    /**
     * Every finish, including the one from goToSplash, lets the controller wind down first.
     */
    @Override
    public void finish() {
        if (navController != null) {
            navController.finish();
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (navController != null) {
            navController.onPause();
        }

        // Only while finishing, the badge registry is cleared and then refilled with the listeners
        // from MenuItemIconBinder.
        if (isFinishing()) {
            ZhiyueApplication application = ZhiyueApplication.getInstance();
            BadgeListenerRegistry settings = application.getSettings();
            if (settings != null) {
                // The list is fetched before clear() runs, and those listeners are the only ones
                // registered afterwards.
                List<BadgeViewListener> resetList = MenuItemIconBinder.getListeners();
                settings.clear();
                if (resetList != null && resetList.size() > 0) {
                    for (BadgeViewListener menuItem : resetList) {
                        settings.register(menuItem);
                    }
                }
            }
        }
    }

    /**
     * Writes the target as JSON under TAG_NAV_DATA and TAG_CLIP_META, skipping nulls. Any
     * exception is caught, so the bundle may simply lack a key.
     */
    private void saveNavState(Bundle outState) {
        try {
            if (navItem != null) {
                String data = JsonUtils.ImageDraftJson.toJson(navItem);
                outState.putString("TAG_NAV_DATA", data);
            }
            if (clipMeta != null) {
                String clip = JsonUtils.ImageDraftJson.toJson(clipMeta);
                outState.putString("TAG_CLIP_META", clip);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns false for a null bundle, a blank or unparseable item, a blank clip with a non-MORE
     * item, or any exception. For a MORE item with no clip, it sets navItem and clears clipMeta.
     */
    private boolean restoreNavState(Bundle savedInstanceState) {
        try {
            if (savedInstanceState == null) return false;
            String ni = savedInstanceState.getString("TAG_NAV_DATA");
            if (StringUtils.isBlank(ni)) return false;
            FixNavFooter.ItemTag restored = JsonUtils.HttpRequestHelper.fromJson(ni, FixNavFooter.ItemTag.class);
            if (restored == null) return false;
            String cli = savedInstanceState.getString("TAG_CLIP_META");
            if (StringUtils.isBlank(cli)) {
                if (restored.getNavType().equals(FixNavFooter.NavType.MORE)) {
                    navItem = restored;
                    clipMeta = null;
                    return true;
                } else {
                    return false;
                }
            }
            // Parsed with HttpRequestHelper, while saving used ImageDraftJson; both must agree on
            // the JSON form.
            ClipMeta tp = JsonUtils.HttpRequestHelper.fromJson(cli, ClipMeta.class);
            // PLUGIN, SEACH, POST and QRSCAN still return true but leave navItem and clipMeta as
            // they were. In initNavigation they stay the first clip's values, the nav types match,
            // and nothing is reopened.
            switch (restored.navType) {
                // action-only entries keep the current selection
                case PLUGIN:
                case SEACH:
                case POST:
                case QRSCAN:
                    break;
                default:
                    clipMeta = tp;
                    navItem = restored;
                    break;
            }
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    public FixNavFooter getSelectedNavState() {
        return navState;
    }

    /**
     * Created in initContent; all emoticon, keyboard and footer callbacks below assume it exists.
     */
    public InputController inputController;

    /**
     * Inserts the clicked emoticon at the input bar's cursor.
     */
    @Override
    public void onEmoticonClicked(Emoticon emoticon) {
        inputController.insertEmoticon(emoticon);
    }

    @Override
    public void onEmoticonBackspaceClicked(View v) {
        inputController.backspace();
    }

    public InputController getInputController() {
        return inputController;
    }

    /**
     * Input view height plus bottom space, as computed by updateFooterHeight;
     * onSoftKeyboardChanged compares it with the keyboard height.
     */
    int footerHeight;

    /**
     * For the first two calls the view height is replaced by 96. With bottomSpaceHeight 40, the
     * first call stores 96 + 40 = 136; a later call with a measured height of 120 stores 160.
     */
    public void updateFooterHeight(int bottomSpaceHeight) {
        int contentViewHeight = getInputController().getInputView().getHeight();
        if (scrollAdjustCount < 2) {
            contentViewHeight = 96;
            scrollAdjustCount++;
        }
        footerHeight = contentViewHeight + bottomSpaceHeight;
    }

    /**
     * When the keyboard shows, it may scroll a topic list, hides the fixed footer and aligns the
     * input bar to the bottom. When it hides, the footer returns and the input bar is reset.
     */
    @Override
    public void onSoftKeyboardChanged(boolean visible, int h, int keyboardHeight) {
        if (visible) {
            // Scrolls only when the current page is a TopicMainBlock and footerHeight exceeds the
            // keyboard height.
            boolean shouldScroll = navController.getCurrentPage() instanceof TopicMainBlock
                    && footerHeight > keyboardHeight;
            if (shouldScroll) {
                // First argument = input height + (footerHeight − keyboardHeight) + 100. For
                // example, 50 + (900 − 700) + 100 = 350, with 100 as the second argument.
                int bottomSpaceHeight = getInputController().getInputView().getHeight();
                ((TopicMainBlock) navController.getCurrentPage()).getListView()
                        .getInnerView().smoothScrollBy(bottomSpaceHeight + (footerHeight - keyboardHeight) + 100, 100);
            }
            findViewById(R.id.lay_nav_fix_footer).setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Anchors the input bar to the parent's bottom once the footer is gone.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.footer);
            inputController.getRootView().setLayoutParams(params);
        } else {
            // Restores the footer before the input controller handles the keyboard hiding.
            findViewById(R.id.lay_nav_fix_footer).setVisibility(View.VISIBLE);
            inputController.onKeyboardHidden();
        }
    }

    /**
     * Shows the fixed footer again and returns the input bar to its default view.
     */
    @Override
    public void onFooterShown() {
        findViewById(R.id.lay_nav_fix_footer).setVisibility(View.VISIBLE);
        inputController.resetInputView();
    }

    private void ignoreFragmentsForTracking() {
        GrowingIO gIO = GrowingIO.getInstance();
        FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Returns early when GrowingIO has no instance or the fragment manager reports no
        // fragments.
        if (gIO == null || fragments == null || fragments.size() <= 0) {
            return;
        }
        // getFragments() can contain null slots, which are skipped.
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            gIO.ignoreFragment(getActivity(), fragment);
        }
    }

    /**
     * Query task that sends a location to the model's traceLbs.
     */
    static class LbsTraceTask extends QueryTask<QueryTask.Result> {

        private AMapLocation location;

        public LbsTraceTask(AMapLocation location) {
            super();
            this.location = location;
        }

        @Override
        protected void query(QueryTask<QueryTask.Result>.Result result) throws Exception {
            // Builds "longitude,latitude" with Double.toString; for longitude 116.4 and latitude
            // 39.9 it sends "116.4,39.9". location must be non-null.
            String loc = Double.toString(location.getLongitude()) + "," + Double.toString(location.getLatitude());
            ZhiyueApplication.getInstance().getModel().traceLbs(loc);
        }
    }
}
