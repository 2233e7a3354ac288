/*
 * Holds the state of one app id within the process. onCreate builds its settings, model and
 * config, and most getters then read through to AppParams, UserSettings or ZhiyueModel. Helpers
 * such as the image cache, draft manager and push notifier are built lazily under the instance
 * lock. dispose sets some of them to null so they are rebuilt on next use. Refreshing, loading,
 * paused and tracking are atomic or volatile, so any thread can read them without the lock.
 * onCreate must run before any getter that touches config, model or systemManagers, because those
 * fields stay null until then.
 */
package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.LastUpdateTime;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.service.AppService;
import com.dormevio.zhiyue.android.service.PushNotifier;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.AppBuildFlags;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.article.FontSizeDialog;
import com.dormevio.zhiyue.android.view.activity.community.CommunityView;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.main.Feeds.FeedType;
import com.dormevio.zhiyue.android.view.activity.main.MainFrameActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipView;
import com.dormevio.zhiyue.android.view.badge.BadgeListenerRegistry;
import com.dormevio.zhiyue.android.view.badge.MenuView2;
import com.dormevio.zhiyue.android.view.controller.ViewController;
import com.dormevio.zhiyue.android.view.controller.ViewControllerConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One app (app id) in the process: its local settings, model, server client and the helpers its
 * screens share. A region app has the app it was opened from as parent.
 *
 * The server address is R.string.server_url; the system property "zhiyue.server_url" replaces
 * it when set (tests and the start command point it at the server stand-in).
 */
public class AppInstance {

    /**
     * Read again on every getServerUrl call, so setting it after onCreate changes later callers
     * but not the address ZhiyueApi.init already received.
     */
    public static final String SERVER_URL_PROPERTY = "zhiyue.server_url";

    final ZhiyueApplication application;
    final String appId;
    final String parentId;
    /**
     * Null marks the default app; only then does onCreate set the application-wide app type.
     */
    final AppInstance parentApp;

    /**
     * These five are null until onCreate (deviceId until the first getDeviceId call).
     */
    UserSettings userSettings;
    SystemManagers systemManagers;
    ZhiyueModel model;
    AppParams config;
    String deviceId;

    /**
     * Built lazily by getServiceManager; dispose sets it to null so the next call builds a new
     * one.
     */
    PushNotifier serviceManager;
    DraftManager draftService;
    BitmapLoader2 imageCache;
    ArticleContentTransform articleTransform;
    AppService service;
    BadgeListenerRegistry settings;
    MenuView2 menuView;
    VipView vipView;
    /**
     * Not built here: the screens store themselves through the setters, and dispose clears both.
     */
    VipActivity vipActivity;
    CommunityView communityView;
    ImageManager imageManager;

    /**
     * A plain HashMap, so every access goes through synchronized (lastUpdateTimes).
     */
    final Map<String, LastUpdateTime> lastUpdateTimes = new HashMap<>();
    /**
     * Wrapped so that add, contains and clear can be called from any thread without an outer lock.
     */
    final Set<String> pendingTasks = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Set true by refreshFeed and flushPending and read by isBusy; only setRefreshing or
     * onTerminate set it false again.
     */
    final AtomicBoolean refreshing = new AtomicBoolean(false);
    final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * isTracking is true only while tracking is on and paused is off; onTerminate flips both.
     */
    volatile boolean paused;
    volatile boolean tracking = true;
    /**
     * The value is passed to ZhiyueApi.init in onCreate, so a later setDebug does not reach the
     * client already built.
     */
    volatile boolean debug = AppBuildFlags.DEBUG;
    boolean cardVisible = true;

    public AppInstance(ZhiyueApplication application, String appId, String parentId, AppInstance parentApp) {
        this.application = application;
        this.appId = appId;
        this.parentId = parentId;
        this.parentApp = parentApp;
    }

    /**
     * Builds settings, model and config. The model's own ZhiyueApi.init is replaced right after,
     * before anything asks for the API instance, by the one naming the server address.
     */
    public void onCreate() {
        // Settings come first because SystemManagers, the model and ZhiyueApi.init all take them.
        userSettings = new UserSettings(application, appId);
        systemManagers = new SystemManagers(application, userSettings);
        ImageLoader.init(application);
        String version = getVersionName();
        model = new ZhiyueModel(appId, getDeviceId(), version, userSettings.getAccessToken(),
                System.getProperty("http.agent"), systemManagers, userSettings, false);
        // The server address is read once here; the channel and secret come from string resources.
        ZhiyueApi.init(getServerUrl(), getDeviceId(), version, appId, application.getString(R.string.channel),
                debug, false, systemManagers, userSettings, application.getString(R.string.secret));
        // AppParams reads from the model, so it is built after it. Local config is switched on at
        // once, so the getters return stored values before the server answers.
        config = new AppParams(application, model);
        config.setUseLocalConfig(true);
        // The process's app type is the default app's, from its stored settings until the server's arrive.
        if (parentApp == null)
            application.appType = config.getAppType();
    }

