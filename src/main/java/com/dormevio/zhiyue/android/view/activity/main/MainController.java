/*
 * Drives the main column screen. init reads a ClipListParams and builds the sliding menu, the
 * shared CardOpener context, the article repository and the sub-column bar. It then calls reload,
 * which resets the params, redraws the header and column bar, and swaps column controllers by
 * calling leave on the old one and enter on the new. getCurrentController picks a controller from
 * the current params and creates each one lazily, then caches it, so lifecycle hooks and several
 * activity results reach whichever controller the params now select. Request codes are fields that
 * the offset constructor shifts, and onActivityResult matches results against them to refresh
 * lists, start draft editors or forward results to the community, coupon and second-hand
 * controllers. init must run before the other hooks, because they read feedParams and the objects
 * init builds.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardLink.ShowType;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.Tag;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ResourceUtil;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;
import com.dormevio.zhiyue.android.view.activity.admin.PublishActivity;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoLauncher;
import com.dormevio.zhiyue.android.view.activity.chatting.ChatController;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingUtils;
import com.dormevio.zhiyue.android.view.activity.common.ActivityController;
import com.dormevio.zhiyue.android.view.activity.common.ProgressHandler;
import com.dormevio.zhiyue.android.view.activity.helpers.SlidingMenuFactory;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.activity.main.card.CardColumnController;
import com.dormevio.zhiyue.android.view.activity.main.grid.GridColumnController;
import com.dormevio.zhiyue.android.view.activity.main.list.ListColumnController;
import com.dormevio.zhiyue.android.view.activity.main.sub.CommunityController;
import com.dormevio.zhiyue.android.view.activity.main.sub.CouponController;
import com.dormevio.zhiyue.android.view.activity.main.sub.ForumController;
import com.dormevio.zhiyue.android.view.activity.main.sub.GroupController;
import com.dormevio.zhiyue.android.view.activity.main.sub.OrderController;
import com.dormevio.zhiyue.android.view.activity.main.sub.ProductController;
import com.dormevio.zhiyue.android.view.activity.main.sub.SecondHandListDelegate;
import com.dormevio.zhiyue.android.view.activity.main.sub.SecondHandTabController;
import com.dormevio.zhiyue.android.view.activity.order.OrderDetailEditActivity;
import com.dormevio.zhiyue.android.view.activity.order.street.StreetClips;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;
import com.dormevio.zhiyue.android.view.navigation.NavigationCallbacks;
import com.dormevio.zhiyue.android.view.navigation.SlidingMenuHelper;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.slidingmenu.lib.SlidingMenu;

import java.util.List;
import java.util.Map;

/**
 * Acts both as a FeedSource, whose reload switches the shown column, and as the
 * NavigationCallbacks handed to the NavigationHandlerImpl that getNavHelper builds.
 */
public class MainController extends ActivityController implements FeedSource, NavigationCallbacks {
    /**
     * The one params object for this screen. reload changes it in place through reset, and each
     * column controller receives this same reference when it is created.
     */
    ClipListParams feedParams;
    SlidingMenu slidingMenu;
    SlidingMenuHelper slidingHelper;
    ZhiyueModel zhiyueModel;
    /**
     * Set only when init registers uiUpdateReceiver, so onDestroy unregisters at most once.
     * Android throws IllegalArgumentException when a receiver that is not registered is
     * unregistered.
     */
    private boolean receiverRegistered = false;

    /**
     * Kept from init and handed to the second-hand tab controller when that controller is created;
     * onDestroy clears it.
     */
    Bundle savedState = null;
    /**
     * Becomes true only at the end of an init that returns true.
     */
    boolean viewReady = false;

    /**
     * Read by updateColumnBar on every header redraw. menuEnabled, menuSwipe and menuReverse are
     * read only when init builds the SlidingMenuHelper, so their setters matter only when called
     * before init.
     */
    private boolean headerBackVisible = true;
    private boolean menuEnabled = true;
    private boolean menuSwipe = true;
    private boolean menuReverse = false;

    /**
     * Created together with the controller, but registered only in init, and only for FORUM
     * columns.
     */
    private BroadcastReceiver uiUpdateReceiver = new UiUpdateReceiver(this);

    public MainController(Activity activity) {
        super(activity, null);
    }

    public MainController(Activity activity, View v) {
        super(activity, v);
    }

    /**
     * Field initializers run before this body, so each offset is added to the base value. With
     * offset 100, requestFeed becomes 101, requestChat 102 and requestSecondHandDraftC 127. The
     * literal 21 passed in getNavHelper and the literal 24 used by the second-hand launches are
     * not shifted.
     */
    public MainController(Activity activity, View v, int offset) {
        super(activity, v);
        requestFeed += offset;

        requestChat += offset;
        requestPublish += offset;
        requestTougao += offset;
        requestSearch += offset;
        requestGroup += offset;
        requestBindPhone += offset;
        requestVipCenter += offset;

        requestChatAccess += offset;
        requestAdminChat += offset;
        requestOrderEdit += offset;
        requestCommunity1 += offset;

        requestCommunity2 += offset;
        requestCommunity3 += offset;
        requestCommunity4 += offset;
        requestCommunity5 += offset;
        requestCommunity6 += offset;
        requestCommunity7 += offset;
        requestOrderDetailEdit += offset;
        requestCoupon += offset;
        requestSecondHandDraftA += offset;
        requestSecondHandDraftB += offset;
        requestSecondHandDraftC += offset;
    }

    /**
     * Shared context handed to every column controller. init builds it before any controller can
     * be created.
     */
    protected CardOpener columnContext;
    protected ArticleRepository dataRepo;

