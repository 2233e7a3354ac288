/*
 * Acts as the app's single model facade: the constructor sets up the ZhiyueApi singleton, and most
 * methods then forward to ZhiyueApi.getInstance() without further work. A set of lazily created
 * managers holds cached lists, counts and the current user, and each getter builds the managers it
 * depends on. Startup, login, registration, phone change and logout responses all pass through
 * preProcessAppStartup, which spreads one AppStartup payload over those managers and over this
 * object's fields. Build parameters and app resources are kept in two fields guarded by separate
 * read-write locks, filled either from a startup response or from the load/fetch methods. A
 * user-change cleanup empties the per-user managers, and a handful of methods run requests
 * asynchronously through ActionTask, a callback argument or a plain thread.
 */
package com.dormevio.zhiyue.android.model;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessageWithToken;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.api.model.meta.AppDistrict;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.AppResourceBvo;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.AppVersion;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.BindUser;
import com.dormevio.zhiyue.android.api.model.meta.BuildParam;
import com.dormevio.zhiyue.android.api.model.meta.ContribWithUserBvo;
import com.dormevio.zhiyue.android.api.model.meta.DataMessage;
import com.dormevio.zhiyue.android.api.model.meta.HostQueryResult;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.api.model.meta.ScoreMallRecommend;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRuleItem;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRules;
import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.api.model.meta.TalkPostData;
import com.dormevio.zhiyue.android.api.model.meta.UpdateUserResult;
import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.dormevio.zhiyue.android.api.model.meta.VoCss;
import com.dormevio.zhiyue.android.api.model.meta.VoDingActionResult;
import com.dormevio.zhiyue.android.api.model.meta.VoSearchResult;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.api.model.meta.VoSetting;
import com.dormevio.zhiyue.android.api.model.meta.VoUserFeeds;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.api.model.parser.JsonParser;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.exception.GetAppClipsFailedException;
import com.dormevio.zhiyue.android.model.manager.AgreeUsersManager;
import com.dormevio.zhiyue.android.model.manager.AppClipManager;
import com.dormevio.zhiyue.android.model.manager.AppCountsManager;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.model.manager.AppResBuilder;
import com.dormevio.zhiyue.android.model.manager.ArticleManager;
import com.dormevio.zhiyue.android.model.manager.CardMetaBuilder;
import com.dormevio.zhiyue.android.model.manager.ChattingMessageUserManager;
import com.dormevio.zhiyue.android.model.manager.ClipManager;
import com.dormevio.zhiyue.android.model.manager.ContribManagers;
import com.dormevio.zhiyue.android.model.manager.CoverManager;
import com.dormevio.zhiyue.android.model.manager.CuttUserDataManager;
import com.dormevio.zhiyue.android.model.manager.DiscoverGroupManagers;
import com.dormevio.zhiyue.android.model.manager.DiscoverUserManagers;
import com.dormevio.zhiyue.android.model.manager.MessageManagers;
import com.dormevio.zhiyue.android.model.manager.MpMembersManager;
import com.dormevio.zhiyue.android.model.manager.MyArticleReverseManager;
import com.dormevio.zhiyue.android.model.manager.MyExtensionDataManager;
import com.dormevio.zhiyue.android.model.manager.MyGrabManager;
import com.dormevio.zhiyue.android.model.manager.MyLikedManager;
import com.dormevio.zhiyue.android.model.manager.MySecondHandManager;
import com.dormevio.zhiyue.android.model.manager.OrderManagers;
import com.dormevio.zhiyue.android.model.manager.OtherCenterCommentsManager;
import com.dormevio.zhiyue.android.model.manager.OtherCenterDongtaiManager;
import com.dormevio.zhiyue.android.model.manager.OtherCenterLikeManager;
import com.dormevio.zhiyue.android.model.manager.PortalAppsManager;
import com.dormevio.zhiyue.android.model.manager.PortalRegionListManager;
import com.dormevio.zhiyue.android.model.manager.QiniuUploadManager;
import com.dormevio.zhiyue.android.model.manager.ScoreRulesManager;
import com.dormevio.zhiyue.android.model.manager.ServiceAccountManager;
import com.dormevio.zhiyue.android.model.manager.ServiceProviderManager;
import com.dormevio.zhiyue.android.model.manager.SpManagers;
import com.dormevio.zhiyue.android.model.manager.StreetMoreClipManager;
import com.dormevio.zhiyue.android.model.manager.TraceActionManager;
import com.dormevio.zhiyue.android.model.manager.UserActivitysManager;
import com.dormevio.zhiyue.android.model.manager.UserFeedManager;
import com.dormevio.zhiyue.android.model.manager.UserFollowManager;
import com.dormevio.zhiyue.android.model.manager.UserManager;
import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.model.meta.ad.AdItemMetas;
import com.dormevio.zhiyue.android.model.meta.app.AppPayItem;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.model.meta.article.ArticleEditText;
import com.dormevio.zhiyue.android.model.meta.article.ArticleIssue;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverDiscover;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverMyGroups;
import com.dormevio.zhiyue.android.model.meta.chatting.GroupMeta;
import com.dormevio.zhiyue.android.model.meta.chatting.WhoViewMeMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMetas;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.draft.ItemLink;
import com.dormevio.zhiyue.android.model.meta.grab.GrabActionMessage;
import com.dormevio.zhiyue.android.model.meta.grab.GrabApplyResultMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabSettingsMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinBoardMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinDetailMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerFloorMeta;
import com.dormevio.zhiyue.android.model.meta.order.DiscountMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderDeliveryMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderMemberMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderPayParams;
import com.dormevio.zhiyue.android.model.meta.order.ProductRecommendMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReferMeta;
import com.dormevio.zhiyue.android.model.meta.order.ShareStatMeta;
import com.dormevio.zhiyue.android.model.meta.pay.PayInfoMeta;
import com.dormevio.zhiyue.android.model.meta.pay.PayReportRespMeta;
import com.dormevio.zhiyue.android.model.meta.personal.CommentMessageListBvo;
import com.dormevio.zhiyue.android.model.meta.personal.Message2MeListBvo;
import com.dormevio.zhiyue.android.model.meta.personal.MyCommentBvo;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.second_hand.SecondHandPortalData;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandPostActionMessage;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandTypeMeta;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeHeader;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeSpecial;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeTopic;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.meta.user.UserBasicMeta;
import com.dormevio.zhiyue.android.model.meta.user.Vendors;
import com.dormevio.zhiyue.android.model.meta.userfollow.LocalContactMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsResultMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.UserFollowMetaList;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.LocationDetector;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.http.AuthHandler;
import com.dormevio.zhiyue.android.utils.http.HttpDownloader;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.utils.share.ShareSnsManager;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.ActionTask.ActionCallback;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidBean;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidHistoryBvo;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicAttentionMain;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBeans;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListHeadMainBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListMainBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicTopBean;
import com.okhttplib.a.e;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class ZhiyueModel {
    static final String TAG = "ZhiyueModel";

    MixFeedItemBvo ad;

    /**
     * Last known build parameters. Written by preProcessAppStartup, loadBuildParam(CacheSource),
     * fetchLocalBuildParam and getLocalBuildParam, and read by getBuildParam under the read lock
     * of rwBuildParamLocker. Stays null until one of those writers obtains a non-null value.
     */
    BuildParam buildParam;
    /**
     * Last built app resources. Replaced only by a non-null build, so a failed or empty fetch
     * keeps the previous value; getAppResource reads it under rwAppResLocker.
     */
    AppResource appResource;

    /**
     * Separate locks keep resource reads from waiting on a build-parameter load.
     * getLocalBuildParam and loadBuildParam(CacheSource, String) take the build-parameter write
     * lock first and then the resource locks inside it, so code holding a resource lock must not
     * go on to take rwBuildParamLocker, or the two lock orders could block each other.
     */
    ReentrantReadWriteLock rwAppResLocker = new ReentrantReadWriteLock();
    ReentrantReadWriteLock rwBuildParamLocker = new ReentrantReadWriteLock();

    /**
     * Null right after construction; appVerion() fills it on its first call, and
     * preProcessAppStartup replaces it with any non-null version carried by a startup response.
     */
    AppVersion appVersion;

    /**
     * Built on first use and then shared by AppResBuilder, ClipManager, UserFeedManager,
     * OrderManagers and CardMetaBuilder, so all of them transform article abstracts with the same
     * instance.
     */
    private ArticleAbstractTransform articleAbstractTransform;

    /**
     * Each manager field starts null and is filled once by its getter; initManager fills a subset
     * eagerly. No code in this class sets a manager back to null, and clearOnUserChanged only
     * empties the contents of the managers it touches.
     */
    ArticleManager articleManager = null;
    ClipManager clipManager = null;
    CoverManager coverManager = null;
    UserFeedManager userFeedManager = null;
    MyLikedManager myLikedManager = null;
    LocationDetector locationDetector = null;
    AppClipManager appClipManager = null;
    UserManager userManager = null;
    ContribManagers contribManagers = null;
    ChattingMessageUserManager chattingMessageManagers = null;
    PortalAppsManager portalAppsManager = null;
    AppCountsManager appCountsManager = null;
    CuttUserDataManager cuttUserDataManager = null;
    DiscoverUserManagers discoverUserManagers = null;
    AppResBuilder appResBuilder = null;
    MyArticleReverseManager myArticleReverseManager = null;
    DiscoverGroupManagers discoverGroupManagers = null;
    MpMembersManager mpMembersManager = null;
    MessageManagers messageManagers = null;
    OrderManagers orderManagers = null;
    SpManagers spManagers = null;
    PortalRegionListManager portalRegionListManager = null;
    MyExtensionDataManager myExtensionDataManager = null;
    QiniuUploadManager qiniuUploadManager = null;
    ScoreRulesManager scoreRulesManager = null;
    StreetMoreClipManager streetMoreClipManager = null;

    /**
     * 精选异步加载的频道管理
     */
    AppPortalItemsNewManager appPortalItemsNewManager = null;
    MyGrabManager myGrabManager = null;
    AgreeUsersManager agreeUsersManager = null;

    CardMetaBuilder cardMetaBuilder = null;
    ServiceProviderManager serviceProviderManager = null;
    ServiceAccountManager serviceAccountManager = null;
    ShareSnsManager shareSNSManager = null;
    TraceActionManager traceActionManager = null;

    OtherCenterDongtaiManager otherCenterDongtaiManager = null;
    UserActivitysManager userActivitysManager = null;

    OtherCenterCommentsManager otherCenterCommentsManager = null;

    OtherCenterLikeManager otherCenterLikeManager = null;

    MySecondHandManager mySecondHandManager = null;

    UserFollowManager userFollowManager = null;
    HtmlParserImpl htmlParserImpl = null;

    /**
     * Passed to ZhiyueApi.init and used as the pid for the build-parameter and resource loads that
     * take no explicit pid.
     */
    final String appId;
    /**
     * The same settings object goes to ZhiyueApi.init, AppCountsManager, UserManager,
     * OrderManagers and ScoreRulesManager, and getSendRecord returns it. preProcessAppStartup
     * instead reads the dm URL through systemManagers.getUserSettings().
     */
    private UserSettings userSettings;
    SystemManagers systemManagers;
    /**
     * Handed unchanged to CuttUserDataManager, UserFeedManager, MyLikedManager and MyGrabManager
     * when they are built; this class never changes it after construction.
     */
    private boolean needSummary;

    /**
     * Shared scratch value for the timing logs; the constructor and every timed lazy getter reset
     * it right before measuring their own work.
     */
    long startTime = SystemClock.uptimeMillis();
    String TAG1 = "ZhiyueApplication1";

    /**
     * Only fields are set here and ZhiyueApi is initialised; no manager is created until
     * initManager or one of the getters asks for it.
     */
    public ZhiyueModel(String appId, String imeiOrUdid, String appVersion, final String token, final String ua,
                       final SystemManagers systemManagers, UserSettings userSettings, boolean needSummary) {

        startTime = SystemClock.uptimeMillis();
        Logger.e(TAG1, "model   " + (SystemClock.uptimeMillis() - startTime));
        startTime = SystemClock.uptimeMillis();
        this.appId = appId;
        this.userSettings = userSettings;
        this.systemManagers = systemManagers;
        this.needSummary = needSummary;
        // ZhiyueApi receives the token, device data, both VIP flags and the user agent here, so
        // this constructor must run before any method below that calls ZhiyueApi.getInstance().
        ZhiyueApi.init(appId, token, systemManagers.getDeviceInfo(), imeiOrUdid, appVersion, userSettings.isVip(),
                userSettings.isVipBaned(), systemManagers, userSettings, ua);
        // Left null so that the first appVerion() call fetches a version from the server instead
        // of returning a cached one.
        this.appVersion = null;
        Logger.e(TAG1, "model   " + (SystemClock.uptimeMillis() - startTime));
        startTime = SystemClock.uptimeMillis();

        Logger.e(TAG1, "model   " + (SystemClock.uptimeMillis() - startTime));
        startTime = SystemClock.uptimeMillis();

    }

    /**
     * Builds managers up front so that later getters return at once. Creating one manager can
     * create others: getUserManager also builds AppClipManager, getAppResBuilder builds the HTML
     * parser and the abstract transform, and getClipManager reuses the ArticleManager already made
     * one step earlier.
     */
    public void initManager() {

        this.getAppCountsManager();// 初始化appCount放在首位
        this.getUserManager();

        this.getAppResBuilder();
        this.getArticleManager();
        this.getClipManager();
        this.getCardMetaBuilder();
        this.getAppPortalItemsNewManager();
        this.getUserFeedManager();
        this.getOrderManagers();
        this.getStreetMoreClipManager();

        this.getScoreRulesManager();

    }

    /**
     * Creating the transform also creates HtmlParserImpl if needed; the parser's getSize() value
     * is passed together with the parser itself.
     */
    private ArticleAbstractTransform getArticleAbstractTransform() {
        if (articleAbstractTransform == null) {
            articleAbstractTransform = new ArticleAbstractTransform(getHtmlParserImpl().getSize(), getHtmlParserImpl());
        }
        return articleAbstractTransform;
    }

    /**
     * Has no constructor dependencies; ClipManager, UserFeedManager, MyLikedManager and
     * CardMetaBuilder all receive this single instance.
     */
    public ArticleManager getArticleManager() {
        if (articleManager == null) {
            startTime = SystemClock.uptimeMillis();
            articleManager = new ArticleManager();
            Logger.e(TAG1, "model  getArticleManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return articleManager;
    }

    /**
     * The location client and context come from SystemManagers. The one detector is shared by
     * postContribute, updateContribute and DiscoverUserManagers.
     */
    public LocationDetector getLocationDetector() {
        if (locationDetector == null) {
            startTime = SystemClock.uptimeMillis();
            locationDetector = new LocationDetector(systemManagers.getLocationClient(), systemManagers.getContext());
            Logger.e(TAG1, "model  getLocationDetector " + (SystemClock.uptimeMillis() - startTime));
        }
        return locationDetector;
    }

    /**
     * AppClipManager is a dependency of most other managers (UserManager, SpManagers, ClipManager,
     * UserFeedManager, CardMetaBuilder, AppPortalItemsNewManager), so whichever of them is built
     * first creates it.
     */
    public AppClipManager getAppClipManager() {
        if (appClipManager == null) {
            startTime = SystemClock.uptimeMillis();
            appClipManager = new AppClipManager();
            Logger.e(TAG1, "model  getAppClipManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return appClipManager;
    }

    /**
     * AppResBuilder is sized by the raw screen width in pixels (getMaxWidthPixels), unlike the
     * clip and feed managers, which get the density-scaled width. Its build output fills
     * appResource in both preProcessAppStartup and loadAppResource.
     */
    public AppResBuilder getAppResBuilder() {
        if (appResBuilder == null) {
            startTime = SystemClock.uptimeMillis();
            appResBuilder = new AppResBuilder(getArticleAbstractTransform(), getHtmlParserImpl(), getMaxWidthPixels());
            Logger.e(TAG1, "model  getAppResBuilder " + (SystemClock.uptimeMillis() - startTime));
        }
        return appResBuilder;
    }

    /**
     * Holds the select and group lists used by the four "more" clip methods further down.
     */
    public StreetMoreClipManager getStreetMoreClipManager() {
        if (streetMoreClipManager == null) {
            startTime = SystemClock.uptimeMillis();
            streetMoreClipManager = new StreetMoreClipManager();
            Logger.e(TAG1, "model  getStreetMoreClipManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return streetMoreClipManager;
    }

    /**
     * Returns only the cached value, which can be null; appVerion() is the method that fetches one
     * when nothing is cached.
     */
    public AppVersion getAppVersion() {
        return appVersion;
    }

    /**
     * IOException and ApiException are printed and turned into a null result, so callers get null
     * on failure rather than an exception.
     */
    public MixFeedItemBvo getSquareAD() {
        try {
            return ZhiyueApi.getInstance().getSquareAD();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Last location passed to setLocation; this class only stores and returns it and never reads
     * it itself.
     */
    AMapLocation location;

    /**
     * Built once with a fixed constructor argument; every manager that needs HTML parsing receives
     * this one instance, and getArticleAbstractTransform reads its size back from it.
     */
    public HtmlParserImpl getHtmlParserImpl() {
        if (htmlParserImpl == null) {
            long start = System.currentTimeMillis();
            htmlParserImpl = new HtmlParserImpl(320);
            Logger.e("ZhiyueApplication1", "getHtmlParserImpl time is " + (System.currentTimeMillis() - start));

        }
        return htmlParserImpl;
    }

    /**
     * Only preProcessAppStartup assigns this, and only to true, when a startup user arrives
     * without a region while the current user has one; nothing in this class resets it to false.
     */
    public boolean mayRegionCovered;

    /**
     * 标明是否进行了region的覆盖
     */
    public boolean isMayRegionCovered() {
        return mayRegionCovered;
    }

    /**
     * Returns the very lock that guards appResource here, so outside code locking it excludes
     * loadAppResource and getAppResource while it holds it.
     */
    public ReentrantReadWriteLock getRwAppResLocker() {
        return rwAppResLocker;
    }

    /**
     * Returns the very lock that guards buildParam in the load, fetch and get methods below.
     */
    public ReentrantReadWriteLock getRwBuildParamLocker() {
        return rwBuildParamLocker;
    }

    /**
     * Never returns null: a missing digest map from ZhiyueApi becomes an empty TreeMap.
     * updateAppDigest merges into the map returned here and then saves that map back.
     */
    public Map<String, String> getAppDigest() {
        Map<String, String> map = ZhiyueApi.getInstance().getAppDigest();
        if (map == null)
            map = new TreeMap<String, String>();
        return map;
    }

    public AuthHandler getAuthHandler() {
        return ZhiyueApi.getInstance().getAuthHandler();
    }

    /**
     * Only changes the token held by ZhiyueApi; unlike the login flows, it does not call
     * handleTokenChanged on the user manager.
     */
    public void setNewToken(String token) {
        ZhiyueApi.getInstance().setNewToken(token);
    }

    /**
     * One uploader is shared by uploadImage and ChattingMessageUserManager.
     */
    public QiniuUploadManager getQiniuUploadManager() {
        if (qiniuUploadManager == null) {
            startTime = SystemClock.uptimeMillis();
            qiniuUploadManager = new QiniuUploadManager();
            Logger.e(TAG1, "model  getQiniuUploadManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return qiniuUploadManager;
    }

    /**
     * SpManagers is built on the shared AppClipManager; clearOnUserChanged empties it when the
     * user changes.
     */
    public SpManagers getSpManagers() {
        if (spManagers == null) {
            startTime = SystemClock.uptimeMillis();
            spManagers = new SpManagers(getAppClipManager());
            Logger.e(TAG1, "model  getSpManagers " + (SystemClock.uptimeMillis() - startTime));
        }
        return spManagers;
    }

    /**
     * Built on the shared UserManager, so calling this may create UserManager and AppClipManager
     * as well.
     */
    public PortalRegionListManager getPortalRegionListManager() {
        if (portalRegionListManager == null) {
            startTime = SystemClock.uptimeMillis();
            portalRegionListManager = new PortalRegionListManager(getUserManager());
            Logger.e(TAG1, "model  getPortalRegionListManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return portalRegionListManager;
    }

    public SystemManagers getSystemManagers() {
        return systemManagers;
    }

    /**
     * Unlike the other getters, this one is not timed; it has no dependencies.
     */
    public UserFollowManager getUserFollowManager() {
        if (userFollowManager == null) {
            userFollowManager = new UserFollowManager();
        }
        return userFollowManager;
    }

    /**
     * Convenience form that sends an empty siteID to the five-argument overload below.
     */
    public ActionMessage commitUserClick(String contentID, String contentType, String function, String paramValue)
            throws HttpException, ApiException {
        return commitUserClick(contentID, contentType, function, paramValue, "");
    }

    public ActionMessage commitUserClick(String contentID, String contentType, String function, String paramValue,
                                         String siteID) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commitUserClick(contentID, contentType, function, paramValue, siteID);

    }

    /**
     * Reaches a separate three-argument ZhiyueApi overload taking node, active and siteID rather
     * than content fields.
     */
    public ActionMessage commitUserClick(String node, String active, String siteID) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commitUserClick(node, active, siteID);

    }

    /**
     * Unlike the four-argument commitUserClick above, this calls the four-argument ZhiyueApi
     * overload directly, sending selectType and actionSn in place of function and paramValue.
     */
    public ActionMessage commitUserClick1(String contentID, String contentType, String selectType, String actionSn)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commitUserClick(contentID, contentType, selectType, actionSn);

    }

    public ActionMessage traceSMS(String clipId, String giftId, String appId, String phone) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().traceSMS(clipId, giftId, appId, phone);
    }

    public ActionMessage commitSetting(String key, String jsonSetting) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commitSetting(key, jsonSetting);

    }

    /**
     * Building it may also build CardMetaBuilder and, through it, ClipManager, ArticleManager,
     * UserManager, AppClipManager and the HTML parser.
     */
    public CuttUserDataManager getCuttUserDataManager() {
        if (cuttUserDataManager == null) {
            startTime = SystemClock.uptimeMillis();
            cuttUserDataManager = new CuttUserDataManager(getCardMetaBuilder(), needSummary);
            Logger.e(TAG1, "model  getCuttUserDataManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return cuttUserDataManager;
    }

    /**
     * Depends only on userSettings, so it can be created before any other manager.
     * preProcessAppStartup resets its counts for the current user id, and clearOnUserChanged
     * resets them for the new one.
     */
    public AppCountsManager getAppCountsManager() {
        if (appCountsManager == null) {
            startTime = SystemClock.uptimeMillis();
            appCountsManager = new AppCountsManager(userSettings);
            Logger.e(TAG1, "model  getAppCountsManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return appCountsManager;
    }

    /**
     * No dependencies; created on first use only.
     */
    public MyExtensionDataManager getMyExtensionDataManager() {
        if (myExtensionDataManager == null) {
            startTime = SystemClock.uptimeMillis();
            myExtensionDataManager = new MyExtensionDataManager();
            Logger.e(TAG1, "model  getMyExtensionDataManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return myExtensionDataManager;
    }

    /**
     * Arguments are forwarded in order; the parameter names do not match the LogEvent types they
     * carry (level is a Category, catalog an Action, code a Label, proof a Value).
     */
    public void log(LogEvent.Category level, LogEvent.Action catalog, String tag, LogEvent.Label code,
                    LogEvent.Value proof) {
        ZhiyueApi.getInstance().log(level, catalog, tag, code, proof);
    }

    public void closeLogger() {
        ZhiyueApi.getInstance().closeLogger();
    }

    public void stopBackgroundPost() {
        ZhiyueApi.getInstance().stopBackgroundPost();
    }

    /**
     * Forwards to ZhiyueApi and lets its FileNotFoundException, HttpException and ApiException
     * reach the caller.
     */
    public boolean tryPost() throws FileNotFoundException, HttpException, ApiException {
        return ZhiyueApi.getInstance().tryPost();
    }

    /**
     * Cache filled by getShareShareApp; only non-null responses are stored in it.
     */
    SocialShare shareApp;

    /**
     * Synchronized, so overlapping first calls run one after the other and the second finds the
     * cache filled. Once a share object is cached, expectedCacheSource is ignored and no request
     * is made; a null response leaves the cache empty, so the next call asks again.
     */
    public synchronized SocialShare getShareShareApp(CacheSource expectedCacheSource) throws ApiException,
            HttpException, NetworkUnusableException, IOException {
        SocialShare socialShare;

        if (shareApp != null)
            return shareApp;

        socialShare = ZhiyueApi.getInstance().getShareShareApp(expectedCacheSource);
        if (socialShare != null)
            shareApp = socialShare;

        return shareApp;
    }

    /**
     * Plain read of the cache without locking; it is null until getShareShareApp has stored a
     * response.
     */
    public SocialShare getShareApp() {

        return shareApp;
    }

    public void resetUserAgent(String userAgent) {
        ZhiyueApi.getInstance().resetUserAgent(userAgent);
    }

    public PortalAppsManager getPortalAppsManager() {
        if (portalAppsManager == null) {
            startTime = SystemClock.uptimeMillis();
            portalAppsManager = new PortalAppsManager();
            Logger.e(TAG1, "model  getPortalAppsManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return portalAppsManager;
    }

    /**
     * Cache and data directories come from SystemManagers as absolute paths, and uploads go
     * through the shared QiniuUploadManager.
     */
    public ChattingMessageUserManager getChattingMessageManagers() {
        if (chattingMessageManagers == null) {
            startTime = SystemClock.uptimeMillis();
            chattingMessageManagers = new ChattingMessageUserManager(getQiniuUploadManager(),
                    systemManagers.getChatCacheDir().getAbsolutePath(),
                    systemManagers.getChatDataDir().getAbsolutePath());
            Logger.e(TAG1, "model  getChattingMessageManagers " + (SystemClock.uptimeMillis() - startTime));
        }
        return chattingMessageManagers;
    }

    /**
     * Converts the pixel width to density-independent units, truncates, and subtracts 40. Example:
     * widthPixels 1080 and density 3.0 give 360 - 40 = 320; 1080 at density 2.75 gives 392.7,
     * truncated to 392, then 352. ClipManager, UserFeedManager, CardMetaBuilder, ContribManagers
     * and startup ContribLists use this value.
     */
    public int getMaxArticleImageWidth() {
        DisplayMetrics displayMetrics = systemManagers.getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density) - 40;
    }

    /**
     * Raw pixel width with no margin, used by AppResBuilder, OrderManagers and MyGrabManager,
     * unlike the density-scaled getMaxArticleImageWidth.
     */
    public int getMaxWidthPixels() {
        return systemManagers.getDisplayMetrics().widthPixels;
    }

    /**
     * Only updates the flag inside ZhiyueApi; the VIP flags used for clip lists are passed
     * separately into each method that needs them.
     */
    public void setIsVip(boolean isVip) {
        ZhiyueApi.getInstance().setIsVip(isVip);
    }

    /** The model the API requests of the views go through. */
    public ZhiyueModel getApiContext() {
        return this;
    }

    /** Where the last send time of each phone's code is kept. */
    public UserSettings getSendRecord() {
        return userSettings;
    }

    /** The hint offering voice codes (the build's voiceMsg), blank when they are not offered. */
    public String getVoiceTip() {
        AppParams config = ZhiyueApplication.getInstance().getConfig();
        return config != null ? config.getVoiceMsg() : null;
    }

    public boolean isVipBaned() {
        return ZhiyueApi.getInstance().isVipBaned();
    }

    /**
     * Calls memberLogin with an empty fourth argument, then spreads the response over the model
     * with changed = false, so the caller's VIP flags are used for the clip lists.
     */
    public AppStartup login(String phone, String smsCode, String source, boolean isVip, boolean isVipBan)
            throws HttpException, ApiException {
        AppStartup appStartup = ZhiyueApi.getInstance().memberLogin(phone, smsCode, source, "");
        preProcessAppStartup(appStartup, false, isVip, isVipBan);
        // The token is switched only when the response carries a non-blank one, and
        // handleTokenChanged is called only after ZhiyueApi already holds that token.
        if (appStartup != null && StringUtils.isNotBlank(appStartup.getToken())) {
            ZhiyueApi.getInstance().setNewToken(appStartup.getToken());
            getUserManager().handleTokenChanged();
        }
        return appStartup;
    }

    /**
     * Paged by lastId and offset; paging state is kept by the caller, not by this model.
     */
    public Message2MeListBvo getMessage2Me(CacheSource expectedCacheSource, String lastId, int offset, String appId)
            throws HttpException, ApiException, NetworkUnusableException, IOException {
        return ZhiyueApi.getInstance().getMessage2Me(expectedCacheSource, lastId, offset, appId);
    }

    public CommentMessageListBvo getComment2Me(CacheSource expectedCacheSource, String lastId, int offset, String appId)
            throws HttpException, ApiException, NetworkUnusableException, IOException {
        return ZhiyueApi.getInstance().getComment2Me(expectedCacheSource, lastId, offset, appId);
    }

    /**
     * Returns the API list as it comes; no manager caches these comments.
     */
    public List<MyCommentBvo> getUserComments(String lastId, String feedType, String selectType, String caid)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getUserComments(lastId, feedType, selectType, caid);
    }

    /**
     * Spreads the logout response over the model first and then blanks token, app key and salt in
     * ZhiyueApi; the blanking runs even when the response is null.
     */
    public AppStartup logout(String token, boolean isVip, boolean isVipBan) throws HttpException, ApiException {
        AppStartup appStartup = ZhiyueApi.getInstance().logout(token);
        preProcessAppStartup(appStartup, false, isVip, isVipBan);

        ZhiyueApi.getInstance().setNewToken("");
        ZhiyueApi.getInstance().setNewAppKey("");
        ZhiyueApi.getInstance().setNewSalt("");
        return appStartup;
    }

    /**
     * Applies one AppStartup payload step by step; later steps read state set by earlier ones, so
     * the order of the blocks matters.
     */
    private void preProcessAppStartup(AppStartup appStartup, boolean changed, boolean isVip, boolean isVipBan) {
        // A null response changes nothing at all, including the digest and the two URL fields at
        // the end.
        if (appStartup == null)
            return;

        // Only when the caller passes changed = true and the response has build parameters are the
        // VIP flags recomputed from those parameters; otherwise the caller's flags are used for
        // every ClipMetaList built below.
        if (changed && appStartup.getBuildParam() != null) {
            BuildParam buildParamTmp = appStartup.getBuildParam();
            isVip = AppParams.isVip(buildParamTmp);
            isVipBan = AppParams.isVipBaned(buildParamTmp);
        }

        // A missing version keeps the cached one instead of clearing it.
        AppVersion appVersionNew = appStartup.getVersion();
        if (appVersionNew != null)
            appVersion = appVersionNew;

        // Startup columns go to setStartupAppClips, kept apart from the user's own navigation
        // clips, which go to setAppClips further down.
        List<ClipMeta> clipMetas = appStartup.getColumns();
        if (clipMetas != null) {
            ClipMetaList clipMetaList = new ClipMetaList(clipMetas, isVip, isVipBan);
            getAppClipManager().setStartupAppClips(clipMetaList);
            Logger.d(TAG, "setStartupAppClips size = " + clipMetaList.size());
        }

        VoUserMe voUserMe = appStartup.getUser();
        if (voUserMe != null) {

            // Checked before setUser, while getUser() still gives the previous user. Example: the
            // old user has a region and the new VoUserMe has none, so mayRegionCovered becomes
            // true; if the new one has a region, the flag is left as it was.
            if (voUserMe.getRegion() == null && getUser() != null && getUser().getRegion() != null) {

                mayRegionCovered = true;

            }
            User user = new User(voUserMe);
            getUserManager().setUser(user);

            // The user's navigation clips replace the app clips only when present; a user without
            // navigation leaves the current clips in place.
            List<ClipMeta> clips = voUserMe.getNavi();
            if (clips != null) {
                ClipMetaList clipMetaList = new ClipMetaList(clips, isVip, isVipBan);
                getAppClipManager().setAppClips(clipMetaList);
            }
            // Runs after setUser, so the IM token and user come from the new user. The connect
            // callback stores the reported status in MessageManagers, creating that manager if
            // needed.
            if (StringUtils.isNotBlank(getUser().getImToken())) {
                RongCloudWrapper.connect(getUser().getImToken(), getUser(), new RongCloudWrapper.ConnectCallback() {
                    @Override
                    public void handlerIMResult(int Flag) {
                        getMessageManagers().setChatStatus(Flag);
                    }
                });
            }
        }

        VoUserFeeds voUserFeeds = appStartup.getFeed();
        if (voUserFeeds != null) {
            // An empty or missing item list is skipped; otherwise the feed goes through
            // ifNullThenSetUserFeed.
            if (voUserFeeds.getItems() != null && voUserFeeds.getItems().size() > 0) {
                getUserFeedManager().ifNullThenSetUserFeed(voUserFeeds);
            }
        }

        ContribWithUserBvo contribWithUserBvo = appStartup.getContrib();
        if (contribWithUserBvo != null) {
            Logger.d(TAG, "get contrib in appStartup");
            // The contrib list is parsed with the shared HTML parser and the density-scaled image
            // width, then offered for the ALL scope through ifNullThenSet.
            ContribList contribList = new ContribList(contribWithUserBvo, getHtmlParserImpl(),
                    getMaxArticleImageWidth());
            getContribManagers().ifNullThenSet(ContribFilter.Scope.ALL, contribList);
        }

        // A response without build parameters keeps the current buildParam.
        final BuildParam param = appStartup.getBuildParam();
        if (param != null)
            this.buildParam = param;

        AppResourceBvo appResourceBvo = appStartup.getResources();
        if (appResourceBvo != null) {
            // Resources are rebuilt only when present; otherwise appResource keeps its previous
            // value.
            appResource = getAppResBuilder().build(appResourceBvo);
        }

        AppCounts appCount = appStartup.getCounts();
        if (appCount != null) {
            // Runs after the user step, so getUserId() here is the id of the user this response
            // just set.
            getAppCountsManager().resetNewAppCounts(this.getUserId(), appCount);
        }

        VoSetting setting = appStartup.getSetting();
        // The trimmed URL is stored only when it differs from the saved one. Example: saved value
        // "x" and response " x " trim to the same string, so nothing is written.
        if (setting != null && StringUtils.isNotBlank(setting.getDmURL())) {
            UserSettings userSettings = systemManagers.getUserSettings();
            String url = userSettings.getDmUrl();
            String newUrl = setting.getDmURL().trim();
            if (!newUrl.equals(url)) {
                userSettings.setDmUrl(newUrl);

            }
        }
        List<ScoreRuleItem> scoreRuleItems = appStartup.getScoreRules();
        // An empty list keeps the existing score rules rather than replacing them with nothing.
        if (scoreRuleItems != null && scoreRuleItems.size() > 0) {
            ScoreRules scoreRules = new ScoreRules(scoreRuleItems);
            getScoreRulesManager().setScoreRules(scoreRules);
        }
        MixFeedBvo mixFeedBvo = appStartup.getItems();
        if (mixFeedBvo != null) {

            // Portal items are handed to AppPortalItemsNewManager only when the response contains
            // them.
            getAppPortalItemsNewManager().setAppPortalItems(mixFeedBvo);
        }
        String digestOld = appStartup.getDigest();
        // The digest merge runs for every non-null response; updateAppDigest itself skips blank or
        // unparsable digests.
        updateAppDigest(digestOld);

        // Assigned without a null check, so a response lacking these values overwrites the
        // previous ones with whatever the getters return.
        talentRuleUrl = appStartup.getTalentRuleUrl();
        downloadUrl = appStartup.getDownloadUrl();

    }

    /**
     * Merges a server digest (a JSON object of string values) into the stored one and saves it
     * only if something changed.
     */
    private void updateAppDigest(String digestOld) {
        Map<String, String> appDigestOld = null;
        Map<String, String> appDigest = getAppDigest();
        boolean digestModified = false;
        // A blank digest, or one JSON parsing rejects, leaves the stored map untouched and skips
        // the save.
        if (StringUtils.isNotBlank(digestOld)) {
            try {
                appDigestOld = new JsonParser(new HttpRequestHelper()).toStringMap(digestOld);
            } catch (Exception e) {
                appDigestOld = null;
            }

            if (appDigestOld != null) {
                // Blank values and values equal to the stored ones are skipped. Example: stored
                // {a: 1}, server {a: 2, b: blank, c: 3} gives {a: 2, c: 3} with digestModified
                // true.
                for (Map.Entry<String, String> digestEntry : appDigestOld.entrySet()) {
                    if (!StringUtils.isNotBlank(digestEntry.getValue())
                            || StringUtils.equals(digestEntry.getValue(), appDigest.get(digestEntry.getKey()))) {
                        continue;
                    }

                    appDigest.put(digestEntry.getKey(), digestEntry.getValue());
                    digestModified = true;
                }
            }
        }
        // The save is attempted only after a real change; a serialisation or save failure is
        // swallowed, so the map returned by getAppDigest may hold values that were not persisted.
        if (digestModified) {
            try {
                String jArticleNew = ImageDraftJson.toJson(appDigest);
                ZhiyueApi.getInstance().saveAppDigest(jArticleNew);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fetches score rules only when none are loaded yet; any failure is swallowed, leaving the
     * rules null until a later startup supplies them.
     */
    public void initAppStartupFetchLocal() {
        if (getScoreRulesManager().getScoreRules() == null) {
            try {
                getScoreRulesManager().fetchScoreRules();
            } catch (Exception e) {
            }
        }

    }

    /**
     * The fetch and build run without a lock; only the swap into appResource is locked.
     */
    public AppResource loadAppResource(CacheSource expectedCacheSource, String pid) throws NetworkUnusableException,
            IOException, HttpException, ApiException {
        AppResource appRes = null;
        AppResourceBvo appResourceBvo = ZhiyueApi.getInstance().getResources(expectedCacheSource, pid);
        if (appResourceBvo != null) {
            appRes = getAppResBuilder().build(appResourceBvo);
        }

        try {
            rwAppResLocker.writeLock().lock();
            // Returns the new resources when the build produced some, otherwise the previous ones,
            // which may be null.
            return appRes != null ? (appResource = appRes) : appResource;
        } finally {
            rwAppResLocker.writeLock().unlock();
        }
    }

    public AppResource getAppResource() {
        try {
            rwAppResLocker.readLock().lock();
            return appResource;
        } finally {
            rwAppResLocker.readLock().unlock();
        }

    }

    /**
     * Loads resources first, with every failure ignored, then takes the build-parameter lock; the
     * resource load itself is not inside that lock.
     */
    public BuildParam loadBuildParam(CacheSource expectedCacheSource) throws NetworkUnusableException, IOException,
            HttpException, ApiException {
        try {
            try {
                loadAppResource(expectedCacheSource, this.appId);
            } catch (Exception ignored) {
            }

            rwBuildParamLocker.writeLock().lock();
            BuildParam buildParamNew = ZhiyueApi.getInstance().getBuildParam(expectedCacheSource, this.appId);
            // A null result from the API keeps and returns the current buildParam.
            return buildParamNew != null ? (buildParam = buildParamNew) : buildParam;
        } finally {
            rwBuildParamLocker.writeLock().unlock();
        }
    }

    /**
     * Unlike the single-argument form, the lock is held through the resource load, and the fetched
     * parameters are only returned, never stored in buildParam, so getBuildParam keeps showing the
     * appId's parameters.
     */
    public BuildParam loadBuildParam(CacheSource expectedCacheSource, String pid) throws NetworkUnusableException,
            IOException, HttpException, ApiException {
        try {
            rwBuildParamLocker.writeLock().lock();
            try {
                loadAppResource(expectedCacheSource, pid);
            } catch (Exception ignored) {
            }

            BuildParam bp = ZhiyueApi.getInstance().getBuildParam(expectedCacheSource, pid);

            return bp;
        } finally {
            rwBuildParamLocker.writeLock().unlock();
        }
    }

    /**
     * Reads the LOCAL cache only while buildParam is null; once set, it returns the field without
     * touching the cache again.
     */
    public BuildParam fetchLocalBuildParam() throws ApiException, NetworkUnusableException, IOException, HttpException {
        try {
            rwBuildParamLocker.writeLock().lock();
            if (buildParam == null) {
                buildParam = ZhiyueApi.getInstance().getBuildParam(CacheSource.LOCAL, this.appId);
            }

            return buildParam;
        } finally {
            rwBuildParamLocker.writeLock().unlock();
        }
    }

    /**
     * Same as fetchLocalBuildParam, but also loads local resources when none are held. The
     * resource locks are taken inside the build-parameter write lock.
     */
    public BuildParam getLocalBuildParam() throws ApiException, NetworkUnusableException, IOException, HttpException {
        try {
            rwBuildParamLocker.writeLock().lock();
            if (buildParam == null) {
                buildParam = ZhiyueApi.getInstance().getBuildParam(CacheSource.LOCAL, this.appId);
            }

            if (getAppResource() == null) {
                loadAppResource(CacheSource.LOCAL, this.appId);
            }
            return buildParam;
        } finally {
            rwBuildParamLocker.writeLock().unlock();
        }
    }

    /**
     * May return null before any startup or load has supplied parameters.
     */
    public BuildParam getBuildParam() {
        try {
            rwBuildParamLocker.readLock().lock();
            return buildParam;
        } finally {
            rwBuildParamLocker.readLock().unlock();
        }

    }

    /**
     * The current digest map is sent as JSON so the server can tell what the client already has;
     * if serialising fails, an empty digest is sent.
     */
    public AppStartup appStartup(String token, boolean changed, boolean isVipBan, boolean isVip) throws HttpException,
            ApiException {
        String digest = "";
        try {
            digest = ImageDraftJson.toJson(getAppDigest());
        } catch (Exception e) {
        }

        AppStartup appStartup = ZhiyueApi.getInstance().appStartupWithBuild(token, digest);
        preProcessAppStartup(appStartup, changed, isVipBan, isVip);

        return appStartup;
    }

    /**
     * Fetches only while nothing is cached; after that it returns the cached version, which a
     * later startup response may replace.
     */
    public AppVersion appVerion() throws NetworkUnusableException, IOException, HttpException, ApiException {
        if (appVersion != null)
            return appVersion;

        return appVersion = ZhiyueApi.getInstance().appVerion();
    }

    public boolean getStream(String url, OutputStream os, HttpDownloader.StatusCallback downloadStatusCallback)
            throws HttpException {
        return ZhiyueApi.getInstance().getStream(url, os, downloadStatusCallback);
    }

    /**
     * Forwards to ZhiyueApi; the model keeps no record of downloaded audio files.
     */
    public File getAudio(String path) throws HttpException {
        return ZhiyueApi.getInstance().getAudio(path);
    }

    public ArticleComment uploadAudio(String clipId, String itemId, String token, String deviceId, String duration,
                                      String filepath) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().uploadAudio(clipId, itemId, token, deviceId, duration, filepath);
    }

    /**
     * Goes through QiniuUploadManager rather than ZhiyueApi directly.
     */
    public ActionMessage uploadImage(String token, int isVipBan) throws HttpException, ApiException {
        return getQiniuUploadManager().upload(token, isVipBan);
    }

    /**
     * Attaches the detector's location info (getLocationInfo(false)), creating the detector on
     * first use.
     */
    public ActionMessage postContribute(String urls, String text, String token) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().postContribute(urls, text, getLocationDetector().getLocationInfo(false), token);
    }

    public ActionMessage updateContribute(String itemId, String text, String urls, String token) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().updateContribute(itemId, text, urls, getLocationDetector().getLocationInfo(false),
                token);
    }

    public boolean feedback(String content) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().feedback(content);
    }

    /**
     * The four share methods wrap whatever ZhiyueApi returns in a new ActionMessage before
     * returning it.
     */
    public ActionMessage shareArticle(String contentType, String itemId, String target, String ptag, String token,
                                      int isVip) throws HttpException, ApiException {
        return new ActionMessage(ZhiyueApi.getInstance().shareArticle(contentType, itemId, target, ptag, token, isVip));
    }

    public ActionMessage shareCoupon(String couponId, String itemId, String target, String ptag, int isVip)
            throws HttpException, ApiException {
        return new ActionMessage(ZhiyueApi.getInstance().shareCoupon(couponId, itemId, target, ptag, isVip));
    }

    public ActionMessage shareUser(String contentType, String userId, String target, String ptag) throws HttpException,
            ApiException {
        return new ActionMessage(ZhiyueApi.getInstance().shareUser(contentType, userId, target, ptag));
    }

    public ActionMessage shareApp(String target, String ptag) throws HttpException, ApiException {
        return new ActionMessage(ZhiyueApi.getInstance().shareApp(target, ptag));
    }

    /**
     * When changed is true, the user is re-queried from REMOTE after the unbind, and the unbind
     * result is returned regardless of that query.
     */
    public boolean unbind(String channel, boolean changed, boolean isVip, boolean isVipBan) throws ApiException,
            HttpException, NetworkUnusableException, IOException {
        boolean unbind = ZhiyueApi.getInstance().unbind(channel);
        if (changed)
            getUserManager().queryUser(CacheSource.REMOTE, isVip, isVipBan);

        return unbind;
    }

    /**
     * Goes through getUserManager, so it may create UserManager and AppClipManager.
     */
    public Vendors getVendors() {
        return getUserManager().getVendors();
    }

    /**
     * Reads the user held by UserManager; it is null until a startup, login or query sets one.
     */
    public User getUser() {
        return getUserManager().getUser();
    }

    /**
     * 判断用户是否为匿名用户，即未登录用户
     * 
     * @return true: yes, false: no
     */
    public boolean isUserAnonymous() {
        // A missing user counts as anonymous as well.
        User user = getUser();
        return user == null || user.isAnonymous();
    }

    public User queryUser(CacheSource expectedCacheSource, boolean isVip, boolean isVipBan) throws HttpException,
            ApiException, NetworkUnusableException, IOException {
        return getUserManager().queryUser(expectedCacheSource, isVip, isVipBan);
    }

    public User queryUser(String userId, CacheSource expectedCacheSource) throws NetworkUnusableException, IOException,
            HttpException, ApiException {
        return getUserManager().getUser(userId, expectedCacheSource);
    }

    public ActionMessage commentArticle(String itemId, String articleId, String text, String quotedId,
                                        boolean fastComment, String ptag, String device) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commentArticle(itemId, articleId, text, quotedId, fastComment, ptag, device);
    }

    public ActionMessage commentGrab(String urls) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commentGrab(urls);
    }

    /**
     * Null when no user is held.
     */
    public String getUserId() {
        User user = this.getUser();
        return (user != null ? user.getId() : null);
    }

    public boolean isMe(String userId) {
        return StringUtils.equals(userId, this.getUserId());
    }

    public String getUserAvatar() {
        User user = this.getUser();
        return (user != null ? user.getAvatar() : null);
    }

    /**
     * Sends "1" to agree and "0" to withdraw; the article's local agree state changes only when
     * the API returns code 0.
     */
    public LikeResult agreeArticle(Article article, boolean agree) throws HttpException, ApiException {
        LikeResult likeResult = ZhiyueApi.getInstance().agreeArticle(article.getId(), article.getItemId(),
                (agree ? "1" : "0"));
        if (likeResult.getCode() == 0) {
            // 点赞
            ArticleManager.setUserAgree(article, agree, getUser());
        }
        return likeResult;
    }

    /**
     * On success the local star flag is set, and articles with content and an item id are also
     * added to the liked list; network and IO failures there are only logged, so the star result
     * is still returned.
     */
    public LikeResult starArtcle(Article article, boolean star, boolean deviceType) throws HttpException,
            ApiException {
        LikeResult likeResult = ZhiyueApi.getInstance().starArticle(article.getId(), (star ? "1" : "0"), deviceType);
        if (likeResult.getCode() == 0) {
            ArticleManager.setUserStar(article, star);

            if (article.getContent() != null && article.getItemId() != null) {
                try {
                    getMyLikedManager().likeArticle(article);
                } catch (NetworkUnusableException e) {
                    Logger.d("ZhiyueModle", "NetworkUnusableException - " + e.getMessage());
                } catch (IOException e1) {
                    Logger.d("ZhiyueModle", "IOException - " + e1.getMessage());
                }
            }
        }
        return likeResult;
    }

    /**
     * Returns the raw API code. On code 0 the article's liked state becomes 1 and, as with
     * starring, articles with content and an item id go into the liked list, with network and IO
     * failures only logged.
     */
    public int likeArticle(Article article, boolean deviceType) throws ApiException, HttpException {
        ActionMessage message = ZhiyueApi.getInstance().likeArticle(article.getId(), deviceType);
        if (message.getCode() == 0) {

            ArticleManager.setUserLikedOnly(article, 1);

            if (article.getContent() != null && article.getItemId() != null) {
                try {
                    getMyLikedManager().likeArticle(article);
                } catch (NetworkUnusableException e) {
                    Logger.d("ZhiyueModle", "NetworkUnusableException - " + e.getMessage());
                } catch (IOException e1) {
                    Logger.d("ZhiyueModle", "IOException - " + e1.getMessage());
                }
            }

        }
        return message.getCode();
    }

    /**
     * On code 0 the liked state becomes -1 and the item is removed from the liked list.
     */
    public int dislikeArticle(Article article) throws HttpException, ApiException {
        ActionMessage message = ZhiyueApi.getInstance().dislikeArticle(article.getId());
        if (message.getCode() == 0) {

            ArticleManager.setUserLikedOnly(article, -1);
            getMyLikedManager().cancelLikeArticle(article.getItemId());
        }
        return message.getCode();
    }

    /**
     * On code 0 the liked state becomes 0 and the item is removed from the liked list, as with
     * dislikeArticle.
     */
    public int resetArticle(Article article) throws ApiException, HttpException {
        ActionMessage message = ZhiyueApi.getInstance().resetArticle(article.getId());
        if (message.getCode() == 0) {

            ArticleManager.setUserLikedOnly(article, 0);
            getMyLikedManager().cancelLikeArticle(article.getItemId());
        }
        return message.getCode();
    }

    public TopicListMainBean getHotArticles(String token, int offset) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getHotArticles(token, offset);
    }

    /**
     * Only the article's item id is sent; tradeArticleItemId is the same call for callers holding
     * just an id.
     */
    public ArticleBvo tradeArticle(Article article, boolean sell) throws ApiException, HttpException {
        return ZhiyueApi.getInstance().tradeArticle(article.getItemId(), sell);
    }

    public ArticleBvo tradeArticleItemId(String itemId, boolean sell) throws ApiException, HttpException {
        return ZhiyueApi.getInstance().tradeArticle(itemId, sell);
    }

    public VoActionResult secondHandReExposed(String itemId) throws ApiException, HttpException {
        return ZhiyueApi.getInstance().secondHandReExposed(itemId);
    }

    /**
     * Needs ArticleManager, UserManager, AppCountsManager, AppClipManager, the transform, the
     * parser and the density-scaled width, so the first call may create all of them.
     */
    public ClipManager getClipManager() {
        if (clipManager == null) {
            startTime = SystemClock.uptimeMillis();
            clipManager = new ClipManager(getArticleManager(), getUserManager(), getAppCountsManager(),
                    getAppClipManager(), getArticleAbstractTransform(), getHtmlParserImpl(), getMaxArticleImageWidth());
            Logger.e(TAG1, "model  getClipManager " + (SystemClock.uptimeMillis() - startTime));

        }
        return clipManager;
    }

    public CoverManager getCoverManager() {
        if (coverManager == null) {
            startTime = SystemClock.uptimeMillis();
            coverManager = new CoverManager();
            Logger.e(TAG1, "model  getCoverManager " + (SystemClock.uptimeMillis() - startTime));

        }
        return coverManager;
    }

    /**
     * The first call may also create ClipManager and its whole dependency set.
     */
    public UserFeedManager getUserFeedManager() {
        if (userFeedManager == null) {
            startTime = SystemClock.uptimeMillis();
            userFeedManager = new UserFeedManager(getAppClipManager(), getClipManager(), getArticleManager(),
                    getArticleAbstractTransform(), getHtmlParserImpl(), getMaxArticleImageWidth(), needSummary);
            Logger.e(TAG1, "model  getUserFeedManager " + (SystemClock.uptimeMillis() - startTime));

        }
        return userFeedManager;
    }

    /**
     * Building it also builds CardMetaBuilder, which in turn builds ClipManager.
     */
    public MyLikedManager getMyLikedManager() {
        if (myLikedManager == null) {
            startTime = SystemClock.uptimeMillis();
            myLikedManager = new MyLikedManager(getUserManager(), getArticleManager(), getCardMetaBuilder(),
                    needSummary);
            Logger.e(TAG1, "model  getMyLikedManager " + (SystemClock.uptimeMillis() - startTime));

        }
        return myLikedManager;
    }

    public MyArticleReverseManager getMyArticleReverseManager() {
        if (myArticleReverseManager == null) {
            startTime = SystemClock.uptimeMillis();
            myArticleReverseManager = new MyArticleReverseManager(getUserManager());
            Logger.e(TAG1, "model  getMyArticleReverseManager " + (SystemClock.uptimeMillis() - startTime));

        }
        return myArticleReverseManager;
    }

    /**
     * Also filled from startup responses by preProcessAppStartup for the ALL scope.
     */
    public ContribManagers getContribManagers() {
        if (contribManagers == null) {
            startTime = SystemClock.uptimeMillis();
            contribManagers = new ContribManagers(getHtmlParserImpl(), getMaxArticleImageWidth());
            Logger.e(TAG1, "model  getContribManagers " + (SystemClock.uptimeMillis() - startTime));

        }
        return contribManagers;
    }

    public VoCss getCss() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getCss();
    }

    public String getCssFileName() {
        return ZhiyueApi.getInstance().getCssFileName();
    }

    public File getCssFile() throws HttpException, IOException {
        return ZhiyueApi.getInstance().getCssFile();
    }

    public void genLocalCssFile() throws IOException {
        ZhiyueApi.getInstance().genLocalCssFile();
    }

    /**
     * Goes through AppClipManager and can throw GetAppClipsFailedException, unlike
     * getAppClips(CacheSource, ...) below, which reads straight from ZhiyueApi.
     */
    public ClipMetaList queryAppClips(CacheSource expectedCacheSource, boolean isVip, boolean isVipBan)
            throws GetAppClipsFailedException, HttpException, ApiException, NetworkUnusableException, IOException {

        return getAppClipManager().queryAppClips(expectedCacheSource, isVip, isVipBan);
    }

    /**
     * Reads clips from ZhiyueApi directly, bypassing AppClipManager; the result is not stored
     * here.
     */
    public ClipMetaList getAppClips(CacheSource expectedCacheSource, boolean isVip, boolean isVipBan)
            throws ApiException, HttpException, NetworkUnusableException, IOException {
        return ZhiyueApi.getInstance().getAppClips(expectedCacheSource, isVip, isVipBan);
    }

    public boolean setComplierAppClips(ClipMetaList clips) {
        return getAppClipManager().setComplierAppClips(clips);
    }

    /**
     * Returns the clips held in AppClipManager, as last set by a startup user's navigation or the
     * manager itself.
     */
    public ClipMetaList getAppClips() {
        return getAppClipManager().getAppClips();
    }

    public ClipMetaList getGroupAppClips() {
        return getAppClipManager().getGroupAppClips();
    }

    public void setGroupAppClips(ClipMetaList clipMetaList) {
        getAppClipManager().setGroupAppClips(clipMetaList);
    }

    /**
     * Forwards to AppClipManager with the caller's VIP flags.
     */
    public boolean checkAndUpdateAppClips(boolean isVip, boolean isVipBan) {
        return getAppClipManager().checkAndUpdateAppClips(isVip, isVipBan);
    }

    public List<PushVO> getPush() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getPush();
    }

    /**
     * Returns the raw JSON text of the article; parsing is left to the caller.
     */
    public String getArticleDetailJSONFromId(String id, boolean fullArticle, int isVip) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().getArticleDetailJSONFromId(id, fullArticle, isVip);
    }

    public String getArticleDetailJSONFromItemId(String itemId, boolean fullArticle, int isVip) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().getArticleDetailJSONFromItemId(itemId, fullArticle, isVip);
    }

    public String getArticleGrabJSONFromId(String itemId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getArticleGrabJSONFromId(itemId);
    }

    public ActionMessage infoComment(String itemId, int commentId, String ptag) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().infoComment(itemId, commentId, ptag);
    }

    public List<String> informReasons() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().informReasons();
    }

    /**
     * The read, agree and star values are sent as ints and the comment as text, all in one report.
     */
    public boolean viewArticle(String action, String ptag, String feedname, String itemId, int read, int agree,
                               int star, String comment) throws HttpException, ApiException {
        return ZhiyueApi.getInstance()
                .viewArticle(action, ptag, feedname, itemId, read, agree, star, comment);
    }

    public boolean viewClip(String action, int read, int dislike, int fav, int reset, String ptag)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().viewClip(action, read, dislike, fav, reset, ptag);
    }

    public boolean viewProduct(String action, String pid, String aid, String ptag) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().viewProduct(action, pid, aid, ptag);
    }


    public VoSearchResult searchMoreArticles(String keyword, String cursor, String address) throws HttpException,
            ApiException {

        return ZhiyueApi.getInstance().searchMoreArticles(keyword, cursor, address);
    }

    /**
     * An IOException yields an empty list; any other value from ZhiyueApi, including null, is
     * returned as is.
     */
    public List<Draft> getDraftHistory(DraftType type) {
        List<Draft> drafts = null;
        try {
            drafts = ZhiyueApi.getInstance().getDraftHistory(type);
        } catch (IOException e) {
            drafts = new ArrayList<Draft>();
        }
        return drafts;
    }

    /**
     * IOException is swallowed, so callers get no sign that the drafts were not stored.
     */
    public void storeDraft(List<Draft> drafts, DraftType type) {
        try {
            ZhiyueApi.getInstance().storeDraft(drafts, type);
        } catch (IOException ignored) {
        }
    }

    public ActionMessage confirmContrib(String cid, String cuid, String refer, String content, String fid,
                                        String address) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().confirmContrib(cid, cuid, refer, content, fid, address);
    }

    public ActionMessage destoryContrib(String cid) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().destoryContrib(cid);
    }


    /**
     * Fills share and targetUser with empty strings; the chain then reaches the thirteen- and
     * fourteen-argument forms with targetGroup empty and splan null.
     */
    public ActionMessage postArticle(String clips, String type, String jarticle, String blink, String ptag,
                                     String planContent, String joptions, int isVip, String address, String source)
            throws HttpException, ApiException {

        return postArticle(clips, type, jarticle, blink, ptag, planContent, joptions, "", isVip, address, source, "");
    }

    /**
     * Inserts an empty share, then continues through the thirteen-argument form, which sets splan
     * to null.
     */
    public ActionMessage postArticle(String clips, String type, String jarticle, String blink, String ptag,
                                     String planContent, String joptions, int isVip, String address, String source, String targetUser, String targetGroup) throws HttpException,
            ApiException {

        return postArticle(clips, type, jarticle, blink, ptag, planContent, joptions, "", isVip, address, source, targetUser, targetGroup);
    }

    /**
     * Inserts an empty share and goes straight to the full fourteen-argument form.
     */
    public ActionMessage postArticle(String clips, String type, String jarticle, String blink, String ptag,
                                     String planContent, String joptions, int isVip, String address, String source, String targetUser, String targetGroup, String splan) throws HttpException,
            ApiException {
        return postArticle(clips, type, jarticle, blink, ptag, planContent, joptions, "", isVip, address, source, targetUser, targetGroup, splan);
    }

    /**
     * The only postArticle overload that calls ZhiyueApi; every other overload and
     * postArticleWithLink end here.
     */
    public ActionMessage postArticle(String clips, String type, String jarticle, String blink, String ptag, String planContent,
                                     String joptions, String share, int isVip, String address, String source, String targetUser, String targetGroup,
                                     String splan) throws HttpException, ApiException {

        return ZhiyueApi.getInstance().postArticle(clips, type, jarticle, blink, ptag, planContent, joptions, share,
                isVip, address, source, targetUser, targetGroup, splan);
    }

    /**
     * Passes null for splan, not an empty string.
     */
    public ActionMessage postArticle(String clips, String type, String jarticle, String blink, String ptag,
                                     String planContent, String joptions, String share, int isVip, String address, String source, String targetUser,
                                     String targetGroup) throws HttpException, ApiException {
        // Calls the full form with splan null, the value every overload without its own splan
        // argument ends up with.
        return this.postArticle(clips, type, jarticle, blink, ptag, planContent, joptions, share, isVip, address, source, targetUser, targetGroup, null);
    }

    /**
     * Fills targetGroup with an empty string. This overload and the channel overload below both
     * take twelve arguments, and the type of the ninth (int isVip or String channel) decides which
     * one Java picks.
     */
    public ActionMessage postArticle(String clips, String type, String jarticle, String blink, String ptag,
                                     String planContent, String joptions, String share, int isVip, String address, String source, String targetUser)
            throws HttpException, ApiException {
        return postArticle(clips, type, jarticle, blink, ptag, planContent, joptions, share, isVip, address, source, targetUser, "");
    }

    /**
     * A post to a channel (DraftPostCallback): the ninth value is the channel, sent as targetGroup,
     * and isVip is 0.
     */
    public ActionMessage postArticle(String clips, String type, String jarticle, String blink, String ptag,
                                     String planContent, String joptions, String share, String channel, String address,
                                     String source, String targetUser) throws HttpException, ApiException {
        // Continues into the thirteen-argument form and from there to the full form with splan
        // null.
        return postArticle(clips, type, jarticle, blink, ptag, planContent, joptions, share, 0, address, source,
                targetUser, channel);
    }

    /**
     * The sourcelink travels in the splan position of the full form, with targetGroup empty.
     */
    public ActionMessage postArticleWithLink(String clips, String type, String jarticle, String blink, String ptag,
                                             String planContent, String joptions, String share, int isVip, String address, String source, String targetUser, String sourcelink)
            throws HttpException, ApiException {

        return postArticle(clips, type, jarticle, blink, ptag, planContent, joptions, share, isVip, address, source, targetUser, "", sourcelink);
    }

    /**
     * All sixteen values are forwarded in order; only dottype is numeric.
     */
    public SecondHandPostActionMessage postSecondHand(String container, String clips, String hidden, String typ,
                                                      String params, String name, String domicile, int dottype, String desc, String price, String personal, String pimgs,
                                                      String appId, String privated, String retail, String grouptype) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().postSecondHand(container, clips, hidden, typ, params, name, domicile, dottype, desc,
                price, personal, pimgs, appId, privated, retail, grouptype);
    }

    public ActionMessage updateArticle(String acid, String clips, String jarticle, String blink, String ptag,
                                       String planContent) throws HttpException, ApiException {

        return ZhiyueApi.getInstance().updateArticle(acid, clips, jarticle, blink, ptag, planContent);
    }

    public ArticleEditText getEditTextArticle(String itemId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getEditTextArticle(itemId);
    }

    /**
     * On success the user's nick status is also set to 0, on top of the name change made by
     * userUpdate.
     */
    public ResultMessage updateUserName(String userName) throws HttpException, ApiException, NetworkUnusableException,
            IOException, ApiJsonException {
        UpdateUserResult updateUserResult = userUpdate(userName, null, null, null);

        if (updateUserResult != null && updateUserResult.getResult() == 0) {
            getUser().setNickStatus(0);
        }

        return updateUserResult;
    }

    /**
     * Sends only the birth value; the other fields stay null, so userUpdate leaves them unchanged
     * locally.
     */
    public ResultMessage updateUserBirth(String birth) throws HttpException, IOException, ApiException,
            ApiJsonException, NetworkUnusableException {
        return userUpdate(null, null, null, birth);
    }

    /**
     * Sends only the gender value through the four-argument userUpdate.
     */
    public ResultMessage updateUserGender(String IsNotEmpty) throws HttpException, IOException, ApiException,
            ApiJsonException, NetworkUnusableException {
        return userUpdate(null, null, IsNotEmpty, null);
    }

    /**
     * Uses its own API call rather than userUpdate, and updates the local address only when the
     * result is 0.
     */
    public ResultMessage updateUserAddr(String addr) throws HttpException, ApiException, NetworkUnusableException,
            IOException, ApiJsonException {

        ResultMessage result = ZhiyueApi.getInstance().updateUserAddr(addr);

        if (result != null && result.getResult() == 0) {
            getUser().setAddr(addr);
        }

        return result;

    }

    /**
     * Sends only the avatar id through the four-argument userUpdate.
     */
    public ResultMessage updateUserAvatar(String avatarId) throws HttpException, ApiException,
            NetworkUnusableException, IOException, ApiJsonException {
        return userUpdate(null, avatarId, null, null);
    }

    public ResultMessage updateUserAvatar(String userId, String gender, String groupId) throws HttpException,
            ApiException, NetworkUnusableException, IOException, ApiJsonException {
        return userUpdate(null, userId, null, groupId, gender);
    }

    /**
     * Updates the local user only on result 0 and only for non-blank fields; unlike the
     * four-argument form, it does not refresh the IM user info.
     */
    public ResultMessage userUpdate(String nick, String avatar) throws HttpException, ApiException,
            NetworkUnusableException, IOException, ApiJsonException {
        ResultMessage result = ZhiyueApi.getInstance().userUpdate(nick, avatar);

        if (result != null && result.getResult() == 0) {

            if (StringUtils.isNotBlank(nick)) {
                getUser().setName(nick);
            }
            if (StringUtils.isNotBlank(avatar)) {
                getUser().setAvatar(avatar);
            }

        }

        return result;
    }

    /**
     * On result 0 each non-blank field is copied to the local user, then the IM user info cache is
     * refreshed with the id, name and avatar.
     */
    public UpdateUserResult userUpdate(String nick, String avatar, String gender, String birth)
            throws HttpException, ApiException, NetworkUnusableException, IOException, ApiJsonException {
        UpdateUserResult result = ZhiyueApi.getInstance().userUpdate(nick, avatar, gender, birth);

        if (result != null && result.getResult() == 0) {

            if (StringUtils.isNotBlank(nick)) {
                getUser().setName(nick);
            }
            if (StringUtils.isNotBlank(avatar)) {
                getUser().setAvatar(avatar);
            }

            if (StringUtils.isNotBlank(gender)) {
                getUser().setGender(gender);
            }

            if (StringUtils.isNotBlank(birth)) {
                getUser().setBirth(birth);
            }

            // The avatar URL is built at banner width and height for the IM cache.
            RongCloudWrapper.refreshUserInfoCache(getUser().getId(), getUser().getName(),
                    Uri.parse(ImageUrlBuilder.buildImageUrl(getUser().getAvatar(),
                            ImageLoader.ImageSizes.bannerWidth, ImageLoader.ImageSizes.bannerHeight)));

        }

        return result;
    }

    /**
     * Local copies change only on result 0, and only for non-blank values.
     */
    public UpdateUserResult userUpdate(String nick, String avatar, String gender, String groupId,
                                       String region) throws HttpException, ApiException, NetworkUnusableException, IOException, ApiJsonException {
        UpdateUserResult result = ZhiyueApi.getInstance().userUpdate(nick, avatar, gender, groupId, region);

        if (result != null && result.getResult() == 0) {

            if (StringUtils.isNotBlank(nick)) {
                getUser().setName(nick);
            }
            if (StringUtils.isNotBlank(avatar)) {
                getUser().setAvatar(avatar);
            }

            if (StringUtils.isNotBlank(gender)) {
                getUser().setGender(gender);
            }

            if (StringUtils.isNotBlank(groupId)) {
                getUser().setBirth(groupId);
            }

            // The region from the response is applied only when it has a non-blank app id.
            PortalRegion newRegion = result.getRegion();

            if (newRegion != null && StringUtils.isNotBlank(newRegion.getAppId()) && getUser() != null) {
                getUser().setRegion(newRegion);
            }
        }

        return result;
    }

    /**
     * The description is copied locally only when the API returns code 0.
     */
    public ActionMessage updateUserDesc(String desc) throws HttpException, ApiException, NetworkUnusableException,
            IOException, ApiJsonException {

        ActionMessage result = ZhiyueApi.getInstance().updateUserDesc(desc);

        if (result != null && result.getCode() == 0) {
            getUser().setDesc(desc);
        }

        return result;

    }

    /**
     * A new IM token is stored only when the result is 0 and the message is non-blank, and then
     * the IM connection is opened again with it.
     */
    public VoActionResult updateUserImToken() throws HttpException, ApiException, NetworkUnusableException,
            IOException, ApiJsonException {
        VoActionResult result = ZhiyueApi.getInstance().updateUserImToken();
        if (result != null && result.getResult() == 0 && StringUtils.isNotBlank(result.getMessage())) {
            getUser().setImToken(result.getMessage());
            if (StringUtils.isNotBlank(getUser().getImToken())) {
                RongCloudWrapper.connect(getUser().getImToken(), getUser(), new RongCloudWrapper.ConnectCallback() {
                    @Override
                    public void handlerIMResult(int result) {
                        getMessageManagers().setChatStatus(result);
                    }
                });

            }

        }
        return result;
    }

    /**
     * Stores the renewed token when code is 0 and data is non-blank, but unlike updateUserImToken
     * does not reconnect.
     */
    public DataMessage reNewUserImToken() throws HttpException, ApiException, NetworkUnusableException, IOException,
            ApiJsonException {
        DataMessage result = ZhiyueApi.getInstance().updateImTokenData();
        if (result != null && result.getCode() == 0 && StringUtils.isNotBlank(result.getData())) {
            getUser().setImToken(result.getData());
        }
        return result;
    }

    /**
     * The parameters are received as (devtype, token) and passed on to ZhiyueApi as (token,
     * devtype).
     */
    public ActionMessage commitToken(String devtype, String token) throws HttpException, ApiException {

        return ZhiyueApi.getInstance().commitToken(token, devtype);
    }

    public ActionMessage commitTokenData(String packege) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commitTokenData(packege);

    }

    public DiscoverGroupManagers getDiscoverGroupManagers() {
        if (discoverGroupManagers == null) {
            startTime = SystemClock.uptimeMillis();
            discoverGroupManagers = new DiscoverGroupManagers();
            Logger.e(TAG1, "model  getDiscoverGroupManagers " + (SystemClock.uptimeMillis() - startTime));
        }
        return discoverGroupManagers;
    }

    /**
     * Built with the shared LocationDetector, so the first call may create it.
     */
    public DiscoverUserManagers getDiscoverUserManagers() {
        if (discoverUserManagers == null) {
            startTime = SystemClock.uptimeMillis();
            discoverUserManagers = new DiscoverUserManagers(getLocationDetector());
            Logger.e(TAG1, "model  getDiscoverUserManagers " + (SystemClock.uptimeMillis() - startTime));
        }
        return discoverUserManagers;
    }

    /**
     * Goes through UserManager rather than ZhiyueApi directly.
     */
    public BindUser userBind(String username, String password, String deviceToken, String failureMeta, String api)
            throws HttpException, ApiException {
        return getUserManager().userBind(username, password, deviceToken, failureMeta, api);
    }

    public ActionMessage commitUserShow(String price, String lat) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commitUserShow(price, lat);
    }

    public VoSendSmsResult memberSendSms(int type, String cellphone, String mobilePin, String mobileToken)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().memberSendSms(type, cellphone, mobilePin, mobileToken);
    }

    /**
     * Only when the result is 0 is the response spread over the model and are token, app key and
     * salt blanked; on any other result nothing local changes.
     */
    public AppStartup memberChangePhone(String vcode, String sessionId, boolean isVip, boolean isVipBan)
            throws HttpException, ApiException {
        AppStartup appStartup = ZhiyueApi.getInstance().memberChangePhone(vcode, sessionId);
        if (appStartup != null && appStartup.getResult() == 0) {
            preProcessAppStartup(appStartup, false, isVip, isVipBan);

            ZhiyueApi.getInstance().setNewToken("");
            ZhiyueApi.getInstance().setNewAppKey("");
            ZhiyueApi.getInstance().setNewSalt("");
        }
        return appStartup;
    }

    /**
     * Same sequence as login: spread the response with changed = false, then switch the token only
     * if a non-blank one came back.
     */
    public AppStartup memberCodeLogin(String cellPhone, String vcode, boolean isVip, boolean isVipBan)
            throws HttpException, ApiException {
        AppStartup appStartup = ZhiyueApi.getInstance().memberLoginBySms(cellPhone, vcode);
        preProcessAppStartup(appStartup, false, isVip, isVipBan);

        if (appStartup != null && StringUtils.isNotBlank(appStartup.getToken())) {
            ZhiyueApi.getInstance().setNewToken(appStartup.getToken());
            getUserManager().handleTokenChanged();
        }

        return appStartup;
    }

    public MemberVerifyMeta memberVerify(String cellPhone, String vcode) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().memberVerify(cellPhone, vcode);
    }

    public MemberVerifyMeta memberVerify(String phoneNumber, String errorCount, String cellPhoneChallengeCouldntRegister)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().memberVerify(phoneNumber, errorCount, cellPhoneChallengeCouldntRegister);
    }

    public ActionMessage memberSetPwd(String sessionId, String password, String avatarMeta) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().memberSetPwd(sessionId, password, avatarMeta);
    }

    public ActionMessage memberChgPwd(String oldPwd, String newPwd) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().memberChgPwd(oldPwd, newPwd);
    }

    /**
     * Same sequence as login: spread the response, then switch the token when one is returned.
     */
    public AppStartup memberCreate(String vcode, String caEmailOld, String failureMeta, String dmUrl, String image,
                                   boolean isVip, boolean isVipBan) throws ApiException, HttpException {
        AppStartup appStartup = ZhiyueApi.getInstance().memberRegister(vcode, caEmailOld, failureMeta, dmUrl, image);
        preProcessAppStartup(appStartup, false, isVip, isVipBan);
        if (appStartup != null && StringUtils.isNotBlank(appStartup.getToken())) {
            ZhiyueApi.getInstance().setNewToken(appStartup.getToken());
            getUserManager().handleTokenChanged();
        }
        return appStartup;
    }

    /**
     * The result is not spread over the model; only the token is switched, and only when code is 0
     * and a token is present.
     */
    public ActionMessageWithToken memberBind(String veriCode, String sessionId, String token, String password,
                                             String nickname, boolean isVip, boolean isVipBan) throws ApiException, HttpException {
        ActionMessageWithToken result = ZhiyueApi.getInstance().memberRegisterForToken(veriCode, sessionId, token, password,
                nickname);

        if (result != null && result.getCode() == 0 && StringUtils.isNotBlank(result.getToken())) {

            ZhiyueApi.getInstance().setNewToken(result.getToken());
            getUserManager().handleTokenChanged();

        }

        return result;
    }

    public AppStartup memberConfirm(String cellPhone, String veriCode, String password, String nickname,
                                    boolean isVipBan, boolean isVip) throws ApiException, HttpException {
        // Follows the login sequence of spreading the response and then switching the token when
        // one is returned.
        AppStartup appStartup = ZhiyueApi.getInstance().memberConfirm(cellPhone, veriCode, password, nickname);
        preProcessAppStartup(appStartup, false, isVipBan, isVip);
        if (appStartup != null && StringUtils.isNotBlank(appStartup.getToken())) {
            ZhiyueApi.getInstance().setNewToken(appStartup.getToken());
            getUserManager().handleTokenChanged();
        }
        return appStartup;
    }

    public ActionMessage memberCheck(String indentity) throws ApiException, HttpException {
        return ZhiyueApi.getInstance().memberCheck(indentity);
    }

    public ActionMessage memberCheckPhone(String indentity) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().memberCheckPhone(indentity);
    }

    public ActionMessage memberInfo() throws ApiException, HttpException {
        return ZhiyueApi.getInstance().memberInfo();
    }

    public ActionMessage userAdDel() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().userAdDel();
    }

    public ActionMessage userAdSave(String addr, String realname, String mobile, String userid, int isDef, String price)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().userAdSave(addr, realname, mobile, userid, isDef, price);
    }

    public ActionMessage userAgree(String agree, int isVip) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().userAgree(agree, isVip);
    }

    public UserFollowMetaList userAgreeusers(String agree, String authorization, String from, int offset)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().userAgreeusers(agree, authorization, from, offset);
    }

    public HostQueryResult getHost() throws ApiException, HttpException {
        return ZhiyueApi.getInstance().getHost();
    }

    public String getHostVerify(String hostId) throws ApiException, HttpException {
        return ZhiyueApi.getInstance().getHostVerify(hostId);
    }

    public ActionMessage mpClear(String hostId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().mpClear(hostId);
    }

    public ActionMessage mpRemove(String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().mpRemove(id);
    }

    public ActionMessage mpDelete(String id, String type) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().mpDelete(id, type);
    }

    public ActionMessage mpApply(String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().mpApply(id);
    }

    /**
     * Returns the group meta without caching it in any manager.
     */
    public GroupMeta mpGroup(String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().mpGroup(id);
    }

    /**
     * No dependencies; created on first use only.
     */
    public MpMembersManager getMpMembersManager() {
        if (mpMembersManager == null) {
            startTime = SystemClock.uptimeMillis();
            mpMembersManager = new MpMembersManager();
            Logger.e(TAG1, "model  getMpMembersManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return mpMembersManager;
    }

    public ActionMessage mpSetPushUrl(String id, String pushUrl) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().mpSetPushUrl(id, pushUrl);
    }

    public ActionMessage userRemoveComment(String itemId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().userRemoveComment(itemId);
    }

    public ActionMessage userRemoveItem(String itemId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().userRemoveItem(itemId);
    }

    /**
     * Also reached from IM connect callbacks, which store the chat status here.
     */
    public MessageManagers getMessageManagers() {
        if (messageManagers == null) {
            startTime = SystemClock.uptimeMillis();
            messageManagers = new MessageManagers();
            Logger.e(TAG1, "model  getMessageManagers " + (SystemClock.uptimeMillis() - startTime));
        }
        return messageManagers;
    }

    /**
     * Needs UserManager, userSettings, the transform, the parser and the raw pixel width.
     */
    public OrderManagers getOrderManagers() {
        if (orderManagers == null) {
            startTime = SystemClock.uptimeMillis();
            orderManagers = new OrderManagers(getUserManager(), userSettings, getArticleAbstractTransform(),
                    getHtmlParserImpl(), getMaxWidthPixels());
            Logger.e(TAG1, "model  getOrderManagers " + (SystemClock.uptimeMillis() - startTime));
        }
        return orderManagers;
    }

    /**
     * Building it also builds CardMetaBuilder with its ClipManager chain; clearOnUserChanged
     * empties it.
     */
    public MyGrabManager getMyGrabManager() {
        if (myGrabManager == null) {
            startTime = SystemClock.uptimeMillis();
            myGrabManager = new MyGrabManager(getHtmlParserImpl(), getMaxWidthPixels(), getCardMetaBuilder(),
                    needSummary);
            Logger.e(TAG1, "model  getMyGrabManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return myGrabManager;
    }

    /**
     * No dependencies; emptied by clearOnUserChanged.
     */
    public MySecondHandManager getMySecondHandManager() {
        if (mySecondHandManager == null) {
            startTime = SystemClock.uptimeMillis();
            mySecondHandManager = new MySecondHandManager();
            Logger.e(TAG1, "model  getMySecondHandManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return mySecondHandManager;
    }

    public AgreeUsersManager getAgreeUsersManager() {
        if (agreeUsersManager == null) {
            startTime = SystemClock.uptimeMillis();
            agreeUsersManager = new AgreeUsersManager();
            Logger.e(TAG1, "model  getAgreeUsersManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return agreeUsersManager;
    }

    /**
     * 服务号商家的管理
     */
    public ServiceProviderManager getServiceProviderManager() {
        if (serviceProviderManager == null) {
            startTime = SystemClock.uptimeMillis();
            serviceProviderManager = new ServiceProviderManager();
            Logger.e(TAG1, "model  getServiceProviderManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return serviceProviderManager;
    }

    /**
     * 服务号管理
     */
    public ServiceAccountManager getServiceAccountManager() {
        if (serviceAccountManager == null) {
            startTime = SystemClock.uptimeMillis();
            serviceAccountManager = new ServiceAccountManager();
            Logger.e(TAG1, "model  getServiceAccountManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return serviceAccountManager;
    }

    public OrderItemMeta getOrderItem(String itemId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getOrderItem(itemId);
    }

    public OrderOrderMeta getOrderOrder(String orderId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getOrderOrder(orderId);
    }

    public OrderMemberMetas orderMembers(String key, String sid) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().orderMembers(key, sid);
    }

    public VoSendSmsResult smsCheck(String type) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().smsCheck(type);
    }

    public ActionMessage memberGroupNotice(String contentType, String itemId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().memberGroupNotice(contentType, itemId);
    }

    public CouponItemMetas getCouponUsers(String state, String fromCid, String search) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().getCouponUsers(state, fromCid, search);
    }

    public CouponItemMeta previewCoupon(String cid) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().previewCoupon(cid);
    }

    public CouponItemMeta verifyCoupon(String cid) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().verifyCoupon(cid);
    }

    public CouponItemMeta getCouponInfo(String uid) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getCouponInfo(uid);
    }

    public CouponItemMeta updateCouponParam(String uid, String param, String value) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().updateCouponParam(uid, param, value);
    }

    public CouponItemMetas getAllCouponExcludeDeleted() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getUserCoupons(null, -2);
    }

    /**
     * Built from userSettings and AppClipManager; getUser, login handling and several other
     * managers all go through this one instance.
     */
    public UserManager getUserManager() {
        if (userManager == null) {
            startTime = SystemClock.uptimeMillis();
            userManager = new UserManager(userSettings, getAppClipManager());
            Logger.e(TAG1, "model  getUserManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return userManager;
    }

    /**
     * Calling this creates any of these managers that do not exist yet, since it goes through
     * their getters; counts are reset for the new user id while the other managers are emptied.
     */
    public void clearOnUserChanged(String newUserId) {
        getClipManager().invalidData("1010", null, null, null);
        getOrderManagers().clear();
        getAppCountsManager().reset(newUserId);
        getMyLikedManager().clear();
        getSpManagers().clear();
        getMyArticleReverseManager().clear();
        getMyGrabManager().clear();
        getMySecondHandManager().clear();
    }

    /**
     * Built from userSettings; filled by startup responses or by initAppStartupFetchLocal.
     */
    public ScoreRulesManager getScoreRulesManager() {
        if (scoreRulesManager == null) {
            startTime = SystemClock.uptimeMillis();
            scoreRulesManager = new ScoreRulesManager(userSettings);
            Logger.e(TAG1, "model  getScoreRulesManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return scoreRulesManager;
    }

    public AdItemMetas getAd() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getAd();

    }

    public ArticleIssue getIssue(String articleId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getIssue(articleId);
    }

    public List<AppPayItem> getAppPay(CacheSource expectedCacheSource) throws ApiException, HttpException,
            NetworkUnusableException, IOException {
        return ZhiyueApi.getInstance().getAppPay(expectedCacheSource);
    }

    /**
     * Returns pay parameters for the order; the payment result is reported separately through
     * orderPayResult.
     */
    public OrderPayParams getPayParams(String type, String itemId, String iid) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getPayParams(type, itemId, iid);
    }

    public ActionMessage orderPayResult(String orderId, String type, String result) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().orderPayResult(orderId, type, result);
    }

    /**
     * Grab payment mirrors the order flow: fetch parameters here, report the outcome with
     * grabPayResult.
     */
    public OrderPayParams getGrabPayParams(String grabId, String iid) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getGrabPayParams(grabId, iid);
    }

    public GrabActionMessage grabPayResult(String grabId, String result) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().grabPayResult(grabId, result);
    }

    public GrabWinDetailMeta grabWinDetail(String itemId, String grabId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().grabWinDetail(itemId, grabId);
    }

    public List<GrabWinnerFloorMeta> getGrabWinnerFloorMetaList(String itemId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getGrabWinnerFloorMetaList(itemId);
    }

    public ActionMessage doLikeToGrabWinner(String grabId, String type, String commentType, String commentId)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().doLikeToGrabWinner(grabId, type, commentType, commentId);
    }

    public GrabWinBoardMeta loadMoreGrabResultListData(String socre, String grabId, String lastId, String offset)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().loadMoreGrabResultListData(socre, grabId, lastId, offset);
    }

    public TopicListBeans loadTopicListData(String itemId, String expectedCacheSource) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().loadTopicListData(itemId, expectedCacheSource);
    }

    public TopicListBeans searchSubjectData(String offset, String keyword, String token) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().searchSubjectData(offset, keyword, token);
    }

    public ProductRecommendMeta commitProductRecommend(String itemId, String desc) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().commitProductRecommend(itemId, desc);
    }

    public LikeCommentMeta likeComment(String itemId, int isVip) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().likeComment(itemId, isVip);
    }

    public OrderDeliveryMeta getOrderDelivery(String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getOrderDelivery(id);
    }

    public OrderDeliveryMeta getOrderDelivery(CacheSource expectedCacheSource, String id) throws HttpException,
            ApiException, NetworkUnusableException, IOException {
        return ZhiyueApi.getInstance().getOrderDelivery(expectedCacheSource, id);
    }

    public ActionMessage setOrderDelivery(String id, OrderDeliveryMeta meta) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().setOrderDelivery(id, meta);
    }

    public DiscountMeta orderGetDiscount(String itemId, String fromView, int numberIdentifer) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().orderGetDiscount(itemId, fromView, numberIdentifer);
    }

    public ShareStatMeta orderGetShareStat(String itemId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().orderGetShareStat(itemId);
    }

    /**
     * Returns nothing; whatever ZhiyueApi does with the delivery data is not reflected back here.
     */
    public void updateOrderDelivery(OrderDeliveryMeta deliveryMeta, String numberIdentifer) {
        ZhiyueApi.getInstance().updateOrderDelivery(deliveryMeta, numberIdentifer);
    }

    public ProductReferMeta getProductRefer(String type, String productId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getProductRefer(type, productId);
    }

    public AccountHistory getAccountHistory(String itemId, String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getAccountHistory(itemId, id);
    }

    /**
     * These reporting calls return nothing; a failure shows only as a thrown exception.
     */
    public void collectPushLog(String pushId, String urls, String action) throws HttpException, ApiException {
        ZhiyueApi.getInstance().collectPushLog(pushId, urls, action);
    }

    public void traceOp(String target, String code) throws HttpException, ApiException {
        ZhiyueApi.getInstance().traceOp(target, code);
    }

    public void collectPayLog(String urls, String action) throws HttpException, ApiException {
        ZhiyueApi.getInstance().collectPayLog(urls, action);
    }

    public void traceAction(String action) throws HttpException, ApiException {
        ZhiyueApi.getInstance().traceAction(action);
    }

    public void traceLbs(String urls) throws HttpException, ApiException {
        ZhiyueApi.getInstance().traceLbs(urls);
    }

    // begin more模块数据逻辑
    public ArrayList<ClipMeta> getSelectMoreClips() {
        // These four calls read and replace the select and group lists held by
        // StreetMoreClipManager.
        return getStreetMoreClipManager().getSelectMoreClips();
    }

    public ArrayList<ClipMeta> getGroupMoreClips() {
        return getStreetMoreClipManager().getGroupMoreClips();
    }

    public void setSelectMoreClips(ArrayList<ClipMeta> allSelectClips) {
        getStreetMoreClipManager().setSelectMoreClips(allSelectClips);
    }

    public void setGroupMoreClips(ArrayList<ClipMeta> allGroupClips) {
        getStreetMoreClipManager().setGroupMoreClips(allGroupClips);
    }

    /**
     * Built on AppClipManager and CardMetaBuilder; preProcessAppStartup hands it portal items from
     * startup responses.
     */
    public AppPortalItemsNewManager getAppPortalItemsNewManager() {
        if (appPortalItemsNewManager == null) {
            startTime = SystemClock.uptimeMillis();
            appPortalItemsNewManager = new AppPortalItemsNewManager(getAppClipManager(), getCardMetaBuilder());
            Logger.e(TAG1, "model  getAppPortalItemsNewManager" + (SystemClock.uptimeMillis() - startTime));
        }
        return appPortalItemsNewManager;

    }

    public GrabSettingsMeta getGrabSettingsMeta() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getGrabSettings();
    }

    /**
     * All thirteen values are forwarded in order; isVip and dimension are ints.
     */
    public GrabApplyResultMeta applyGrab(String grabId, String tel, String realname, String wechat, String addr,
                                         String htmlArticle, String urls, String textArticle, String urlList, String anonymous, String clips,
                                         int isVip, int dimension) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().applyGrab(grabId, tel, realname, wechat, addr, htmlArticle, urls, textArticle,
                urlList, anonymous, clips, isVip, dimension);
    }

    /**
     * 取消抽奖
     *
     * @param grabId
     *            抽奖ID
     */
    public GrabActionMessage grabCancel(String grabId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().grabCancel(grabId);
    }

    public ScoreMallRecommend getScoreMallRecommend(String token, int offset, String cursor) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().getScoreMallRecommend(token, offset, cursor);
    }

    /**
     * Needs ClipManager, so the first call may build the whole ClipManager chain;
     * CuttUserDataManager, MyLikedManager, MyGrabManager and AppPortalItemsNewManager depend on
     * it.
     */
    public CardMetaBuilder getCardMetaBuilder() {
        if (cardMetaBuilder == null) {
            startTime = SystemClock.uptimeMillis();
            cardMetaBuilder = new CardMetaBuilder(getArticleManager(), getAppClipManager(), getClipManager(),
                    getArticleAbstractTransform(), getHtmlParserImpl(), getMaxArticleImageWidth());
            Logger.e(TAG1, "model  getCardMetaBuilder " + (SystemClock.uptimeMillis() - startTime));
        }

        return cardMetaBuilder;
    }

    public List<String> getHotKeywords(String id, String keyword) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getHotKeywords(id, keyword);
    }

    public String adView(String id, String ptag) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().adView(id, ptag);
    }

    public String feedView(String clipId, String itemId, String lastItemId, String action, String ptag)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().feedView(clipId, itemId, lastItemId, action, ptag);
    }

    public AppDistrict appAppDistrictInfo() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().appAppDistrictInfo();
    }

    public PayInfoMeta payPayInfo(String appId, String clipId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().payPayInfo(appId, clipId);
    }

    /**
     * Postage and antiscan are sent as floats.
     */
    public OrderPayParams payPay(String appId, String oid, String aid, float postage, float antiscan)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().payPay(appId, oid, aid, postage, antiscan);
    }

    public PayReportRespMeta payReportPayResult(String appId, String orderId, String aid, String aliOrderNo)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().payReportPayResult(appId, orderId, aid, aliOrderNo);
    }

    /**
     * Null until a startup response supplies it; each later response overwrites it.
     */
    public String getTalentRuleUrl() {
        return talentRuleUrl;
    }

    /**
     * Written only by preProcessAppStartup.
     */
    String talentRuleUrl;

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    /**
     * No dependencies; created on first use only.
     */
    public ShareSnsManager getShareSNSManager() {
        if (shareSNSManager == null) {
            startTime = SystemClock.uptimeMillis();
            shareSNSManager = new ShareSnsManager();
            Logger.e(TAG1, "model  getShareSNSManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return shareSNSManager;
    }

    /**
     * All filters are forwarded unchanged; paging is by offset and count.
     */
    public SecondHandsListItems getSecondHands(String sType, String sText, String sId, int sDimension, String address,
                                               int offset, int count, int catId, int area, int price, int time) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getSecondHands(sType, sText, sId, sDimension, address, offset, count, catId, area,
                price, time);
    }

    public SecondHandsListItems searchSecondHands(String catId, String tag, String pos, String address, int offset,
                                                  String appId, int limit, int ob, int cond, int minPrice, int maxPrice, int source)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().searchSecondHands(catId, tag, pos, address, offset, appId, limit, ob, cond,
                minPrice, maxPrice, source);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Written only by preProcessAppStartup, like talentRuleUrl.
     */
    String downloadUrl;

    public List<SecondHandTypeMeta> getAllSecondHandTypes(String source) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getAllSecondHandTypes(source);
    }

    public SecondHandPortalData getSecondHandPortal(String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getSecondHandPortal(id);
    }

    public TraceActionManager getTraceActionManager() {
        if (traceActionManager == null) {
            startTime = SystemClock.uptimeMillis();
            traceActionManager = new TraceActionManager();
            Logger.e(TAG1, "model  getTraceActionManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return traceActionManager;
    }

    public SpCallHomeHeader getCallHomeHeader(String token) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getCallHomeHeader(token);
    }

    public SpCallHomeSpecial getCallHomeSpecial(String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getCallHomeSpecial(id);
    }

    public SpCallHomeTopic getCallHomeTopic(String id, int offset, int limit) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getCallHomeTopic(id, offset, limit);
    }

    public OtherCenterDongtaiManager getOtherCenterDontaiManager() {
        if (otherCenterDongtaiManager == null) {
            startTime = SystemClock.uptimeMillis();
            otherCenterDongtaiManager = new OtherCenterDongtaiManager();
            Logger.e(TAG1, "model  getOtherCenterDontaiManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return otherCenterDongtaiManager;
    }

    public UserActivitysManager getUserActivitysManager() {
        if (userActivitysManager == null) {
            startTime = SystemClock.uptimeMillis();
            userActivitysManager = new UserActivitysManager();
            Logger.e(TAG1, "model getUserActivitysManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return userActivitysManager;
    }

    public OtherCenterCommentsManager getOtherCenterCommentsManager() {
        if (otherCenterCommentsManager == null) {
            startTime = SystemClock.uptimeMillis();
            otherCenterCommentsManager = new OtherCenterCommentsManager();
            Logger.e(TAG1, "model  getOtherCenterCommentsManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return otherCenterCommentsManager;
    }

    public OtherCenterLikeManager getOtherCenterLikeManager() {
        if (otherCenterLikeManager == null) {
            startTime = SystemClock.uptimeMillis();
            otherCenterLikeManager = new OtherCenterLikeManager();
            Logger.e(TAG1, "model  getOtherCenterLikeManager " + (SystemClock.uptimeMillis() - startTime));
        }
        return otherCenterLikeManager;
    }

    public TalkPostData getTalkPostData(String clipId, String talkId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getTalkPostData(clipId, talkId);
    }

    public void addTalkPost(String imgs, String text, String clipId, String talkId) throws HttpException, ApiException {
        ZhiyueApi.getInstance().addTalkPost(imgs, text, clipId, talkId);
    }

    public DiscoverDiscover getDiscoverDiscover(String token) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getDiscoverDiscover(token);
    }

    public DiscoverMyGroups getDiscoverMyGroups() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getDiscoverMyGroups();
    }

    public ActionMessage mpChatAdmin(String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().mpChatAdmin(id);
    }

    public ArticleBvo recommendArticle() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().recommendArticle();
    }

    public TopicTopBean subjectIndex(String fid) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().subjectIndex(fid);
    }

    public TopicListMainBean subjectItems(String appId, String order, String slid, int limit, String ptag, String d1, String d2)
            throws HttpException, ApiException {
        return ZhiyueApi.getInstance().subjectItems(appId, order, slid, limit, ptag, d1, d2);
    }

    public TopicAttentionMain subjectFollows(String order, int start, int limit) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().subjectFollows(order, start, limit);
    }

    public TopicAttentionMain subjectList(String kwd, int start, int limit, String order) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().subjectList(kwd, start, limit, order);
    }

    public TopicListHeadMainBean subjectDetail(String appId, String fid, int isVip) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().subjectDetail(appId, fid, isVip);
    }

    public VoActionResult subjectFollow(String topicId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().subjectFollow(topicId);
    }

    public VoActionResult subjectUnFollow(String topicId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().subjectUnFollow(topicId);
    }

    public MixFeedBvo friendNewPosts(String clips, int num, String authorization, String order) throws HttpException,
            ApiException {
        return ZhiyueApi.getInstance().friendNewPosts(clips, num, authorization, order);
    }

    /**
     * The list and info forms differ in the first argument; the info form sends an empty id and 0
     * for the order index.
     */
    public WhoViewMeMeta getWhoViewMeList(String id, int orderIndex) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getWhoViewMe("1", id, orderIndex);
    }

    public WhoViewMeMeta getWhoViewMeInfo() throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getWhoViewMe("0", "", 0);
    }

    public UserBasicMeta getUserBasic(String id) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getUserBasic(id);
    }

    public List<ClipTagFilterMeta> getClipTags(String token) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().getClipTags(token);
    }

    public void appAppStatusChange() throws HttpException, ApiException {
        ZhiyueApi.getInstance().appAppStatusChange();
    }

    /**
     * This and the following calls that take a tag and an e-typed argument return nothing; they
     * hand both to ZhiyueApi unchanged.
     */
    public void demo(Object TAG, String id, e<TopicTopBean> callback) {
        ZhiyueApi.getInstance().demo(TAG, id, callback);
    }

    // 获取新的朋友
    public void getNewFriends(Object tag, e<NewFriendsResultMeta> newFriendsList) {
        ZhiyueApi.getInstance().getNewFriends(tag, newFriendsList);
    }

    public void getPhoneFriends(Object tag, LocalContactMeta localContactMeta, int pageSize, e<NewFriendsMeta> phoneFriends) {
        ZhiyueApi.getInstance().getPhoneFriends(tag, localContactMeta, pageSize, phoneFriends);
    }

    public void removeNewFriend(Object tag, String removeId, e<ActionMessage> removeResult) {
        ZhiyueApi.getInstance().removeNewFriend(tag, removeId, removeResult);
    }

    public void resolveUrl(Object tag, String targetUrl, e<ItemLink> callback) {

        ZhiyueApi.getInstance().resolveUrl(tag, targetUrl, callback);

    }

    public void getDefaultSubject(final Object tag, final String partId, final e<SubjectArticleInfo> callback) {
        ZhiyueApi.getInstance().getDefaultSubject(tag, partId, callback);
    }
    // 花边新闻详情接口

    public void getTabloidDetail(final String id, ActionCallback<TabloidBean> callback) {
        // Nothing is returned here; the caller gets the result through callback, which ActionTask
        // receives before execute() runs.
        new ActionTask<TabloidBean>() {

            @Override
            protected TabloidBean doAction() throws Exception {
                return ZhiyueApi.getInstance().getTabloid(id);
            }
        }.setCallback(callback).execute();
    }

    // 花边新闻点赞接口
    public void toTabloidArticleVote(final String id, ActionCallback<ActionMessage> callback) {
        // Same ActionTask pattern as getTabloidDetail, with the vote request as the action.
        new ActionTask<ActionMessage>() {

            @Override
            protected ActionMessage doAction() throws Exception {
                return ZhiyueApi.getInstance().toTabloidArticleVote(id);
            }
        }.setCallback(callback).execute();
    }

    // 获取花边新闻详情web页面
    public String getTabloidArticleDetail(String url) throws ApiException, HttpException {
        return ZhiyueApi.getInstance().getTabloidArticleDetail(url);
    }

    // 花边新闻往期列表
    public void getTabloidHistoryList(final String url, ActionCallback<TabloidHistoryBvo> callback) {
        // The second argument to getTabloidHistory is always null from here.
        new ActionTask<TabloidHistoryBvo>() {

            @Override
            protected TabloidHistoryBvo doAction() throws Exception {
                return ZhiyueApi.getInstance().getTabloidHistory(url, null);
            }
        }.setCallback(callback).execute();
    }

    // 花边新闻评论列表第一页数据
    public void getTabloidArticleComments(final String articleId, final String itemId, final String count,
                                          ActionCallback<ArticleComments> callback) {
        // The first page passes the caller's count; getTabloidArticleCommentList below passes null
        // instead.
        new ActionTask<ArticleComments>() {

            @Override
            protected ArticleComments doAction() throws Exception {
                return ZhiyueApi.getInstance().getArticleComments(articleId, itemId, count);
            }
        }.setCallback(callback).execute();
    }

    public void getTabloidArticleCommentList(final String articleId, final String itemId,
                                             ActionCallback<ArticleComments> callback) {
        new ActionTask<ArticleComments>() {

            @Override
            protected ArticleComments doAction() throws Exception {
                return ZhiyueApi.getInstance().getArticleComments(articleId, itemId, null);
            }
        }.setCallback(callback).execute();

    }

    /**
     * addTx becomes "1" or "0"; note that this method calls dingArticle while bizDing calls
     * tryDing.
     */
    public void bizTryDing(Object tag, String itemId, String url, boolean addTx,
                           e<VoDingActionResult> callback) {
        ZhiyueApi.getInstance().dingArticle(tag, itemId, url, (addTx ? "1" : "0"), callback);
    }


    public void bizDing(Object tag, String txid, String capid, boolean isDelete, boolean ding,
                        e<VoDingActionResult> callback) {

        // Both flags are sent as "1" or "0" strings.
        ZhiyueApi.getInstance().tryDing(tag, txid, capid, (isDelete ? "1" : "0"), (ding ? "1" : "0"), callback);
    }

    /**
     * Opens the article at its end, where the comments are (the caller sets the comment flag on
     * the article first). exfrom tells the article page where the user came from.
     */
    public void endFlipArticle(Activity activity, VoArticleDetail article, String exfrom) {
        ZhiyueApplication.getInstance().uiRoute().newRoute(activity).articleItem(article).exfrom(exfrom).route();
    }

    /**
     * Opens an article item; with openViewIfAbsent false no view is opened when the item cannot
     * be shown in place.
     */
    public void handleArticleItem(VoArticleDetail article, Activity activity, String clipId, String exfrom,
                                  int position, boolean openViewIfAbsent, String tag) {
        // Builds the same route as endFlipArticle and adds the openViewIfAbsent flag.
        ZhiyueApplication.getInstance().uiRoute().newRoute(activity).articleItem(article).exfrom(exfrom)
                .openViewIfAbsent(openViewIfAbsent).route();
    }

    /**
     * Opens the link in the in-app browser with exfrom as its suffix.
     */
    public void openUrlWithExfrom(Activity activity, String url, String title, String exfrom) {
        InternalBrowserLauncher.startInternalBrowser(activity, title, url, false, true, exfrom, null, true, false);
    }

    /**
     * Same as openUrlWithExfrom.
     */
    public void gotoUrlWithExfrom(Activity activity, String url, String title, String exfrom) {
        openUrlWithExfrom(activity, url, title, exfrom);
    }

    /**
     * Reports an ad event (e.g. "clk-url") in the background; a failed report is dropped.
     */
    public void requestAdEvent(final int adId, final String event) {
        // Each call starts its own thread, so reports are not ordered relative to each other. The
        // id is sent in decimal form and the event travels in the ptag position of adView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZhiyueApi.getInstance().adView(String.valueOf(adId), event);
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

}