    public void onTerminate() {
        // Makes isTracking return false and clears both busy flags; no helper is released and
        // nothing is closed.
        paused = true;
        tracking = false;
        refreshing.set(false);
        loading.set(false);
    }

    /** Closes the screens of the app. */
    public void finish() {
        // Acts on the process-wide stack, so it reaches screens beyond this app instance's.
        ActivityStack.getInstance().clearAll();
    }

    public String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        return StringUtils.isNotBlank(url) ? url : application.getString(R.string.server_url);
    }

    /** Scheme, host and port of the server address, e.g. "http://127.0.0.1:8080". */
    public String getServerBaseUrl() {
        String url = getServerUrl();
        int slash = url.indexOf('/', url.indexOf("//") + 2);
        return slash > 0 ? url.substring(0, slash) : url;
    }

    public String getCurrentUrl() {
        return getServerUrl();
    }

    public String getTingyunAndroid() {
        return config.getTingyunKey();
    }

    public String getAppId() {
        return appId;
    }

    public AppInstance getParentApp() {
        return parentApp;
    }

    public Context getContext() {
        return application;
    }

    public ZhiyueModel getModel() {
        return model;
    }

    public AppParams getConfig() {
        return config;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public UserSettings getLocalStore() {
        return userSettings;
    }

    public SystemManagers getCacheStore() {
        return systemManagers;
    }

    /** Kept for the install in the application's preferences. */
    public synchronized String getDeviceId() {
        // Cached in the field after the first call; the method is synchronized so that concurrent
        // first calls cannot generate and store two different ids.
        if (deviceId == null) {
            SharedPreferences prefs = application.getSharedPreferences("zhiyue_device", Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                // A random UUID with its dashes removed: 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
                // apply writes asynchronously, but the field already holds the id, so later calls
                // in this process do not wait on the write.
                prefs.edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }

    private PackageInfo getPackageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Falls back to the version code as text, so with no package info the version is "0".
        return info != null && info.versionName != null ? info.versionName : String.valueOf(getVersionCode());
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    /** The theme style of the app's theme setting. */
    public int getAppVersion() {
        // Matches by substring in the order below, so a theme containing both "blue" and "pink"
        // gets blue. Anything unmatched gets the district style. Requires config.getTheme() to be
        // non-null.
        String theme = config.getTheme().toLowerCase();
        if (theme.contains("blue"))
            return R.style.cuttThemeStyle_Blue;
        if (theme.contains("pink"))
            return R.style.cuttThemeStyle_Pink;
        if (theme.contains("ckxx"))
            return R.style.cuttThemeStyle_Red_ckxx01;
        if (theme.contains("grey"))
            return R.style.cuttThemeStyle_Grey;
        return R.style.cuttThemeStyle_District;
    }

    public String getAppName() {
        return config.getAppName();
    }

    public String getCurrentTitle() {
        String name = getAppName();
        // Falls back to the app_name resource when the configured name is blank.
        return StringUtils.isNotBlank(name) ? name : application.getString(R.string.app_name);
    }

    public String getLabel() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    public AppParams.AppType getAppType() {
        return config.getAppType();
    }

    public AppParams.NaviType getLayoutMode() {
        return config.getNaviType();
    }

    public AppParams.BlockType getSortMode() {
        return config.getBlockType();
    }

    public AppParams.AdType getRegionMode() {
        return config.getAdType();
    }

    public AppParams.ShareType getListType() {
        return config.getShareType();
    }

    /** The grid style of the home screen (AppParams.HnavType ordinal). */
    public int getUnreadCount() {
        return config.getHnavType();
    }

    public CardLink.ShowType getCardShowType() {
        return config.getListShowType();
    }

    public boolean isCardVisible() {
        return cardVisible;
    }

    public void setCardVisible(boolean cardVisible) {
        this.cardVisible = cardVisible;
    }

    public boolean isEnabled() {
        return config.isEnabledDefault();
    }

    /** Users may post. */
    public boolean isReadOnly() {
        return !config.isUserUpload();
    }

    /** Member-only app: the splash asks for a login first. */
    public boolean isOffline() {
        return getAppType() == AppParams.AppType.VIP;
    }

    public boolean isCurrentAppVip() {
        return getAppType() == AppParams.AppType.VIP;
    }

    /** The server holds settings for the app. */
    public boolean isPublished() {
        return model.getBuildParam() != null;
    }

    /**
     * True once the model holds a clip list, even an empty one.
     */
    public boolean isReady() {
        return model.getAppClips() != null;
    }

    public List<ClipMeta> getClipMetas() {
        return model.getAppClips();
    }

    public Class<?> getHomeClass() {
        // FIX opens FixNavActivity; every other navigation type, null included, opens
        // MainFrameActivity.
        return config.getNaviType() == AppParams.NaviType.FIX ? FixNavActivity.class : MainFrameActivity.class;
    }

    public FeedType getMainFragment() {
        return FeedType.USER_FEED;
    }

    // 登录与会员
    public boolean isLoggedIn() {
        User user = model.getUser();
        // A user the model marks anonymous counts as not logged in.
        return user != null && !user.isAnonymous();
    }

    public boolean isGuest() {
        return !isLoggedIn();
    }

    public boolean isAutoLogin() {
        // Only checks that a token is stored, not whether the server still accepts it.
        return StringUtils.isNotBlank(userSettings.getAccessToken());
    }

    public void setLoggedOut(boolean loggedOut) {
        // Logging out also removes the stored token, so isAutoLogin then returns false. Logging in
        // leaves the stored token as it is.
        userSettings.setLoggedIn(!loggedOut);
        if (loggedOut)
            userSettings.setAccessToken(null);
    }

    public boolean isVip() {
        return userSettings.isVip();
    }

    /** Passed to the model as its isVip flag. */
    public boolean isOpened() {
        return userSettings.isVip();
    }

    /** Passed to the model as its isVipBan flag. */
    public boolean isUnread() {
        return userSettings.isVipBaned();
    }

    public String getToken() {
        return userSettings.getAccessToken();
    }

    public String getSecret() {
        return config.getSecret();
    }

    /** The session key the server handed out at sign-in. */
    public String getSession() {
        return userSettings.getAppKey();
    }

    public String getUserName() {
        User user = model.getUser();
        return user != null ? user.getName() : null;
    }

    public String getNickname() {
        return getUserName();
    }

    public String getMobile() {
        User user = model.getUser();
        // Falls back to the stored login name when there is no user or the user's phone is blank.
        return user != null && StringUtils.isNotBlank(user.getPhone()) ? user.getPhone() : userSettings.getLoginName();
    }

    public String getAddress() {
        User user = model.getUser();
        return user != null ? user.getAddr() : null;
    }

    // 推送开关，按用户保存，默认开
    public boolean isPushEnabled() {
        // Needs both a configured push key and the user's "switch" setting.
        return StringUtils.isNotBlank(config.getPushKey()) && isPushAllowed();
    }

    public boolean isPushAllowed() {
        // Settings are keyed by the model's current user id, so a change of user changes the
        // result.
        return userSettings.isSettingEnabled(model.getUserId(), "switch");
    }

    public boolean isNotificationOn() {
        return userSettings.isSettingEnabled(model.getUserId(), "notification");
    }

    // 刷新状态
    /** Screens showing feeds reload when they come back. */
    public void refreshFeed() {
        refreshing.set(true);
    }

    public boolean isBusy() {
        return refreshing.get();
    }

    public void setRefreshing(boolean b) {
        refreshing.set(b);
    }

    public void setLoading(boolean b) {
        loading.set(b);
    }

    public boolean isSyncing() {
        return loading.get();
    }

    /** Fetches the start-up data (user, counts) again in the background. */
    public void reloadData() {
        ZhiyueApplication.syncInBackground();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isTracking() {
        return tracking && !paused;
    }

    public void stopTracking() {
        tracking = false;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The chat screen registers the group chat (task id) it shows. */
    public void addPendingTask(String taskId) {
        pendingTasks.add(taskId);
    }

    /** A group chat push is for this app's screens when that chat is shown. */
    public boolean isAppSupported(String taskId) {
        // Matches only ids added with addPendingTask and not yet removed by clearPending.
        return pendingTasks.contains(taskId);
    }

    /** New chat messages arrived: the shown lists reload. */
    public void flushPending() {
        // Sets the same flag as refreshFeed; the registered chat ids are kept.
        refreshing.set(true);
    }

    public void clearPending() {
        pendingTasks.clear();
    }

    /** Helpers bound to the signed-in user are dropped and built again when next used. */
    public void dispose() {
        // vipView and serviceManager are rebuilt by their getters on next use. vipActivity and
        // communityView stay null until their screens set them again.
        vipView = null;
        vipActivity = null;
        communityView = null;
        serviceManager = null;
    }

    public LastUpdateTime getLastUpdateTime(String channel) {
        // The lock covers the lookup and the insert together, so two callers asking for the same
        // channel get one shared object.
        synchronized (lastUpdateTimes) {
            LastUpdateTime time = lastUpdateTimes.get(channel);
            if (time == null) {
                // An unseen channel starts at time 0 and is stored, so later calls return this
                // same object.
                time = new LastUpdateTime(channel, 0);
                lastUpdateTimes.put(channel, time);
            }
            return time;
        }
    }

    public void setLastUpdateTime(LastUpdateTime lastUpdateTime) {
        synchronized (lastUpdateTimes) {
            // Replaces any entry for the same channel with the given object.
            lastUpdateTimes.put(lastUpdateTime.getChannel(), lastUpdateTime);
        }
    }

    // 显示与图片
    public DisplayMetrics getDisplayMetrics() {
        return systemManagers.getDisplayMetrics();
    }

    public boolean isTabletLayout() {
        DisplayMetrics dm = getDisplayMetrics();
        // Compares the shortest side in dp. For example, 1200 px at density 2.0 is 600 dp, which
        // counts as a tablet. The division is done in float because density is a float.
        return Math.min(dm.widthPixels, dm.heightPixels) / dm.density >= 600;
    }

    public boolean isNightMode() {
        // Stored per user id, like the push switches.
        return userSettings.getBoolean(model.getUserId(), "night_mode");
    }

    public WebSettings.TextSize getTextSize() {
        // The font size table is initialised on every call, before the index lookup.
        FontSizeDialog.initFontSizeValues(application);
        // Index 0 maps to SMALLER, 2 to LARGER, and any other index to NORMAL.
        switch (FontSizeDialog.indexOfFontSize(userSettings.getFontSize())) {
            case 0:
                return WebSettings.TextSize.SMALLER;
            case 2:
                return WebSettings.TextSize.LARGER;
            default:
                return WebSettings.TextSize.NORMAL;
        }
    }

    /**
     * Like the other lazy getters here, this one is synchronized on the instance, so concurrent
     * first calls create a single object.
     */
    public synchronized BitmapLoader2 getImageCache() {
        if (imageCache == null)
            imageCache = new BitmapLoader2();
        return imageCache;
    }

    public BitmapLoader getBitmapLoader() {
        // Returns the BitmapLoader2 cache, so both getters hand out the same object.
        return getImageCache();
    }

    public synchronized ArticleContentTransform getArticleTransform() {
        if (articleTransform == null)
            articleTransform = new ArticleContentTransform(systemManagers.getCacheDir().getAbsolutePath());
        return articleTransform;
    }

    public HtmlParserImpl getHtmlParserImpl() {
        return model.getHtmlParserImpl();
    }

    public synchronized ImageManager getImageManager() {
        if (imageManager == null)
            imageManager = new ImageManager();
        return imageManager;
    }

    /** Headers the app's web pages are loaded with. */
    public HashMap<String, String> getExtras() {
        // A new map on each call. The token header is left out when no token is stored, so a
        // guest's pages carry only the app key.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("key", appId);
        if (StringUtils.isNotBlank(getToken()))
            extras.put("token", getToken());
        return extras;
    }

    // 服务
    public synchronized PushNotifier getServiceManager() {
        if (serviceManager == null)
            serviceManager = new PushNotifier(application, userSettings);
        return serviceManager;
    }

    public synchronized DraftManager getDraftService() {
        if (draftService == null)
            draftService = new DraftManager(model);
        return draftService;
    }

    public synchronized AppService getService() {
        if (service == null)
            service = new AppService(application);
        return service;
    }

    public synchronized BadgeListenerRegistry getSettings() {
        if (settings == null)
            settings = new BadgeListenerRegistry();
        return settings;
    }

    public synchronized MenuView2 getMenuView() {
        if (menuView == null)
            menuView = new MenuView2();
        return menuView;
    }

    public synchronized VipView getVipView() {
        if (vipView == null)
            vipView = new VipView();
        return vipView;
    }

    /** The member center while it is open (it registers itself), else null. */
    public VipActivity getVipActivity() {
        return vipActivity;
    }

    public void setVipActivity(VipActivity vipActivity) {
        this.vipActivity = vipActivity;
    }

    /** The community screen while it is open (it registers itself), else null. */
    public CommunityView getCommunityView() {
        return communityView;
    }

    public void setCommunityView(CommunityView communityView) {
        this.communityView = communityView;
    }

    /**
     * Shows the controller's view in a dialog over the activity in front. With tag "-1" the dialog
     * stays when the activity stops; any other tag closes it then.
     */
    public void showViewWithTag(ViewController viewController,
            ViewControllerConfig.OnActionListener onActionListener, String dismissOnStop) {
        // Uses the stack's current activity, which ActivityLifecycleTracker sets on resume and
        // clears on pause. Nothing is shown when no activity is resumed or the current one is
        // finishing.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing())
            return;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(viewController.createView(activity, onActionListener));
        // The third argument is true for every tag except "-1", null included.
        viewController.attach(activity, dialog, !"-1".equals(dismissOnStop));
        dialog.show();
    }
}
