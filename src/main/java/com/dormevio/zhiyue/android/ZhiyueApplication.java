/*
 * Holds the process-wide application state and sets it up only in the main app process. onCreate
 * reads the current process name: push, channel and ipc processes get at most a push agent, and
 * the main process fills the static references, a statistics holder and the default app instance.
 * App instances live in appMap keyed by app id, and currentApp is the one in use. Most public
 * methods forward to currentApp, while the "Active" getters prefer its parent instance when it has
 * one. initSdks, initBackgroundServices and initPush are not called here; they read currentApp, so
 * they only work after onCreate has built the default instance in the main process.
 */
package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import cn.fraudmetrix.android.FMAgent;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.LastUpdateTime;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.service.AppService;
import com.dormevio.zhiyue.android.service.GetuiPushInitService;
import com.dormevio.zhiyue.android.service.GetuiPushMessageService;
import com.dormevio.zhiyue.android.service.PushNotifier;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.utils.AppBuildFlags;
import com.dormevio.zhiyue.android.utils.DeviceUtil;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.stat.EventLogger;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.community.CommunityView;
import com.dormevio.zhiyue.android.view.activity.main.Feeds.FeedType;
import com.dormevio.zhiyue.android.view.activity.mommy.MommyActivity;
import com.dormevio.zhiyue.android.view.activity.square.AppSquareActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipView;
import com.dormevio.zhiyue.android.view.badge.BadgeListenerRegistry;
import com.dormevio.zhiyue.android.view.badge.MenuView2;
import com.dormevio.zhiyue.android.view.controller.ViewController;
import com.dormevio.zhiyue.android.view.controller.ViewControllerConfig;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.NBSAppAgent;
import com.zxinsight.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Application subclass that keeps a map of app instances and routes nearly every call to the
 * current one, with parent-first lookups for settings shared with the app that opened it.
 */
public class ZhiyueApplication extends Application {

    /**
     * Set only in the main-process branch of onCreate, so getInstance returns null in push,
     * channel, ipc or unnamed processes.
     */
    public static ZhiyueApplication instance;

    /**
     * App instances by app id, created in the main-process branch of onCreate. switchApp adds
     * entries, and resetToDefaultApp removes only non-default ones, so the default entry stays
     * once made.
     */
    Map<String, AppInstance> appMap;

    /**
     * The instance the forwarding methods use; it is null until switchApp runs, so those methods
     * only work in the main process after onCreate.
     */
    AppInstance currentApp;

    /**
     * Read from the string resource in onCreate; resetToDefaultApp returns to it, and isCurrentVip
     * and getEntryActivity look up its instance.
     */
    String defaultAppId;

    private DataStatistic dataStatistic;

    public static ZhiyueApplication appInstance;
    /**
     * Not assigned in this file; initRegionApp, isPortalWithAppId and isPortalMode read it, and
     * the last two call equals on it, so it must be set before they run.
     */
    public volatile AppParams.AppType appType;

    String cachedAppName;

    /**
     * Shared across the process through the static getter and setter; it holds whatever was last
     * stored and is null until then.
     */
    public static AMapLocation lastLocation;

    /**
     * True in processes whose name marks a push or channel service; the main branch clears it, and
     * so does setLoggedOut(true).
     */
    boolean pushProcess;

    private MiPushHandler miPushHandler;

    /**
     * Only stored and read through setClientIdReady and isClientIdReady; it starts false in every
     * process.
     */
    boolean clientIdReady = false;

    public AtomicInteger activityCounter = new AtomicInteger(0);