    protected ViewGroup contentContainer;

    /**
     * Base request codes before any offset. With offset 0, requestFeed is 1. A requestFeed result
     * that no earlier branch of onActivityResult matches therefore reaches the requestCode ==
     * requestFeed branch at the end.
     */
    protected int requestFeed = 1;

    /**
     * Base values: chat 2, group 3, publish 4, tougao 5, search 6, bind phone 7, VIP center 8,
     * chat access 9, admin chat 10, order edit 11, community 12 through 18, order detail edit 19,
     * coupon 20, and second-hand drafts 25, 26 and 27. The seven community codes are consecutive,
     * which the range test in onActivityResult relies on.
     */
    protected int requestChat = 3 - 1;
    protected int requestPublish = 5 - 1;
    protected int requestTougao = 6 - 1;
    protected int requestSearch = 7 - 1;
    protected int requestGroup = 4 - 1;
    protected int requestBindPhone = 8 - 1;
    protected int requestVipCenter = 9 - 1;
    protected int requestChatAccess = 10 - 1;
    protected int requestAdminChat = 11 - 1;
    protected int requestOrderEdit = 12 - 1;
    protected int requestCommunity1 = 13 - 1;
    protected int requestCommunity2 = 14 - 1;
    protected int requestCommunity3 = 15 - 1;
    protected int requestCommunity4 = 16 - 1;
    protected int requestCommunity5 = 17 - 1;
    protected int requestCommunity6 = 18 - 1;
    protected int requestCommunity7 = 19 - 1;
    protected int requestOrderDetailEdit = 20 - 1;
    protected int requestCoupon = 21 - 1;
    protected int requestSecondHandDraftA = 26 - 1;
    protected int requestSecondHandDraftB = 27 - 1;
    protected int requestSecondHandDraftC = 28 - 1;

    /**
     * Created only for showSubs screens, in init, with the controller that is current at that
     * moment.
     */
    protected DraftLauncher feedLoader;
    /**
     * True while init runs, so the reload that init performs never counts as a switch within the
     * same show type.
     */
    private boolean initialLoad = true;
    /**
     * Passed to every column controller. resumeCurrentController asks it whether a reload is
     * pending.
     */
    private MainCallbacks columnListener = new MainCallbacks();
    /**
     * getCurrentController creates these controllers lazily and reuses them for the life of the
     * screen, one per kind. The LIEFTPIC_LIST, RIGHTPIC_LIST and SPTOPIC instances are built with
     * identical arguments but are cached separately.
     */
    protected ListColumnController listPicController = null;
    protected ListColumnController rightPicController = null;
    protected ListColumnController spTopicController = null;
    protected ListColumnController gridPicController = null;
    protected ListColumnController listController = null;
    protected CommunityController communityController = null;
    protected ForumController forumController = null;
    protected CardColumnController cardController = null;
    protected GridColumnController gridController = null;
    protected GridColumnController gridNoTitleController = null;
    protected OrderController orderController = null;
    protected SecondHandTabController spController = null;
    /**
     * Receives onResume, onPause, onDestroy and state saving directly whenever it exists, whether
     * or not it is the current controller.
     */
    protected SecondHandListDelegate secondHandController;
    protected SubColumnBar subColumnBar = null;
    protected CouponController couponController = null;

    /**
     * Assigned only by setRefreshButton, which reload calls.
     */
    protected ImageButton refreshButton;
    protected ProgressHandler progressHandler;

    protected ProductController productController = null;
    protected GroupController groupController = null;

    protected NavigationHandlerImpl navHelper;

    @Override
    public boolean isViewReady() {
        return viewReady;
    }

    public void setFeedParams(ClipListParams clpf) {
        this.feedParams = clpf;
    }

    public ClipListParams getFeedParams() {
        return feedParams;
    }

    public void setMenuReverse(boolean slidingMenuReverse) {
        this.menuReverse = slidingMenuReverse;
    }

    public void setMenuSwipe(boolean slidingMenuSwipe) {
        this.menuSwipe = slidingMenuSwipe;
    }

    public void setMenuEnabled(boolean slidingEnabled) {
        this.menuEnabled = slidingEnabled;
    }

    /**
     * Has no effect while slidingMenu is null, that is, before init or when the params hide the
     * bottom bar.
     */
    public void enableMenuTouch() {
        if (slidingMenu != null)
            slidingMenu.setTouchModeAbove(2);
    }

    public void setHeaderBackVisible(boolean headerBackVisible) {
        this.headerBackVisible = headerBackVisible;
    }

    /**
     * Built on the first call and then cached, so it captures the request code values at that
     * moment, already shifted by the offset constructor. The last argument, 21, is passed as a
     * literal.
     */
    public NavigationHandlerImpl getNavHelper() {
        if (navHelper == null) {
            navHelper = new NavigationHandlerImpl(getActivity(), this, requestChat, requestTougao, requestPublish,
                    requestSearch, requestBindPhone, requestVipCenter, requestOrderEdit,
                    21);
        }
        return navHelper;
    }

    public void disableMenuTouch() {
        if (slidingMenu != null)
            slidingMenu.setTouchModeAbove(0);
    }

