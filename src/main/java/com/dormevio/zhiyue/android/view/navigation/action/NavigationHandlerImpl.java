/*
 * Routes navigation requests to screens. Columns (ClipMeta) are dispatched by role and column
 * type, while settings, search, VIP, chatting, drafts, favorites, orders and version checks each
 * start their own activity. Actions that need a logged-in user go through UserInfoLoadTask with a
 * callback class from this package, which reads this handler's package-private activity, app and
 * request-code fields. A single ClipState records the id of the column whose enter event was
 * logged; setting a new column first logs the exit of the old one, and most other actions log the
 * exit before leaving. Request codes are fixed per instance at construction.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.CouponService;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.AppVersion2;
import com.dormevio.zhiyue.android.view.activity.SearchResultActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicMainActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingUtils;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.ContribLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.QrScanLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.ScoreMallLauncher;
import com.dormevio.zhiyue.android.view.activity.main.FeedSource;
import com.dormevio.zhiyue.android.view.activity.main.sub.GrabActivity;
import com.dormevio.zhiyue.android.view.activity.order.street.StreetActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceSplashActivity;
import com.dormevio.zhiyue.android.view.activity.setting.SettingActivity;
import com.dormevio.zhiyue.android.view.activity.sp.SpCatsActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipCenterActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

public class NavigationHandlerImpl implements NavigationHandler {
    /**
     * Both statics are set once at class load, giving 8000 and 8001; changing defaultRequestCode
     * later does not change secondaryRequestCode.
     */
    static public int defaultRequestCode = 8000;
    static public int secondaryRequestCode = defaultRequestCode + 1;

    final ZhiyueApplication app;
    final Activity activity;
    final int chattingRequestCode;
    final int draftRequestCode;
    final int vipCenterRequestCode;
    final int clipRequestCode;
    final int grabRequestCode;
    final int groupRequestCode;
    final int versionRequestCode;
    final int orderRequestCode;

    /**
     * Holds the column id whose enter was logged; null means no exit is pending.
     */
    final ClipState currentClip = new ClipState();

    final FeedSource mainNavigator;

    /**
     * The application is cast to ZhiyueApplication, so the activity must belong to that
     * application class or construction throws ClassCastException.
     */
    public NavigationHandlerImpl(final Activity activity, final FeedSource mainNavigator, int chattingRequestCode, int clipRequestCode, int draftRequestCode, int vipCenterRequestCode, int grabRequestCode, int groupRequestCode, int orderRequestCode, int versionRequestCode) {
        this.activity = activity;
        this.mainNavigator = mainNavigator;
        this.app = (ZhiyueApplication) activity.getApplication();
        this.chattingRequestCode = chattingRequestCode;
        this.draftRequestCode = draftRequestCode;
        this.clipRequestCode = clipRequestCode;
        this.vipCenterRequestCode = vipCenterRequestCode;
        this.grabRequestCode = grabRequestCode;
        this.groupRequestCode = groupRequestCode;
        this.orderRequestCode = orderRequestCode;
        this.versionRequestCode = versionRequestCode;
    }

    /**
     * Every request code is 8000 here, so results from these screens cannot be told apart by
     * request code.
     */
    public NavigationHandlerImpl(final Activity activity, final FeedSource mainNavigator) {
        this(activity, mainNavigator,
                defaultRequestCode, defaultRequestCode, defaultRequestCode,
                defaultRequestCode, defaultRequestCode, defaultRequestCode,
                defaultRequestCode, defaultRequestCode);
    }

    @Override
    public void openVipCenter(VipCenterActivity.VipCenterPage page) {
        logColumnExit();
        VipCenterActivity.startForResult(activity, page, vipCenterRequestCode);
    }

    @Override
    public void openVipLogin() {
        logColumnExit();
        VipLoginActivity.start(activity);
    }

    @Override
    public void openSettings() {
        logColumnExit();
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.fade_out_with_scale);
    }

    @Override
    public void openUserFeed(ClipMeta clip, boolean refresh) {
        // A null clip opens nothing. Otherwise the column becomes current, which logs its enter,
        // before the feed opens as a USER_FEED that is never marked private.
        if (clip != null) {
            setCurrentColumn(clip.getId());
        }
        if (clip != null) {
            CardLink.ShowType showType = clip == null ? app.getCardShowType() : CardLink.ShowType.getType(clip.getTemplate(), app.getCardShowType());
            mainNavigator.openClipList(showType, clip.getName(), FeedSource.FeedType.USER_FEED,
                    clip.getId(), clip.getFirstTag(),
                    clip.getSort(), clip.getSub(), clip.isLbs(), false, refresh,
                    clip.getTags(), false, clip.getParams());
        }
    }

    @Override
    public void openMyLikeFeed(ClipMeta clip, boolean refresh) {
        // A null clip is allowed: the feed then opens with an empty name and null id, tag, sort
        // and tags, the no-sub subtype and the private flag set. No column enter is logged.
        String columnName = clip == null ? "" : clip.getName();
        String columnId = clip == null ? null : clip.getId();
        String columnTemplateId = clip == null ? null : clip.getFirstTag();
        CardLink.ShowType showType = clip == null ? app.getCardShowType() : CardLink.ShowType.getType(clip.getTemplate(), app.getCardShowType());
        mainNavigator.openClipList(showType, columnName, FeedSource.FeedType.MYLIKE_FEED,
                columnId, columnTemplateId, null, ClipMeta.SubType.NO_SUB.ordinal(), false, true,
                refresh, null, false, null);
    }

    @Override
    public void openSearch() {
        logColumnExit();
        Intent intent = new Intent(activity, SearchResultActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.fade_out_with_scale);
    }

    /**
     * Opens a column according to its type. Only normal and privated columns become the current
     * column. Other types log an enter without changing currentClip, and grab, servicearound,
     * usercenter and subjectItem log nothing. A null column type does nothing.
     */
    final void dispatchClip(final ClipMeta clip, boolean refresh) {
        // The clip must be non-null; openClip checks this before calling.
        String catId = clip.getId();
        String catName = clip.getName();
        ClipMeta.ColumnType columnType = clip.getColumnType();
        if (columnType != null) {
            switch (columnType) {
                case normal:
                case privated:
                    setCurrentColumn(clip.getId());
                    // A clip whose sub maps to CHATTING_GROUP opens the group chat instead of a
                    // list, after it has already become the current column.
                    if (ClipMeta.SubType.CHATTING_GROUP == ClipMeta.toSubType(clip.getSub())) {
                        openGroupChatting(clip.getId(), clip.getName());
                    } else {
                        CardLink.ShowType showType = CardLink.ShowType.getType(clip.getTemplate(), app.getCardShowType());
                        // Only a privated column sets the private flag of the list.
                        mainNavigator.openClipList(showType, catName, FeedSource.FeedType.CLIP_FEED,
                                catId, clip.getFirstTag(), clip.getSort(), clip.getSub(),
                                clip.isLbs(), columnType == ClipMeta.ColumnType.privated, refresh, clip.getTags(), false, clip.getParams());
                    }
                    break;
                case plugin:
                    logColumnEnter(clip.getId());
                    openLink(clip.getUrl(), catId, catName, clip.getTemplate());
                    break;
                case group:
                    logColumnEnter(clip.getId());
                    // openStreetClip only acts for id 1022, so a group clip with any other id logs
                    // an enter and opens nothing.
                    openStreetClip(clip);
                    break;
                case street:
                    logColumnEnter(clip.getId());
                    openStreet(clip);
                    break;
                case qr:
                    logColumnEnter(clip.getId());
                    // An empty URL opens nothing, though the enter is already logged.
                    openUrl(clip.getUrl(), clip.getId(), catName);
                    break;
                case grab:
                    openGrab(clip);
                    break;
                case servicearound:
                    openServiceSplash();
                    break;
                case usercenter:
                    // 我的: the member center, which sends a visitor to the login
                    openVipCenter(null);
                    break;

                case subjectItem:

                    TopicMainActivity.start(activity, clip.getId(), clip.getName(), clip.getSort());

                    break;
                default:
                    // Reached only by a column type without a case above; the user sees a toast.
                    ToastUtils.show(activity, "未知栏目类型");
            }
        }
    }

    @Override
    public void openClip(final ClipMeta clip, final boolean refresh) {

        if (clip != null) {
            // Role 1 first loads user info and only dispatches once the load succeeds; a failed
            // load opens nothing. Role 2 and every other role dispatch at once.
            switch (clip.getRole()) {
                case 1:

                    // This overload also passes the clip and the app's opened and unread flags.
                    UserInfoLoadTask.load(app.getModel(), activity, new UserInfoLoadTask.ActionCallback() {
                        @Override
                        public void onSuccess(Object result) {

                            dispatchClip(clip, refresh);
                        }

                        @Override
                        public void onFailure(Object result) {

                        }
                    }, clip, app.isOpened(), app.isUnread());

                    break;
                case 2:
                    dispatchClip(clip, refresh);
                    break;
                default:
                    dispatchClip(clip, refresh);
                    break;
            }
        }
    }

    @Override
    public void openStreetClip(ClipMeta clip) {
        // Only a clip whose id equals "1022" starts StreetActivity; any other id returns without
        // effect.
        if (StringUtils.equals(clip.getId(), "1022")) {
            StreetActivity.start(activity, clip.getId(), clip.getName(), true);
        }
    }

    public void openStreet(ClipMeta clip) {
        // Same screen as openStreetClip, but with false in the last argument and no id check.
        StreetActivity.start(activity, clip.getId(), clip.getName(), false);
    }

    public void openGrab(ClipMeta clip) {
        GrabActivity.start(activity, clip.getId(), clip.getName(), true);

    }

    public void openServiceSplash() {
        ServiceSplashActivity.start(activity, FixNavActivity.REQ_REFRESH);

    }

    @Override
    public void openChatting(final ClipMeta clip, final boolean refresh) {
        // The clip must be non-null; the chatting screen opens for the current user's id with the
        // ALL scope.
        logColumnExit();
        ContribLauncher.start(activity, clip.getName(), refresh, true, false,
                app.getModel().getUserId(), ContribFilter.Scope.ALL, false);
    }

    /**
     * Set by openBindPhone and null until its first call.
     */
    private String subjectId;

    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public void openBindPhone(String subjectId, int bindPhoneRequestCode, int loginRequestCode) {
        // Stored before the load starts, so getSubjectId returns it even if the load later fails.
        this.subjectId = subjectId;
        logColumnExit();
        final ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
        final ClipMetaList clips = app.getModel().getAppClips();
        final String chatTitle = clips.getChattingTitle();
        // BindPhoneCallback receives both request codes and this subject id as its target id.
        UserInfoLoadTask.load(app.getModel(), DataLoadPolicy.CacheSource.LOCAL_FIRST,
                1,
                new BindPhoneCallback(this, app, bindPhoneRequestCode, subjectId, loginRequestCode),
                null, this.app.isOpened(), app.isUnread());
    }

    @Override
    public void openChattingGroup(String groupId) {
        logColumnExit();
        final ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
        final ClipMetaList clips = app.getModel().getAppClips();
        // The chat title is read from the model's clip list, which must already be loaded, or this
        // line throws NullPointerException.
        final String chatTitle = clips.getChattingTitle();
        UserInfoLoadTask.load(app.getModel(), DataLoadPolicy.CacheSource.LOCAL_FIRST,
                1, new ChattingCallback(this, chatTitle), null, this.app.isOpened(), app.isUnread());
    }

    @Override
    public void openNewArticle() {
        logColumnExit();
        UserInfoLoadTask.load(app.getModel(), DataLoadPolicy.CacheSource.LOCAL_FIRST,
                1, new ArticleDraftCallback(this), null, this.app.isOpened(), app.isUnread());
    }

    @Override
    public void openSpCategory(String catId, String catName) {
        logColumnExit();
        // The exit is logged before setCurrentColumn logs the enter of catId.
        setCurrentColumn(catId);
        SpCatsActivity.start(activity, catName);
        activity.overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
    }

    @Override
    public void openFavorites() {
        logColumnExit();
        UserInfoLoadTask.load(app.getModel(), DataLoadPolicy.CacheSource.LOCAL_FIRST,
                1, new FavoritesCallback(this), null, this.app.isOpened(), app.isUnread());
        // The coupon claim starts straight after the user-info load is launched, without waiting
        // for its callback.
        CouponService service = new CouponService((ZhiyueApplication) activity.getApplication());
        service.claimCoupon("20002", "");
    }

    @Override
    public void openOrderEdit() {
        // Unlike the other entry points, this leaves the column log untouched; OrderEditCallback
        // handles the result.
        UserInfoLoadTask.load(app.getModel(), DataLoadPolicy.CacheSource.LOCAL_FIRST,
                1, new OrderEditCallback(this), null, this.app.isOpened(), app.isUnread());
    }

    public void openUrl(String url, String id, String name) {
        if (StringUtils.isNotEmpty(url)) {
            QrScanLauncher.startQrScan(activity, url, name);
        }
    }

    @Override
    public void checkAppVersion(AppVersion2 version) {
        // A null version shows an error toast and starts no load; otherwise AppVersionCallback
        // decides between updating and logging in.
        if (version == null) {
            ToastUtils.show(activity, R.string.wrong_app_version);
            return;
        } else {
            UserInfoLoadTask.load(app.getModel(),
                    DataLoadPolicy.CacheSource.LOCAL_FIRST,
                    1,
                    new AppVersionCallback(this, version),
                    null, this.app.isOpened(), app.isUnread());
        }
    }

    public void openLink(String link, String catId, String catName, int template) {
        boolean hasUrl = StringUtils.isNotEmpty(link);
        // With no link, the URL is built from catId, and hasUrl tells the launcher which case
        // applied; for example, link "" and catId "x" give buildUrl("x") and hasUrl false.
        String url = hasUrl ? link : ImageUrlBuilder.buildUrl(catId);
        String serverUrl = app.getServerBaseUrl();
        // Template 1 opens the score mall; any other template opens the internal browser.
        if (template == 1) {
            ScoreMallLauncher.startScoreMallDefault(activity, catName, url, false, true, true, serverUrl, catId, hasUrl);
        } else {
            InternalBrowserLauncher.startInternalBrowser(activity, catName, url, false, true, serverUrl, catId, true, hasUrl);
        }
    }

    /**
     * A mutable holder lets the final currentClip field change the recorded id.
     */
    private class ClipState {
        String clipId = null;
    }

    public void setCurrentColumn(String column) {
        // Example: with "a" current and the app not opened, setCurrentColumn("b") logs the exit
        // for a, then the enter for b, and leaves b as current.
        logColumnEnter(column);
        this.currentClip.clipId = column;
    }

    private void logColumnEnter(String column) {
        logColumnExit();
        app.getModel().log(LogEvent.Category.column, LogEvent.Action.enter, column, null, null);
    }

    private void logColumnExit() {
        // While app.isOpened() is true, no exit is logged and the id is kept, so the recorded id
        // is simply replaced by the next setCurrentColumn.
        if (currentClip.clipId != null && !app.isOpened()) {
            app.getModel().log(LogEvent.Category.column, LogEvent.Action.exit, currentClip.clipId, null, null);
            currentClip.clipId = null;
        }
    }

    public void openGroupChatting(String clipId, String clipName) {
        // Passes the name before the id, the reverse of this method's own parameter order.
        ChattingUtils.startGroupChatting(activity, clipName, clipId);

    }

}