    /**
     * Built by initHuaweiPush; fetchHuaweiToken dereferences it, so that method needs
     * initHuaweiPush to have run first.
     */
    HuaweiApiClient huaweiClient;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes packed in secondary dex files can be loaded by any
        // setup code that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String curProcessName = getCurProcessName(this);
        // getCurProcessName returns null when this pid is not among the running processes, and the
        // checks before the main branch allow for that.
        if (null != curProcessName && (curProcessName.contains(":pushservice") || curProcessName.contains(":bdservice"))) {
            // The branches are tested in order and each name takes only the first match. For
            // example "com.dormevio.zhiyue.android:channel" contains the package name, but the
            // "channel" test comes first, so that process gets only Umeng push and never builds
            // app instances.
            Logger.d("ZhiyueApplication", curProcessName);
            pushProcess = true;
        } else if (null != curProcessName && curProcessName.contains("io.rong.push")) {
            Logger.d("ZhiyueApplication", curProcessName);
            pushProcess = true;
        } else if (null != curProcessName && curProcessName.contains("channel")) {
            Logger.d("ZhiyueApplication", curProcessName);
            pushProcess = true;

            // Only the channel process starts Umeng push here; the main process starts it later,
            // through initPush when all pushes are used.
            initUmengPush();
        } else if (null == curProcessName || curProcessName.contains("ipc")) {
            // ipc 进程不做初始化
        } else if (curProcessName.contains("com.dormevio.zhiyue.android")) {
            // Reached only when the name contains the package name and matched no earlier test; a
            // name that matches no branch at all gets no setup.
            EventLogger.onAppCreate(this);
            instance = this;
            appInstance = this;
            dataStatistic = new DataStatistic();
            pushProcess = false;

            // Starts empty; switchApp grows it as instances are created.
            appMap = new HashMap<>(0);
            defaultAppId = getString(R.string.app);
            // onCreate runs on the main thread, so the handler is bound to the main looper and
            // handleMessage runs there.
            if (null == miPushHandler) {
                miPushHandler = new MiPushHandler(getApplicationContext());
                Logger.i("ZhiyueApplication", "MIPushHandler is init");
            }
            // currentApp is still null here, so this only calls switchApp(defaultAppId, null),
            // which creates, starts and stores the default instance.
            resetToDefaultApp();
        }
    }

    public void initSdks() {
        // initRegionApp may replace currentApp first. The tingyun key below is therefore read from
        // the region app when a switch happened, not from the default one.
        EventLogger.onSdkInit(this);
        initRegionApp();
        initFMAgent();

        RongCloudWrapper.init(this, false);

        // A blank key skips the tingyun agent entirely.
        String tingyunAndroid = getCurrentApp().getTingyunAndroid();
        if (StringUtils.isNotBlank(tingyunAndroid))
            NBSAppAgent.setLicenseKey(tingyunAndroid)//
                    .withLocationServiceEnabled(true)// 开启地址跟踪
                    .start(this);
    }

    public void initBackgroundServices() {
        // Lifecycle tracking is registered here, not in onCreate, so activities started before
        // this call are not seen by the tracker.
        registerLifecycle();
        initOkHttp();
    }

    private void initOkHttp() {
        // The cache sits under external storage in a folder named after the default app id; for an
        // id "abc" it is "<external storage>/abc/download/". It stays the same after a switch to
        // another app.
        String cacheDirectory = Environment.getExternalStorageDirectory().getPath() + "/" + defaultAppId + "/download/";

        // 初始化
        com.okhttplib.b_2.a(this)//
                .fP(30)
                .fR(30)
                .fQ(30)
                .fO(10 * 1024 * 1024)
                .fU(1)
                .fT(1)
                .cr(true)
                .cs(false)
                .cq(false)
                .oA(cacheDirectory)
                .a(com.okhttplib.e.b_2.cBJ)
                .a(com.okhttplib.e.b_2.cBK)
                .a(new com.okhttplib.b.b_2(new com.okhttplib.b.a.c_2(), new com.okhttplib
                        .b.b.c_2(this)))
                .ahH();
    }

    /**
     * Null outside the main process, because only the main branch of onCreate assigns it.
     */
    public static ZhiyueApplication getInstance() {
        return instance;
    }

    public DataStatistic getDataStatistic() {
        return dataStatistic;
    }

    /**
     * 根据地区配置切换到地区应用
     */
    private void initRegionApp() {
        // Only REGION builds switch apps. The stored region info is JSON and is parsed into a
        // PortalRegion. A non-blank app id there makes that app current, with the default app as
        // its parent. Any exception from parsing or switching is swallowed, and the app in use
        // stays as it was.
        if (appType == AppParams.AppType.REGION) {
            String regionInfo = currentApp.getUserSettings().getRegionInfo();
            if (StringUtils.isNotBlank(regionInfo)) {
                try {
                    PortalRegion portalRegion = JsonUtils.parse(regionInfo, PortalRegion.class);
                    if (StringUtils.isNotBlank(portalRegion.getAppId())) {
                        EventLogger.onRegionAppSwitch(this);
                        // Giving defaultAppId as the parent makes the "Active" getters read
                        // settings, session and model from the default instance while the region
                        // app is current.
                        switchApp(portalRegion.getAppId(), defaultAppId);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public String getDefaultAppId() {
        return defaultAppId;
    }

    public boolean hasOtherApp() {
        // The comparison ignores case, so an id differing from the default only in case does not
        // count as another app. The result is false while currentApp is null.
        return currentApp != null && !currentApp.getAppId().equalsIgnoreCase(defaultAppId);
    }

    public boolean isPortalWithAppId() {
        return appType.equals(AppParams.AppType.PORTAL) && hasOtherApp();
    }

    public boolean isPortalMode() {
        return appType.equals(AppParams.AppType.PORTAL) && hasOtherApp();
    }

    public void resetToDefaultApp() {
        // Only a non-default current app is dropped: it is removed from the map and terminated.
        // The default instance is kept and reused.
        if (currentApp != null) {
            Logger.e("ZhiyueApplication", "reset2DefaultAppId  11");
            if (!currentApp.getAppId().equals(defaultAppId)) {
                appMap.remove(currentApp.getAppId());
                currentApp.onTerminate();
                currentApp = null;
            }
        }
        // For example, with "B" current and "A" the default, B is removed and terminated, then
        // switchApp("A", null) finds A in the map and makes it current without creating it again.
        switchApp(defaultAppId, null);
    }

    public BadgeListenerRegistry getSettings() {
        return currentApp.getSettings();
    }

    public AppService getService() {
        return currentApp.getService();
    }

    public String getAppDeviceId() {
        return currentApp.getDeviceId();
    }

    public String getAppId() {
        return currentApp.getAppId();
    }

    public void switchApp(String appId, String parentId) {
        // The parent is looked up only for a non-blank parentId. An id that is not in the map
        // gives a null parent, and the new instance is built as if it had none.
        AppInstance parentApp = null;

        if (!StringUtils.isBlank(parentId)) {
            parentApp = appMap.get(parentId);
        }

        // currentApp is replaced right away; the previous instance stays in appMap, still running.
        // An existing entry is reused as is, and parentId is then ignored.
        currentApp = appMap.get(appId);

        if (null == currentApp) {
            EventLogger.onAppInstanceCreate(this);
            // The new instance gets onCreate before it is put in the map, so during its onCreate a
            // lookup of its own id finds nothing.
            currentApp = new AppInstance(this, appId, parentId, parentApp);

            currentApp.onCreate();
            appMap.put(appId, currentApp);
        }
    }

    public AppInstance getCurrentApp() {
        return currentApp;
    }

    public UserSettings getUserSettings() {
        return currentApp.getUserSettings();
    }

    public UserSettings getLocalStore() {
        return getUserSettings();
    }

    public AppParams getConfig() {
        return currentApp.getConfig();
    }

    public int getAppVersion() {
        return currentApp.getAppVersion();
    }

    public boolean isLoggedIn() {
        return currentApp.isLoggedIn();
    }

    public void refreshFeed() {
        currentApp.refreshFeed();
    }

    public void reloadData() {
        currentApp.reloadData();
    }

    public boolean isBusy() {
        return currentApp.isBusy();
    }

    public void setRefreshing(boolean b) {
        currentApp.setRefreshing(b);
    }

    public CommunityView getCommunityView() {
        return currentApp.getCommunityView();
    }

    public String getCurrentTitle() {
        return currentApp.getCurrentTitle();
    }

    public FeedType getMainFragment() {
        return currentApp.getMainFragment();
    }

    public void setLoading(boolean b) {
        currentApp.setLoading(b);
    }

    /** True while the side menu is to be refreshed (set through setLoading). */
    public boolean needRefreshMainMenu() {
        return currentApp.isSyncing();
    }

    public boolean isReady() {
        return currentApp.isReady();
    }

    public boolean isNightMode() {
        // A child app follows its parent's night mode; an app without a parent uses its own.
        return currentApp.getParentApp() != null ? currentApp.getParentApp().isNightMode() : currentApp.isNightMode();
    }

    public String getUserName() {
        return currentApp.getUserName();
    }

    /** Told when a member signed in by an SMS code (member area). */
    public interface LoginListener {
        void onLogin();
    }

    /** The open member center, which shows the new member; null when none is open. */
    public LoginListener getLoginListener() {
        // The listener captures the VipActivity present now; later changes to the current app do
        // not redirect it.
        final VipActivity vipActivity = getVipActivity();
        return vipActivity == null ? null : new LoginListener() {
            @Override
            public void onLogin() {
                vipActivity.notifyUpdate();
            }
        };
    }

    /** The signed-in member changed: the feeds are loaded again for the new member. */
    public void setLoginChanged(boolean loginChanged) {
        // Passing false does nothing; nothing is reset.
        if (loginChanged)
            refreshFeed();
    }

    public ZhiyueModel getUserContext() {
        return getModel();
    }

    public ZhiyueModel getZhiyueModel() {
        return getModel();
    }

    public String getUserToken() {
        return getToken();
    }

    public String getAppChannel() {
        return getString(R.string.channel);
    }

    /** The home grid style, an AppParams.HnavType ordinal. */
    public int getHnavType() {
        return getConfig().getHnavType();
    }

    /** The build's voice-code setting; blank when codes are not offered by voice call. */
    public String getVoiceCodeConfig() {
        return getConfig().getVoiceCode();
    }

    /** The number voice codes call from (the voice-code setting); blank without voice codes. */
    public String getPhoneNumber() {
        return getVoiceCodeConfig();
    }

    public String getToken() {
        return currentApp.getToken();
    }

    public String getSecret() {
        return currentApp.getSecret();
    }

    public boolean isTracking() {
        return currentApp.isTracking();
    }

    public void stopTracking() {
        currentApp.stopTracking();
    }

    public boolean isOffline() {
        return currentApp.isOffline();
    }

    public boolean isSyncing() {
        return currentApp.isSyncing();
    }

    /**
     * The app is in use (one of its screens is in front), so news is brought up to date in the
     * app instead of being notified.
     */
    public boolean isSyncNeeded() {
        // Uses ActivityStack's current activity, so it is false whenever the stack holds no
        // current activity.
        return ActivityStack.getInstance().getCurrentActivity() != null;
    }

    public UiRoute uiRoute() {
        return new UiRoute();
    }

    public boolean isPortal() {
        // Uses the active config, so a child app counts as portal when its parent's config is
        // portal. This differs from isPortalWithAppId and isPortalMode, which read the appType
        // field.
        return getActiveConfig().getAppType().equals(AppParams.AppType.PORTAL);
    }

    public AppParams.AppType getAppType() {
        return currentApp.getAppType();
    }

    public String getAppName() {
        return currentApp.getAppName();
    }

    public LastUpdateTime getLastUpdateTime(String channel) {
        return currentApp.getLastUpdateTime(channel);
    }

    public void setLastUpdateTime(LastUpdateTime lastUpdateTime) {
        currentApp.setLastUpdateTime(lastUpdateTime);
    }

    public boolean isPushEnabled() {
        // The parent's value is used only when a parent exists and the active config is not
        // portal. For example, a region app under a non-portal default uses the default's push
        // setting, while under a portal parent it uses its own. The three getters below follow the
        // same rule.
        return (currentApp.getParentApp() != null && !isPortal()) ? currentApp.getParentApp().isPushEnabled() : currentApp.isPushEnabled();
    }

    public AppParams.AdType getRegionMode() {
        return (currentApp.getParentApp() != null && !isPortal()) ? currentApp.getParentApp().getRegionMode() : currentApp.getRegionMode();
    }

    public String getServerUrl() {
        return currentApp.getServerUrl();
    }

    public String getNickname() {
        return currentApp.getNickname();
    }

    public String getMobile() {
        return currentApp.getMobile();
    }

    public String getAddress() {
        return currentApp.getAddress();
    }

    public boolean isVip() {
        return currentApp.isVip();
    }

    public boolean isAutoLogin() {
        return (currentApp.getParentApp() != null && !isPortal()) ? currentApp.getParentApp().isAutoLogin() : currentApp.isAutoLogin();
    }

    public boolean isActivePushAllowed() {
        return (currentApp.getParentApp() != null && !isPortal()) ? currentApp.getParentApp().isPushAllowed() : currentApp.isPushAllowed();
    }

    public boolean isGuest() {
        return currentApp.isGuest();
    }

    public DisplayMetrics getDisplayMetrics() {
        return currentApp.getDisplayMetrics();
    }

    public boolean isTabletLayout() {
        return currentApp.isTabletLayout();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (AppBuildFlags.DEBUG) {
            // Instances are terminated here only in DEBUG builds; other builds leave them as they
            // are.
            for (Map.Entry<String, AppInstance> entry : appMap.entrySet()) {
                entry.getValue().onTerminate();
            }
        }
    }

    public BitmapLoader getBitmapLoader() {
        return currentApp.getBitmapLoader();
    }

    public Class<?> getHomeClass() {
        return currentApp.getHomeClass();
    }

    public ArticleContentTransform getArticleTransform() {
        return currentApp.getArticleTransform();
    }

    public HtmlParserImpl getHtmlParserImpl() {
        return currentApp.getHtmlParserImpl();
    }

    public BitmapLoader2 getImageCache() {
        return currentApp.getImageCache();
    }

    public WebSettings.TextSize getTextSize() {
        return currentApp.getTextSize();
    }

    public ZhiyueModel getModel() {
        return currentApp.getModel();
    }

    /** The event log of the current app (its model). */
    public ZhiyueModel getLogger() {
        return getModel();
    }

    public AppParams getAppConfig() {
        return getConfig();
    }

    public com.dormevio.zhiyue.android.model.manager.UserManager getUserManager() {
        return getModel().getUserManager();
    }

    public ZhiyueModel getActiveModel() {
        // This and the following "Active" getters read from the parent instance whenever the
        // current app has one, whatever the app type.
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getModel() : currentApp.getModel();
    }

    public String getActiveUserName() {
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getUserName() : currentApp.getUserName();
    }

    public CommunityView getActiveCommunityView() {
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getCommunityView() : currentApp.getCommunityView();
    }

    public AppParams getActiveConfig() {
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getConfig() : currentApp.getConfig();
    }

    public int getActiveVersionCode() {
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getVersionCode() : currentApp.getVersionCode();
    }

    public UserSettings getActiveLocalStore() {
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getUserSettings() : currentApp.getUserSettings();
    }

    public String getActiveSession() {
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getSession() : currentApp.getSession();
    }

    private VipView getActiveVipView() {
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getVipView() : currentApp.getVipView();
    }

    public String getActiveHost() {
        return currentApp.getParentApp() != null ? currentApp.getParentApp().getCurrentUrl() : currentApp.getCurrentUrl();
    }

    public String getServerBaseUrl() {
        return currentApp.getServerBaseUrl();
    }

    public SystemManagers getCacheStore() {
        return currentApp.getCacheStore();
    }

    public DraftManager getDraftService() {
        return currentApp.getDraftService();
    }

    public CardLink.ShowType getCardShowType() {
        return currentApp.getCardShowType();
    }

    public boolean isCardVisible() {
        return currentApp.isCardVisible();
    }

    public void setCardVisible(boolean cardVisible) {
        currentApp.setCardVisible(cardVisible);
    }

    public static void syncInBackground() {
        new SyncTask().execute();
    }

    public boolean isReadOnly() {
        return currentApp.isReadOnly();
    }

    public String getCurrentUrl() {
        return currentApp.getCurrentUrl();
    }

    public AppParams.NaviType getLayoutMode() {
        return currentApp.getLayoutMode();
    }

    public boolean isOpened() {
        return currentApp.isOpened();
    }

    public boolean isUnread() {
        return currentApp.isUnread();
    }

    public int getUnreadCount() {
        return currentApp.getUnreadCount();
    }

    public AppParams.BlockType getSortMode() {
        return currentApp.getSortMode();
    }

    public boolean isEnabled() {
        return currentApp.isEnabled();
    }

    public boolean isPublished() {
        return currentApp.isPublished();
    }

    public String getSession() {
        // A portal app uses its own session; otherwise getActiveSession gives the parent's session
        // when a parent exists.
        return isPortal() ? currentApp.getSession() : getActiveSession();
    }

    public String getLabel() {
        return currentApp.getLabel();
    }

    public synchronized void openActivityDelayed(final Activity activity) {
        // Handler() binds to the calling thread's looper, so this must be called on a thread that
        // has one; the activity is handed to DelayOpenActivity after 100 ms.
        new Handler().postDelayed(new DelayOpenActivity(this, activity), 100);
    }

    public void exitApp(Context context) {
        // The current instance is terminated and finished, but stays in appMap.
        currentApp.onTerminate();
        currentApp.finish();

        // The analytics session is ended only when the active config has a non-blank key.
        if (StringUtils.isNotBlank(getActiveAppKey()))
            Session.onKillProcess();
        EventLogger.onKillProcess(context);
        // Ends the whole process with status 0.
        System.exit(0);

        if (hasOtherApp()) {
            Intent intent = new Intent(context, AppSquareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    public void clearAll() {
        // Closes every activity on the stack and clears the statistics holder. dataStatistic
        // exists only in the main process, so this needs that process.
        ActivityStack.getInstance().exit();
        dataStatistic.clear();
    }

    public boolean isSameApp(String appId) {
        // Under a portal active config no id counts as the same app, not even the current one's.
        if (getActiveConfig().getAppType() == AppParams.AppType.PORTAL)
            return false;
        return StringUtils.equals(appId, getAppId());
    }

    public void pause() {
        currentApp.pause();
    }

    public void resume() {
        currentApp.resume();
    }

    public void dispose() {
        currentApp.dispose();
    }

    public void setDebug(boolean debug) {
        currentApp.setDebug(debug);
    }

    /**
     * 取得当前进程名称
     *
     * @param context
     * @return null if fail
     */
    public String getCurProcessName(Context context) {
        // Scans the running processes for this process's pid and returns its name, or null when
        // none matches.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    public boolean isPushProcess() {
        return pushProcess;
    }

    public void setPushProcess(boolean pushProcess) {
        this.pushProcess = pushProcess;
    }

    /**
     * 设置登出状态
     *
     * @param loggedOut isLoggedOut
     */
    public void setLoggedOut(boolean loggedOut) {
        // Logging out also clears pushProcess; logging in leaves it unchanged.
        currentApp.setLoggedOut(loggedOut);
        if (loggedOut)
            pushProcess = false;
    }

    public boolean isNotificationOn() {
        return currentApp.isNotificationOn();
    }

    public boolean isAppSupported(String appId) {
        return currentApp.isAppSupported(appId);
    }

    public void flushPending() {
        currentApp.flushPending();
    }

    public void clearPending() {
        currentApp.clearPending();
    }

    public VipActivity getVipActivity() {
        return currentApp.getVipActivity();
    }

    public int getVersionCode() {
        return currentApp.getVersionCode();
    }

    public List<ClipMeta> getClipMetas() {
        return currentApp.getClipMetas();
    }

    public AppParams.ShareType getListType() {
        return currentApp.getListType();
    }

    public void showView(ViewController viewController, ViewControllerConfig.OnActionListener onActionListener) {
        // Forwards with the fixed tag "-1" as the dismiss-on-stop value.
        showViewWithTag(viewController, onActionListener, "-1");
    }

    public void showViewWithTag(ViewController viewController,
            ViewControllerConfig.OnActionListener onActionListener, String dimissOnStop) {
        currentApp.showViewWithTag(viewController, onActionListener, dimissOnStop);
    }

    public MenuView2 getMenuView() {
        return currentApp.getMenuView();
    }

    /**
     * @return true 当前是否是大妈妈或者门户 false 否
     */
    public boolean isCurrentVip() {
        // Checks the default instance's type, not the current one's. resetToDefaultApp never
        // removes the default entry, so after main-process onCreate this lookup finds it.
        switch (appMap.get(defaultAppId).getAppType()) {
            case MOMMY:
            case PORTAL:
                return true;
            default:
                return false;
        }
    }

    /**
     * 获取当前APP的Activity入口
     * 
     * @return current app main activity entry
     */
    public Class getEntryActivity() {
        // Null unless another app is current and the default app is MOMMY or PORTAL.
        if (hasOtherApp()) {
            switch (appMap.get(defaultAppId).getAppType()) {
                case MOMMY:
                    return MommyActivity.class;
                case PORTAL:
                    return AppSquareActivity.class;
                default:
                    break;
            }
        }
        return null;
    }

    public PushNotifier getServiceManager() {
        return currentApp.getServiceManager();
    }

    public VipView getVipView() {
        return isPortal() ? currentApp.getVipView() : getActiveVipView();
    }

    public boolean isCurrentAppVip() {
        return currentApp.isCurrentAppVip();
    }

    public HashMap<String, String> getExtras() {
        return currentApp.getExtras();
    }

    public void initPush() {
        // The channel is chosen in this order: forced Getui; then a Xiaomi device with both id and
        // key, in the main process, uses Xiaomi only with Getui turned off; then a Huawei device
        // with an HMS id uses Huawei and Xiaomi. Anything else starts Umeng, Getui and Baidu
        // together. For example, a Xiaomi phone with a blank key falls back to all three.
        if (currentApp.getConfig().isForceGetui()) {
            // force use getui
            initGetuiPush();
        } else if (DeviceUtil.isXiaomi()) {
            // optional xiaomi push
            String xiaomiId = currentApp.getConfig().getMiPushAppId();
            String xiaomiKey = currentApp.getConfig().getMiPushAppKey();
            // isMainProcess needs the exact package name, so channel or push processes take the
            // fallback that starts every push.
            if (isMainProcess() && StringUtils.isNotBlank(xiaomiId) && StringUtils.isNotBlank(xiaomiKey)) {
                initXiaomiPush(xiaomiId, xiaomiKey);
                stopGetuiPush();
                // Currently an empty hook, so calling it has no effect.
                onPushInitDone();
            } else {
                initAllPushes();
            }

        } else if (DeviceUtil.isHuawei()) {
            // optional huawei
            String hMSAppId = currentApp.getConfig().getHwPushAppId();
            if (StringUtils.isNotBlank(hMSAppId)) {
                initHuaweiPush();
                stopGetuiPush();
                onPushInitDone();
                // On Huawei devices the Xiaomi SDK is enabled as well, though initXiaomiPush is
                // not called on this path.
                enableXiaomiPush();
            } else {
                initAllPushes();
            }
        } else {
            initAllPushes();
        }
    }

    private void initHuaweiPush() {
        Logger.i("ZhiyueApplication", "init huawei push");
        // new a client to connect HMS
        huaweiClient = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(new HuaweiConnectListener(this))
                .addOnConnectionFailedListener(new HuaweiFailListener(this))
                .build();
        // Connecting runs asynchronously; the outcome arrives through HuaweiConnectListener or
        // HuaweiFailListener.
        huaweiClient.connect();
    }

    public void initAllPushes() {
        initUmengPush();
        initGetuiPush();
        initBaiduPush(currentApp.getConfig().getPushKey());
    }

    final void fetchHuaweiToken() {
        // Without a connection no token is requested and nothing is retried here.
        if (!huaweiClient.isConnected()) {
            Logger.i("ZhiyueApplication", "get token failed, HMS is disconnect.");
            return;
        }

        // get token
        HuaweiPush.HuaweiPushApi.getToken(huaweiClient).setResultCallback(new HuaweiTokenCallback(this));
    }

    private void initXiaomiPush(String xiaomiId, String xiaomiKey) {
        Logger.i("ZhiyueApplication", "init xiaomi push");
        com.xiaomi.mipush.sdk.b_2.r(this, xiaomiId, xiaomiKey);
    }

    public void enableXiaomiPush() {
        com.xiaomi.mipush.sdk.b_2.dC(this);
    }

    private void initGetuiPush() {
        // Getui is initialized with its init service first, then its message service is
        // registered.
        PushManager.getInstance().initialize(this, GetuiPushInitService.class);
        PushManager.getInstance().registerPushIntentService(this, GetuiPushMessageService.class);
    }

    public void stopGetuiPush() {
        PushManager.getInstance().turnOffPush(this);
    }

    private void initBaiduPush(String baiduApiKey) {
        Logger.trace("xxx", "initBaiduPush is called,apikey = " + baiduApiKey);

        // Starts Baidu push with the key from the current app's config, then turns on its location
        // feature.
        com.baidu.android.pushservice.PushManager.startWork(this, 0, baiduApiKey);

        com.baidu.android.pushservice.PushManager.enableLbs(getApplicationContext());
    }

    public void onPushInitDone() {

    }

    public void initFMAgent() {
        // The second argument is the inverse of the DEBUG flag, so debug builds pass false.
        FMAgent.init(this, !AppBuildFlags.DEBUG);
    }

    public static AMapLocation getLastLocation() {
        return lastLocation;
    }

    public static void setLastLocation(AMapLocation lastLocation) {
        ZhiyueApplication.lastLocation = lastLocation;
    }

    public String getActiveAppKey() {
        return getActiveConfig().getMochuangAndroidKey();
    }

    private boolean isMainProcess() {
        // Unlike onCreate, which tests containment, this needs the process name to equal the
        // package name exactly, so a "package:channel" process returns false.
        ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public MiPushHandler getMiPushHandler() {
        return miPushHandler;
    }

    static PushNotifier getServiceManagerFrom(Context context) {
        // Casts the application context, so it only works where that context is this class; it
        // returns the current app's notifier.
        return ((ZhiyueApplication)context.getApplicationContext()).getServiceManager();
    }

    /**
     * 初始化友盟推送
     */
    private void initUmengPush() {
        // Builds the Umeng push agent with debug mode off, then attaches PushTokenCallback and
        // PushRegistrar, both bound to this application.
        com.umeng.message.h mPushAgent = com.umeng.message.h.da(this);
        mPushAgent.setDebugMode(false);
        mPushAgent.a(new PushTokenCallback(this));
        mPushAgent.cD(true);
        mPushAgent.a(new PushRegistrar(this));
    }

    public static class MiPushHandler extends Handler {

        private Context context;

        MiPushHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String, or the cast throws; a null or empty code is ignored.
            String verifyCode = (String)msg.obj;
            if (!TextUtils.isEmpty(verifyCode)) {
                Logger.i("ZhiyueApplication", "MIPushHandler Is Received The Message" + verifyCode);
                // The code is wrapped in a MiPushMessageTask and handed to the current app's
                // notifier, looked up again for each message.
                getServiceManagerFrom(context)
                        .handlePush(new MiPushMessageTask(this, verifyCode), true);
            }
        }
    }

    final void commitClientId(ZhiyueModel model, String clientId) {
        // The client id is committed by an async task against the given model; this call returns
        // before it completes.
        new ClientIdCommitTask(this, model, clientId).execute();
    }

    public void setClientIdReady(boolean clientIdReady) {
        this.clientIdReady = clientIdReady;
    }

    public boolean isClientIdReady() {
        return clientIdReady;
    }

    private void registerLifecycle() {
        // Registered once per initBackgroundServices call; calling that method again would add a
        // second tracker.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }
}