    /**
     * Returns false without building anything when neither setFeedParams nor param supplied
     * params. Otherwise the build order is fixed: columnContext, contentContainer and subColumnBar
     * must exist before updateHeader, because updateColumnBar calls getCurrentController, which
     * creates the first column controller with them.
     */
    @Override
    public boolean init(Bundle savedInstanceState, Object param) {
        super.init(savedInstanceState, param);

        // Reset here so that the reload below passes sameShowType false, even when init runs more
        // than once.
        initialLoad = true;

        savedState = savedInstanceState;
        ZhiyueApplication application = (ZhiyueApplication) this.getApplication();

        BitmapLoader2 imageCache = application.getImageCache();
        LayoutInflater layoutInflater = (LayoutInflater) this.getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        zhiyueModel = application.getModel();

        // Params set through setFeedParams before init take priority. Otherwise param is cast to
        // ClipListParams and the result of its copy() is kept.
        if (feedParams == null) {
            if (param == null)
                return false;

            feedParams = ((ClipListParams) param).copy();
        }

        // There are three cases. A hidden bottom bar gives no menu. Bottom bar plus subs builds a
        // menu and a SlidingMenuHelper wired to the navigation handler. Bottom bar without subs
        // uses the factory's default menu and leaves slidingHelper null.
        if (!feedParams.isShowBottom()) {
            slidingMenu = null;
        } else if (feedParams.isShowSubs()) {
            slidingMenu = new SlidingMenu(getActivity());
            slidingHelper = new SlidingMenuHelper(getActivity(), slidingMenu, getNavHelper(),
                    menuEnabled, menuSwipe, menuReverse);
        } else {
            slidingMenu = new SlidingMenuFactory(getActivity()).createDefaultMenu();
        }

        // On the first init, refreshButton is still null here. setRefreshButton, reached through
        // reload below, later hands the button to progressHandler through setButton.
        progressHandler = new ProgressHandler(refreshButton,
                (ProgressBar) findViewById(R.id.header_progress));

        columnContext = new CardOpener(getActivity(), application, imageCache, layoutInflater,
                zhiyueModel, getActivity().getResources(), requestFeed, slidingHelper,
                progressHandler);

        dataRepo = new ArticleRepository(zhiyueModel);

        contentContainer = (ViewGroup) findViewById(R.id.main_content);
        subColumnBar = new SubColumnBar(activity.getLayoutInflater(),
                (RelativeLayout) findViewById(R.id.sub_column_layout),
                (ViewGroup) findViewById(R.id.sub_column_root),
                (ImageView) findViewById(R.id.sub_column_right_img), new TagSelectListener(
                        this));

        // Runs before reload, so the header and column bar are first drawn from the params as
        // passed in; reload then draws them again.
        updateHeader();

        if (feedParams.isShowSubs()) {
            MenuItemIconBinder.bind(columnContext.context, (ImageView) findViewById(R.id.header)
                    .findViewById(R.id.cue));
        }

        boolean ownOnly = feedParams.isOwnOnly();
        // Passes false for fromCache whatever the params held, so reload sets fromCache to false
        // before it chooses and enters the first controller.
        reload(feedParams.getShowType(), feedParams.getTitle(), feedParams.getFeed(),
                feedParams.getClipId(), feedParams.getTag(), feedParams.getSort(),
                feedParams.getSub(), feedParams.isLbs(), feedParams.isShowTags(), ownOnly,
                feedParams.getTags(), false, feedParams.getParams());

        chatController = new ChatController(getActivity(), requestGroup, requestSearch,
                requestChatAccess);

        // Only a subs screen marks its column in the navigation handler, tries to open a draft
        // through DraftLauncher, and then calls the application's openActivityDelayed and pause.
        if (feedParams.isShowSubs()) {
            getNavHelper().setCurrentColumn(feedParams.getClipId());
            feedLoader = new DraftLauncher((ClipListParams) param, this.getActivity(),
                    getCurrentController(), this, chatController);
            feedLoader.tryOpenDraft();

            Logger.d("MainActivityController", "THREAD ID = " + Thread.currentThread().getId());

            application.openActivityDelayed(this.getActivity());
            application.pause();
        }

        final View appHome = findViewById(R.id.btn_app_home);
        final ZhiyueApplication app = application;
        // The home button appears only in portal mode. Otherwise it is hidden and gets no
        // listener.
        if (application.isPortalMode()) {
            appHome.setVisibility(View.VISIBLE);
            appHome.setOnClickListener(new AppHomeClickListener(this, app));
        } else {
            appHome.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_open_menu).setOnClickListener(new OpenMenuClickListener(this));
        ((HorizontalScrollView) findViewById(R.id.sub_column_view))
                .setOnTouchListener(new SubColumnTouchListener(this));

        // Starts the background task only while the model holds no value yet, so a later init does
        // not start it again.
        if (zhiyueModel.getMyArticleReverseManager().myArticleReverse == null) {
            new MyArticleReverseTask(this).execute();
        }

        // Set only after all setup is done, so later reloads run with initialLoad false and can
        // report a same-type switch.
        initialLoad = false;
        viewReady = true;

        // Only FORUM registers for the UI update broadcast; TRADE_FORUM does not.
        if (feedParams.showType.equals(ShowType.FORUM)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("post.intent.action.UiUpdateService");
            activity.registerReceiver(uiUpdateReceiver, intentFilter);
            receiverRegistered = true;
        }

        return true;
    }

    private boolean isFirst = true;

    /**
     * Opens the second-hand compose editor once per controller: on the first focus change of a
     * SECOND_HAND column whose params map has the entry "+" equal to "1". isFirst is cleared
     * before the launch, so later focus changes skip it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        Map<String, String> params = feedParams.getParams();
        if (feedParams.getShowType() == ShowType.SECOND_HAND && isFirst && params != null
                && StringUtils.equals(params.get("+"), "1")) {
            isFirst = false;
            showSecondHandDraft();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current params so the screen can be rebuilt. The second-hand delegate adds
        // its own state when it exists.
        MainNavigator.saveMainMeta(feedParams, outState);
        if (secondHandController != null) {
            secondHandController.onSaveInstanceState(outState);
        }
    }

    protected ChatController chatController;

    /**
     * Branches are tested in order and the first match wins. The three requestFeed branches for
     * result codes 1, 5 and 2 come first; any other requestFeed result falls through to the last
     * branch. For example, requestFeed with result 2 on a SECOND_HAND column reloads the current
     * controller with false, while result 2 on a CARD column reaches the end and copies the agree
     * state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestFeed && resultCode == 1
                && this.feedParams.feed == FeedType.MYLIKE_FEED) {
            getCurrentController().refreshList();
        } else if (requestCode == requestFeed && resultCode == 5
                && (this.feedParams.showType.equals(ShowType.FORUM)
                || this.feedParams.showType.equals(ShowType.TRADE_FORUM))) {
            getCurrentController().refreshList();
        } else if (requestCode == requestFeed
                && resultCode == 2
                && (this.feedParams.showType.equals(ShowType.FORUM)
                || this.feedParams.showType.equals(ShowType.TRADE_FORUM)
                || this.feedParams.showType.equals(ShowType.SECOND_HAND))) {
            getCurrentController().reload(false);
        } else if (requestCode == requestChat) {
            ChattingUtils.handleChatAccess(getActivity(), resultCode, getNavHelper());
        } else if (requestCode == requestPublish) {
            PublishActivity.handleAccessResult(getActivity(), resultCode, getNavHelper());
        } else if (requestCode == requestTougao && resultCode == 1) {
            try {
                TougaoLauncher.startTougao(getActivity(), new TougaoDraft(System.currentTimeMillis(), "",
                        UploadStat.UN_PROCESS, "", "20001", null), feedParams.getClipId(), "");
            } catch (ApiJsonException e) {
                // ignore
            }
        } else if (requestCode == requestSecondHandDraftA) {
            // All three second-hand draft codes follow one pattern. Result 1 starts an editor with
            // a new draft for this clip, whose numeric argument is 0 for A, 1 for B and -1 for C,
            // using request code 24. Result 2 shows a fixed toast. Any other result does nothing.
            if (resultCode == 1) {
                try {
                    TougaoLauncher.startSecondHandEdit(getActivity(), new SecondHandTougaoDraft(
                            System.currentTimeMillis(), "",
                            UploadStat.UN_PROCESS, feedParams.getClipId(), 0, "20001"),
                            24);
                } catch (ApiJsonException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 2) {
                ToastUtils.showMessage(this.columnContext.getContext(), "必须登录才允许进入");
            }
        } else if (requestCode == requestSecondHandDraftB) {
            if (resultCode == 1) {
                try {
                    TougaoLauncher.startSecondHandPublish(getActivity(), new SecondHandTougaoDraft(
                            System.currentTimeMillis(), "",
                            UploadStat.UN_PROCESS, feedParams.getClipId(), 1, "20001"),
                            24);
                } catch (ApiJsonException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 2) {
                ToastUtils.showMessage(this.columnContext.getContext(), "必须登录才允许进入");
            }
        } else if (requestCode == requestSecondHandDraftC) {
            if (resultCode == 1) {
                try {
                    TougaoLauncher.startSecondHandCompose(getActivity(), new SecondHandTougaoDraft(
                            System.currentTimeMillis(), "",
                            UploadStat.UN_PROCESS, feedParams.getClipId(), -1, "20001"),
                            24);
                } catch (ApiJsonException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 2) {
                ToastUtils.showMessage(this.columnContext.getContext(), "必须登录才允许进入");
            }
        } else if (requestCode == requestOrderEdit && resultCode == 1) {
            OrderDetailEditActivity.start(getActivity(), null, feedParams.getClipId(),
                    feedParams.getTag(), requestOrderDetailEdit);
        } else if (requestCode == requestOrderDetailEdit && resultCode == Activity.RESULT_OK) {
            getCurrentController().refreshList();// 刷新订单列表
        } else if (requestCode == requestGroup && resultCode == 1) {
            chatController.openChat(null);
        } else if (requestCode == requestSearch && resultCode == 1) {
            slidingHelper.refreshMenu();
        } else if (requestCode == requestBindPhone && resultCode == 1) {

        } else if (requestCode == requestVipCenter && resultCode == 1) {
            User user = zhiyueModel.getUser();
            if (user != null && user.isVip()) {
            }
        } else if (requestCode == requestAdminChat) {

        } else if (requestCode >= requestCommunity1 && requestCode <= requestCommunity7) {
            // Forwarded only while the current controller is a CommunityController. The range test
            // covers all seven community codes because they are consecutive. When another column
            // is current, the result is dropped.
            if (getCurrentController() != null
                    && getCurrentController() instanceof CommunityController) {
                communityController.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == requestCoupon) {
            if (getCurrentController() != null
                    && getCurrentController() instanceof CouponController) {
                couponController.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 24) {
            if (getCurrentController() != null && getCurrentController() instanceof
                    SecondHandListDelegate) {
                secondHandController.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == requestFeed) {
            // Copies the agree flag and count from the returned intent into articleDetail. Missing
            // extras give false and 0. With no intent, or no articleDetail, nothing changes.
            if (data != null) {
                boolean agree = data.getBooleanExtra("ARTICLE_IS_AGREE",
                        false);
                int agreedCount = data.getIntExtra("ARTICLE_AGREED_COUNT",
                        0);
                if (articleDetail != null) {
                    articleDetail.setAgreed(agree);
                    articleDetail.getStat().setAgrees(agreedCount);
                }
            }
        }
    }

    /**
     * Only read in this class, by the final requestFeed branch of onActivityResult.
     */
    VoArticleDetail articleDetail;

    /**
     * Subs screens put the application's current title into header_title, and other screens swap
     * the menu button image for the themed left arrow. updateColumnBar then sets header_title to
     * the params title, so that is the text that stays. The title image is hidden whenever it is
     * present.
     */
    private void updateHeader() {
        if (feedParams.isShowSubs()) {
            ZhiyueApplication app = (ZhiyueApplication) this.getApplication();
            ((TextView) findViewById(R.id.header_title)).setText(app.getCurrentTitle());
        } else {
            ((ImageButton) findViewById(R.id.btn_open_menu)).setImageResource(ResourceUtil.getThemeResId(
                    this.getActivity(), R.drawable.ico_arrowleft));
        }

        updateColumnBar(feedParams.getTitle(), feedParams.getTags());

        final ImageView headerTitleImg = (ImageView) findViewById(R.id.header_title_img);
        if (headerTitleImg != null)
            headerTitleImg.setVisibility(View.GONE);
    }

    /**
     * A subs screen schedules a menu selection and, when the user is logged in, refreshes the
     * menu. The current controller is then resumed. For tag columns or the my-like feed it is also
     * reloaded with true, but only when logged in. Finally, for a logged-in user, the application
     * reloads its data.
     */
    @Override
    public void onEnter(Object param, boolean fromHistory) {
        if (feedParams.isShowSubs()) {
            slidingHelper.scheduleSelectAfterDelay(5, 2);
            if (columnContext.getApplication().isLoggedIn()) {
                slidingHelper.refreshMenu();
            }
        }

        if (secondHandController != null) {
            this.secondHandController.onResume();
        }
        getCurrentController().resume();
        if (feedParams.isShowTags() || feedParams.feed == FeedType.MYLIKE_FEED) {
            if (columnContext.getApplication().isLoggedIn()) {
                getCurrentController().reload(true);
            }
        }
        if (columnContext.getApplication().isLoggedIn()) {
            columnContext.getApplication().reloadData();
        }
    }

    /**
     * Pauses the second-hand delegate even when another controller is current, then pauses the
     * current controller if there is one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.secondHandController != null) {
            this.secondHandController.onPause();
        }
        if (getCurrentController() != null) {
            getCurrentController().pause();
        }
    }

    /**
     * Consumes the key only for a back key-down on a subs screen when closeMenuIfOpen reports that
     * a menu was open. The && chain stops before calling closeMenuIfOpen when slidingHelper is
     * null.
     */
    @Override
    public boolean onMenuKey(int id, KeyEvent keyEvent) {
        return feedParams.isShowSubs() && id == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN && slidingHelper != null
                && slidingHelper.closeMenuIfOpen();
    }

    /**
     * On a subs screen, back first closes an open menu. Otherwise, unless the application is in
     * portal-with-app-id mode, a two-press exit applies. lastBackPressTime starts at 0, so the
     * first press always shows the hint and records its time t; a press at t+1500 calls clearAll,
     * while one at t+2500 shows the hint again. Both paths consume the key; in portal-with-app-id
     * mode the method returns false.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (feedParams.isShowSubs() && i == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (slidingHelper != null && slidingHelper.closeMenuIfOpen())
                return true;

            if (!((ZhiyueApplication) this.getApplication()).isPortalWithAppId()) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showExitHint(this.getActivity());
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    ((ZhiyueApplication) this.getApplication()).clearAll();
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Tears down in this order: the saved state, the second-hand delegate, the current controller
     * through leave(false), the bitmaps under the content view, the user-data cache for the three
     * user-data feeds, and the UI update receiver.
     */
    @Override
    public void onDestroy() {
        savedState = null;
        if (this.secondHandController != null) {
            this.secondHandController.onDestroy();
        }
        final ColumnController ctl = getCurrentController();
        if (ctl != null)
            ctl.leave(false);

        BitmapUtils2.recycle(contentContainer);

        // Only the three user-data feeds clear the shared manager; other feed types leave it as it
        // is.
        switch (feedParams.feed) {
            case CUTT_USER_DATA_LIKE:
            case CUTT_USER_DATA_COMMENT:
            case CUTT_USER_DATA_POST:
                zhiyueModel.getCuttUserDataManager().clear();
                break;
        }
        if (receiverRegistered) {
            activity.unregisterReceiver(uiUpdateReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Redraws the header and tag bar for the current params and runs on every reload. For that
     * reason both post buttons are hidden first and then shown again per clip.
     */
    private void updateColumnBar(String title, List<Tag> tags) {
        ImageView header_img = (ImageView) findViewById(R.id.header_img);
        ZhiyueApplication application = (ZhiyueApplication) getApplication();
        boolean first_clip = isFirstClip();
        boolean ifSuperVIP = false;
        // The header image replaces the title only on the app's first clip, for a current VIP,
        // when there is no other app.
        if (first_clip && application.isCurrentVip() && !application.hasOtherApp())
            ifSuperVIP = true;

        header_img.setVisibility(ifSuperVIP ? View.VISIBLE : View.GONE);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText(title);
        header_title.setVisibility(ifSuperVIP ? View.GONE : View.VISIBLE);

        // Tags survive only for the NO_SUB, ORDER and COUPON sub types; a GROUP column, for
        // example, hands null to the bar.
        if (!ClipMeta.toSubType(feedParams.getSub()).equals(ClipMeta.SubType.NO_SUB)
                && !ClipMeta.toSubType(feedParams.getSub()).equals(ClipMeta.SubType.ORDER)
                && !ClipMeta.toSubType(feedParams.getSub()).equals(ClipMeta.SubType.COUPON)) {
            tags = null;
        }
        ClipMetaList clips = zhiyueModel.getAppClips();
        zhiyueModel.getGroupAppClips();
        ClipMeta clip = null;
        // The clip is looked up first in the app's clip list and then in StreetClips. When both
        // miss, clip stays null and the search button is hidden at the end.
        if (clips != null) {
            clip = clips.getClip(feedParams.getClipId());
        }
        if (clip == null) {
            clip = StreetClips.findClip(feedParams.getClipId());
        }
        // allClip comes from the clip's isNoneAll and is forced to true whenever a tag is
        // selected.
        boolean allClip = clip != null ? clip.isNoneAll() : false;
        if (StringUtils.isNotEmpty(feedParams.getTag())) {
            allClip = true;
        }
        // Parsed as (not forum and not second-hand) or tag set. A forum column with tag "" gets no
        // arrow, the same forum with a tag gets one, and a card column always gets one.
        boolean showArrow = !(getCurrentController() instanceof ForumController)
                && !(getCurrentController() instanceof SecondHandListDelegate) || !StringUtils
                .isBlank(feedParams.getTag());
        this.subColumnBar.bindTags(tags, ((ZhiyueApplication) getApplication()).getCacheStore()
                .getDisplayMetrics().widthPixels, allClip, showArrow, feedParams.getTag());

        // When tags are present, the three header views are passed to slidingMenu.bx; otherwise
        // they are passed to by.
        if (slidingMenu != null) {
            if (tags != null && tags.size() > 0) {
                slidingMenu.bx(findViewById(R.id.sub_column_location));
                slidingMenu.bx( findViewById(R.id.header_title_root));
                slidingMenu.bx(findViewById(R.id.sub_column_fake_margin));
            } else {
                slidingMenu.by(findViewById(R.id.sub_column_location));
                slidingMenu.by( findViewById(R.id.header_title_root));
                slidingMenu.by(findViewById(R.id.sub_column_fake_margin));
            }
        }

        // fromCache screens hide the top-level left button and call enableMenuTouch; other screens
        // show it and call disableMenuTouch.
        findViewById(R.id.btn_header_left).setVisibility(
                feedParams.isFromCache() ? View.INVISIBLE : View.VISIBLE);
        if (feedParams.isFromCache()) {
            enableMenuTouch();
        } else {
            disableMenuTouch();
        }

        View header_post = findViewById(R.id.btn_header_post);
        View header_post_order = findViewById(R.id.btn_header_post_order);
        View header_search = findViewById(R.id.btn_header_search);
        header_post.setVisibility(View.GONE);
        header_post_order.setVisibility(View.GONE);
        // Shop clips get the order post button. A clip with contrib 1, the NO_SUB sub type and a
        // show type other than SECOND_HAND gets the regular post button.
        if (clip != null) {
            if (clip.isShop()) {
                header_post_order.setVisibility(View.VISIBLE);
                header_post_order.setOnClickListener(new OrderDetailClickListener(this));
            } else if (clip.getContrib() == 1
                    && ClipMeta.toSubType(clip.getSub()).equals(ClipMeta.SubType.NO_SUB)
                    && feedParams.getShowType() != CardLink.ShowType.SECOND_HAND) {
                header_post.setVisibility(View.VISIBLE);
                header_post.setOnClickListener(new PostClickListener(this, application));
            }
            if (clip.isProduct()) {
                header_search.setVisibility(View.GONE);
            } else {
                // Search gets a listener only when a clip id is set. For SECOND_HAND, both post
                // and search are then shown, and each gets the second-hand listener.
                if (StringUtils.isNotEmpty(feedParams.getClipId())) {
                    header_search.setOnClickListener(new SearchClickListener(this));
                    if (feedParams.getShowType() == ShowType.SECOND_HAND) {
                        header_post.setVisibility(View.VISIBLE);
                        header_search.setVisibility(View.VISIBLE);
                        header_search.setOnClickListener(new SecondHandSearchListener(this));
                        header_post.setOnClickListener(new SecondHandPostListener(this,
                                application));
                    }
                } else {
                    header_search.setVisibility(View.GONE);
                }
            }
            // GROUP clips show the add-group text on the right and hide search, even when the
            // branch above showed it.
            if (ClipMeta.toSubType(clip.getSub()).equals(ClipMeta.SubType.GROUP)) {
                TextView text_header_right = (TextView) findViewById(R.id.text_header_right);
                text_header_right.setVisibility(View.VISIBLE);
                header_search.setVisibility(View.GONE);
                text_header_right.setText(columnContext
                        .getResources().getString(R.string.street_add_group));
                text_header_right.setOnClickListener(new OrderEntryClickListener(this));
            }
        } else {
            header_search.setVisibility(View.GONE);
        }

        // This last step sets the header's back button from headerBackVisible, after the fromCache
        // step above.
        if (headerBackVisible)
            findViewById(R.id.header).findViewById(R.id.btn_header_left)
                    .setVisibility(View.VISIBLE);
        else
            findViewById(R.id.header).findViewById(R.id.btn_header_left)
                    .setVisibility(View.INVISIBLE);
    }

    /**
     * Same launch as the requestSecondHandDraftC branch: a new draft with -1 and code 24, so its
     * result is forwarded to the second-hand delegate.
     */
    final void showSecondHandDraft() {
        try {
            TougaoLauncher.startSecondHandCompose(getActivity(), new SecondHandTougaoDraft(
                    System.currentTimeMillis(), "", UploadStat.UN_PROCESS, feedParams.getClipId(),
                    -1, "20001"), 24);
        } catch (ApiJsonException e) {
            e.printStackTrace();
        }
    }

    /**
     * With clips whose ids are "a" and "b" and clipId "A", the result is true. A null or empty
     * list, a null first entry, or a null clipId gives false.
     */
    private boolean isFirstClip() {
        ClipMetaList clips = zhiyueModel.getAppClips();

        boolean first_clip = false;
        if (clips != null && clips.size() > 0) {
            ClipMeta firstClip = clips.get(0);
            if (firstClip != null) {
                first_clip = firstClip.getId().equalsIgnoreCase(feedParams.getClipId());
            }
        }
        return first_clip;
    }

    /**
     * Only a change in showTags, or a feed type change into or out of MYLIKE_FEED, triggers
     * reload. Going from CLIP_FEED to USER_FEED with the same showTags is ignored.
     */
    public void onFeedChanged(ClipListParams listParams) {
        if (listParams.isShowTags() != feedParams.isShowTags()
                || (feedParams.feed != listParams.feed && (listParams.feed == FeedType.MYLIKE_FEED
                || feedParams.feed == FeedType.MYLIKE_FEED))) {
            reload(listParams.getShowType(), listParams.getTitle(), listParams.getFeed(),
                    listParams.getClipId(), listParams.getTag(), listParams.getSort(),
                    listParams.getSub(), listParams.isLbs(), listParams.isShowTags(),
                    listParams.ownOnly, listParams.tags, listParams.fromCache,
                    listParams.params);
        }
    }

    /**
     * Rebinds the refresh button on each reload and hides the more button.
     */
    private void setRefreshButton(String clipId, FeedSource.FeedType type) {
        refreshButton = (ImageButton) findViewById(R.id.btn_header_refresh);
        ImageButton headerMore = (ImageButton) findViewById(R.id.btn_header_action_more);
        headerMore.setVisibility(View.GONE);

        refreshButton.setOnClickListener(new RefreshClickListener(this));
        refreshButton.setVisibility(View.VISIBLE);
        progressHandler.setButton(refreshButton);
    }

    /**
     * lastController is taken before feedParams.reset and currentController after it, because
     * getCurrentController chooses from the params. sameShowType is true only outside init, when
     * both are the same instance. FORUM to SECOND_HAND calls leave(false) on the forum controller
     * and enter(false, ownOnly) on the second-hand one. A tag change within one FORUM column after
     * init calls leave(true) and enter(true, ownOnly) on the same controller. When no controller
     * fits, the content is cleared and a toast is shown.
     */
    @Override
    public void reload(ShowType showType, String title, FeedType feedType, String clipId, String tag,
                  String sort, int sub, boolean lbsEnabled, boolean showSubs, boolean ownOnly,
                  List<Tag> tags, boolean fromCache, Map<String, String> params) {
        Logger.d("MainActivityController", "RELAOD title = " + title);
        Logger.d("MainActivityController", "RELAOD type = " + feedType);
        Logger.d("MainActivityController", "RELAOD clipId = " + clipId);
        Logger.d("MainActivityController", "RELAOD showType = " + showType);

        setRefreshButton(clipId, feedType);

        ColumnController lastController = getCurrentController();

        feedParams.reset(clipId, tag, title, feedType, showType, showSubs, tags, sub, lbsEnabled,
                params);
        feedParams.withFromCache(fromCache);
        feedParams.setSort(sort);

        updateColumnBar(title, tags);

        ColumnController currentController = getCurrentController();

        if (currentController != null) {
            boolean sameShowType = false;
            if (!initialLoad) {
                if (lastController != null) {
                    if (currentController == lastController)
                        sameShowType = true;
                }
            }

            Logger.d("MainActivityController", "sameShowType = " + sameShowType);
            // From-cache list columns are switched to mode 2 before they are entered.
            if (feedParams.isFromCache()) {
                if (getCurrentController() instanceof ListColumnController)
                    ((ListColumnController) currentController).setMode(2);
            }

            if (lastController != null)
                lastController.leave(sameShowType);
            currentController.enter(sameShowType, ownOnly);
        } else {
            contentContainer.removeAllViews();
            ToastUtils.show(getActivity(), R.string.error_clip_type_not_support);
        }
    }

    /**
     * Chooses by sub type, and for NO_SUB by show type, creating each controller on first use and
     * returning the cached one afterwards. A NO_SUB column with a null or unlisted show type falls
     * through the inner switch into default and returns null, as every sub type not listed does.
     * The list and community controllers get 2 as their mode argument when the params come from
     * cache, and 0 otherwise.
     */
    public ColumnController getCurrentController() {
        switch (ClipMeta.toSubType(feedParams.getSub())) {
            case ORDER:
                if (orderController == null) {
                    orderController = new OrderController(feedParams, columnContext,
                            contentContainer, columnListener);
                }
                return orderController;
            case SP:
                if (spController == null) {
                    spController = new SecondHandTabController(slidingMenu, feedParams,
                            columnContext, contentContainer, columnListener, savedState,
                            requestFeed);
                }
                return spController;
            case COUPON:
                if (couponController == null) {
                    couponController = new CouponController(slidingMenu, feedParams,
                            columnContext, contentContainer, columnListener, requestCoupon);
                }
                return couponController;
            case PRODUCT:
            case NEW_PRODUCT:
                if (productController == null) {
                    boolean productGroup = feedParams.isProductGroup();
                    productController = new ProductController(slidingMenu, feedParams,
                            columnContext, contentContainer, columnListener, productGroup);
                }
                return productController;
            case GROUP:
                if (groupController == null) {
                    groupController = new GroupController(slidingMenu, feedParams,
                            columnContext, contentContainer, columnListener);
                }
                return groupController;
            case NO_SUB:
                if (feedParams.showType != null) {
                    boolean fromCache = feedParams.isFromCache();
                    int fromCacheInt = fromCache ? 2 : 0;

                    if (feedParams.getFeed() == FeedType.USER_FEED) {
                    }
                    switch (feedParams.showType) {
                        case CARD:
                            if (cardController == null) {
                                cardController = new CardColumnController(dataRepo,
                                        feedParams, columnContext, contentContainer, columnListener);
                            }
                            return cardController;
                        case LIEFTPIC_LIST:
                            if (listPicController == null) {
                                listPicController = new ListColumnController(
                                        slidingMenu, dataRepo, feedParams, columnContext,
                                        contentContainer, columnListener, fromCacheInt,
                                        3);
                            }
                            return listPicController;
                        case RIGHTPIC_LIST:
                            if (rightPicController == null) {
                                rightPicController = new ListColumnController(slidingMenu, dataRepo,
                                        feedParams, columnContext, contentContainer,
                                        columnListener, fromCacheInt,
                                        3);
                            }
                            return rightPicController;
                        case SPTOPIC:
                            if (spTopicController == null) {
                                spTopicController = new ListColumnController(slidingMenu, dataRepo,
                                        feedParams, columnContext, contentContainer,
                                        columnListener, fromCacheInt,
                                        3);
                            }
                            return spTopicController;
                        case GRID:
                            if (gridController == null) {
                                gridController = new GridColumnController(
                                        dataRepo, feedParams, columnContext,
                                        contentContainer, columnListener, true);
                            }
                            return gridController;
                        case GRID_NO_TITLE:
                            if (gridNoTitleController == null) {
                                gridNoTitleController = new GridColumnController(
                                        dataRepo, feedParams, columnContext,
                                        contentContainer, columnListener, false);
                            }
                            return gridNoTitleController;
                        case COMMUNITY:
                            if (communityController == null) {
                                communityController = new CommunityController(slidingMenu,
                                        dataRepo, feedParams, columnContext, contentContainer,
                                        columnListener, fromCacheInt,
                                        3,
                                        this.requestCommunity1,
                                        this.requestCommunity2, this.requestCommunity3,
                                        this.requestCommunity4, this.requestCommunity5,
                                        this.requestCommunity6, this.requestCommunity7);
                            }
                            return communityController;
                        case FORUM:
                        case TRADE_FORUM:
                            if (forumController == null) {
                                forumController = new ForumController(dataRepo, feedParams,
                                        columnContext, contentContainer, columnListener,
                                        new ForumCallbacks(this));
                            }
                            return forumController;
                        case SECOND_HAND:
                            if (this.secondHandController == null) {
                                secondHandController = new SecondHandListDelegate(dataRepo,
                                        feedParams,
                                        columnContext, contentContainer, columnListener);
                            }
                            return secondHandController;
                    }
                }
            default:
                return null;
        }
    }

    /**
     * Toggles the sliding menu, and only on subs screens.
     */
    final void refreshMenu() {
        if (feedParams.isShowSubs())
            slidingHelper.toggleMenu();

    }

    /**
     * Reloads the current controller with true only when the listener reports a pending reload.
     * onRestart calls this.
     */
    final void resumeCurrentController() {
        ColumnController currentController = getCurrentController();
        if (currentController != null) {
            if (columnListener.isReloadPending()) {
                currentController.reload(true);
            }
        }
    }

    /**
     * Logs a column exit only for screens without subs.
     */
    @Override
    public void finish() {
        if (!feedParams.isShowSubs())
            zhiyueModel.log(LogEvent.Category.column, LogEvent.Action.exit,
                    feedParams.getClipId(), null, null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (getCurrentController() != null)
            resumeCurrentController();
    }

    /**
     * Takes effect only before init: the three menu flags are read when init builds the
     * SlidingMenuHelper, and headerBackVisible on the next header redraw.
     */
    public void resetMenuState() {
        this.setMenuSwipe(false);
        this.setMenuEnabled(false);
        this.setMenuReverse(true);
        this.setHeaderBackVisible(false);
    }

    protected long lastBackPressTime = 0;

    /**
     * Builds params for a plain CLIP_FEED column from clip metadata. The show type comes from the
     * template and the app's card show type; tags are shown only for privated columns; the first
     * tag is preselected; subs are off. Returns null for a null clip.
     */
    public static ClipListParams fromClipMeta(ClipMeta clip) {
        if (clip == null) {
            return null;
        }

        String id = clip.getId();
        String name = clip.getName();
        ColumnType columnType = clip.getColumnType();

        ShowType showType = ShowType.getType(clip.getTemplate(),
                ZhiyueApplication.getInstance().getCardShowType());
        ClipListParams params = new ClipListParams();
        params.setTitle(name);
        params.setFeed(FeedType.CLIP_FEED);
        params.setShowType(showType);
        params.setClipId(id);
        params.setSub(clip.getSub());
        params.setLbsEnabled(clip.isLbs());
        params.setShowSubs(false);
        params.setShowTags(columnType == ColumnType.privated);
        params.setTags(clip.getTags());
        params.setUserId(null);
        params.setShowSubs(false);
        params.setTag(clip.getFirstTag());

        params.setParams(clip.getParams());
        params.setSort(clip.getSort());

        return params;
    }

}
