/*
 * Receives raw push payloads and turns them into user-facing alerts. handlePush hands each payload
 * to a PushTask on a shared executor. That task parses and filters the payload, takes a number
 * from pushCounter and calls dispatchPush on the worker thread. dispatchPush routes by NoticeType
 * to handlers that record an outcome through CouponService, show an in-app pop or a dialog, or
 * reach notifyUser. notifyUser checks the user's settings and the night window, then posts a local
 * notification or starts an intent. notifyReplacingExisting uses the history store to cancel the
 * earlier notification for the same item before reposting it with a repeat count.
 */
package com.dormevio.zhiyue.android.service;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.PopMeta;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.DeviceUtil;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.json.JsonSource;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.launcher.DraftNotificationIntents;
import com.dormevio.zhiyue.android.view.activity.vip.VipPageLauncher;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.task.CouponService;
import com.dormevio.zhiyue.android.view.task.KickOffNotifyTask;
import com.dormevio.zhiyue.android.view.task.QmidLookup;
import com.dormevio.zhiyue.android.view.badge.BadgeAction;
import com.dormevio.zhiyue.android.view.badge.BadgeType;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;
import com.dormevio.zhiyue.android.view.utils.notification.NotificationSender;
import com.dormevio.zhiyue.android.view.widget.PopNotifier;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责处理消息的提示，如数字气泡、声音、悬浮窗等(推送消息相关处理)
 */
@NBSInstrumented
public class PushNotifier {
    /**
     * PushSource whose prepare returns null, so a PushTask built from it returns at its
     * empty-payload check without logging or recording anything; "unknow" is only the label used
     * for logging and for the PushVO push type.
     */
    public static class EmptyPushSource implements PushSource {
        @Override
        public String prepare() {
            return null;
        }

        @Override
        public boolean isFromRongyun() {
            return false;
        }

        @Override
        public String pushType() {
            return "unknow";
        }
    }

    /**
     * prepare is called once per task on the executor thread and must return the raw JSON payload.
     * isFromRongyun lets pushes skip deduplication and the chat filter in PushTask. pushType is
     * copied onto the PushVO and used in logs and tracking.
     */
    public interface PushSource {
        String prepare();

        boolean isFromRongyun();

        String pushType();
    }

    /* 用于记录通知栏提示的通知 */
    NotificationStore history;
    final ActivityStack activityHost;
    ZhiyueApplication application;
    UserSettings userSettings;
    NotificationManager mNotificationManager;
    PushModelHelper pushModelHelper;

    /**
     * PushTask takes one value with getAndIncrement for each payload that passes deduplication,
     * before parsing, so a payload that fails to parse still uses up a number. Because the counter
     * is atomic, concurrent tasks never get the same value; it becomes pushCount for history items
     * and NotificationSender.
     */
    AtomicInteger pushCounter = new AtomicInteger();

    /**
     * Static and reassigned by every constructor, so handlePush on any instance submits to the
     * executor from the most recent construction; handlePush needs at least one PushNotifier to
     * have been built.
     */
    private static ExecutorService executorService;

    public PushNotifier(ZhiyueApplication application, UserSettings userSettings) {
        this.application = application;
        ZhiyueModel zhiyueModel = application.getModel();
        this.pushModelHelper = new PushModelHelper(zhiyueModel);
        this.mNotificationManager = application.getCacheStore()
                .getNotificationManager();
        history = new NotificationStore();
        activityHost = ActivityStack.getInstance();
        this.userSettings = userSettings;

        executorService = ExecutorHolder.getInstance().getExecutor();
    }

    public void clearHistory() {
        history.clear();
    }

    /**
     * Uses the device's local clock: hours 0–7 and 22–23 count as night, e.g. 23:30 gives 23 ≥ 22
     * → true, while 08:00 gives 8 → false.
     */
    private boolean isNightTime() {
        Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        return ((mHour >= 0) && (mHour < 8)) || mHour >= 22;
    }

    /**
     * 处理推送消息：设置提示等
     *
     * @param pushSource 推送消息
     */
    public void handlePush(PushSource pushSource) {
        // Treats the push as non-system, so PushTask applies deduplication and action tracking to
        // it.
        handlePush(pushSource, false);
    }

    /**
     * Returns at once; parsing and notifying happen later on the executor. systemPush bypasses
     * deduplication, suppresses ActionTracker, and in notifyUser selects the direct-intent path on
     * vendor-push devices.
     */
    public void handlePush(PushSource pushSource, boolean systemPush) {
        executorService.execute(new PushTask(this, pushSource, systemPush));
    }

    /**
     * Runs on the PushTask worker thread after the type and pid checks have passed; every type not
     * listed below only records IGNORED_WRONG_TYPE under the key ct + "_unknown".
     */
    void dispatchPush(Context context, NoticeType type, String payload,
                      PushVO pushVO, AppService service, int pushCount) {
        switch (type) {
            case ARTICLE:
                handleArticle(context, payload, pushVO.getAid(), pushVO, service, pushCount);
                break;
            case CHATTING:
            case SYSTEM_MESSAGE:
            case SYSTEM_COMMENT_REPLY:
            case CONTRIB:
            case GROUP_CHATTING_MESSAGE:
            case SIGN_IN_NOTICE: {
                notifyByType(context, payload, pushVO, service, type, pushCount);
                break;

            }
            case COUPON:
                handleCoupon(context, payload, pushVO, service, pushCount);
                break;
            case ORDER:
            case SHOPER: {
                handleArticleById(context, type, payload, pushVO.getAid(), pushVO, service, pushCount);
                break;
            }
            // Ban notices return without reaching notifyUser, so user notification settings and
            // the night window do not affect them.
            case BAN: {
                handleBan(context, payload, pushVO);
                break;
            }
            case GROUP_PRODUCT_NOTICE:
                handleGroupProduct(context, type, payload, pushVO.getAid(), pushVO, service, pushCount);
                break;
            default:
                new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                        CouponService.Result.IGNORED_WRONG_TYPE);
                break;
        }
    }

    /**
     * When isSyncNeeded is true, nothing is posted here; the qmid goes as a decimal string to
     * QmidLookup together with an IntentExtras callback built from this notifier, the PushVO and
     * the payload. Otherwise the PushVO message is posted under the COUPON category.
     */
    private void handleCoupon(Context context, String payload, PushVO pushVO, AppService service,
                              int pushCount) {

        if (application.isSyncNeeded()) {
            String qmid = Long.toString(pushVO.getQmid());
            new QmidLookup(application.getModel()).lookup(qmid, new IntentExtras(this, pushVO, payload));
        } else {
            String category = NotificationStore.categoryOf(NoticeType.COUPON).toString();
            notifyUser(context, pushVO, payload, NoticeType.COUPON, category, pushVO.getMsg(), service, pushCount);
        }

    }

    /**
     * The raw payload travels in the Bundle under "MSG" and is parsed again by ShowDialogHandler.
     * The handler is created on this worker thread but bound to the main looper, so the dialog is
     * built on the main thread. BAN_OK is recorded whether or not a dialog actually appears.
     */
    private void handleBan(Context ctx, String payload, PushVO pushVO) {
        Bundle bundle = new Bundle();
        bundle.putString("MSG", payload);
        Message message = new Message();
        message.setData(bundle);
        new ShowDialogHandler().sendMessage(message);
        KickOffNotifyTask runTask = new KickOffNotifyTask(ctx);
        Void[] params = new Void[0];
        // When runTask is an AsyncTask, it is started through the network agent's instrumentation
        // wrapper with no parameters; otherwise it is started with a plain execute.
        if (!(runTask instanceof AsyncTask)) {
            runTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) runTask, params);
        }

        new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                CouponService.Result.BAN_OK);
    }

    /**
     * 根据消息类型处理通知显示
     */
    private void notifyByType(Context context, String payload, PushVO pushVO, AppService service,
                              NoticeType type, int pushCount) {
        // A qmid of 0 ends processing with no notification and no record. Group chat then flushes
        // or resumes depending on whether the taskid string is supported. Chat is ignored while
        // isSyncNeeded, otherwise it is reposted. Every other type is either reposted or handled
        // in-app, and application.resume() runs after both branches.
        if (pushVO.getQmid() != 0) {
            if (type == NoticeType.GROUP_CHATTING_MESSAGE) {
                String msg = "" + pushVO.getTaskid();
                if (application.isAppSupported(msg)) {
                    application.flushPending();

                    new CouponService(application).record(pushVO.getCt() + "_" + pushVO.getTaskid(), payload,
                            CouponService.Result.PROCESSED_OK_ON_NEW_MESSAGE);
                } else {
                    application.resume();
                    new CouponService(application).record(pushVO.getCt() + "_" + pushVO.getTaskid(), payload,
                            CouponService.Result.PROCESSED_OK_WAKE_CHECKER);
                }
            } else if (type == NoticeType.CHATTING) {
                if (application.isSyncNeeded()) {
                    new CouponService(application).record(pushVO.getCt() + "_" + pushVO.getTaskid(), payload,
                            CouponService.Result.IGNORED_FOR_INUSE);
                } else {
                    // Replaces any earlier notification for the same item so that repeated chat
                    // pushes collapse into a single entry.
                    notifyReplacingExisting(context, payload, type, pushVO, service, pushCount);
                }
            } else {
                if (!application.isSyncNeeded()) {
                    Logger.info("MessageNotifyServiceImpl", "application.isAppInUse()");
                    notifyReplacingExisting(context, payload, type, pushVO, service,
                            pushCount);
                } else {
                    // Only a SYSTEM_COMMENT_REPLY with a non-zero aid gets the in-app pop; other
                    // types on this branch go straight to the generic notification check.
                    long aid = pushVO.getAid();
                    if (type == NoticeType.SYSTEM_COMMENT_REPLY && aid != 0) {
                        final PopMeta meta = new PopMeta();
                        meta.isFromRongyun = false;
                        meta.noticeType = NoticeType.SYSTEM_COMMENT_REPLY;
                        meta.content = pushVO.getMsg();
                        meta.articleId = String.valueOf(aid);
                        meta.tiid = pushVO.getTiid();
                        // The pop always targets floor "1" of the article identified by aid and
                        // tiid.
                        meta.floor = "1";
                        PopNotifier.show(meta);
                    }

                    String userId = userSettings.getUserId();
                    // 满足消息通知条件且不处于夜间时通知用户
                    if (shouldNotify(pushVO, payload, userId, type, true)
                            && !isNightSuppressed(pushVO, payload, userId, false)) {
                        NotificationSender.send(context, userSettings);
                        new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                                CouponService.Result.NOTIFICATION_INAPP);
                    }
                }
                application.resume();
            }
        }
    }

    /**
     * An aid of 0 only records ARTICLE_WRONG_ID, e.g. ct 5 gives the key "5_0", and the
     * notification is still posted afterwards.
     */
    private void handleArticle(Context context, String payload, long aid, PushVO pushVO, AppService service, int pushCount) {
        if (aid == 0) {
            new CouponService(application).record(pushVO.getCt() + "_" + aid, payload,
                    CouponService.Result.ARTICLE_WRONG_ID);
        }
        String category = NotificationStore.categoryOf(NoticeType.ARTICLE).toString();
        notifyUser(context, pushVO, payload, NoticeType.ARTICLE, category, pushVO.getMsg(), service, pushCount);
    }

    /**
     * Same as handleArticle, but the category comes from the given type (ORDER or SHOPER) and
     * application.resume() runs after posting.
     */
    private void handleArticleById(final Context context, NoticeType type, final String payload, long aid, PushVO pushVO, AppService service, int pushCount) {
        if (aid == 0) {
            new CouponService(application).record(pushVO.getCt() + "_" + aid, payload,
                    CouponService.Result.ARTICLE_WRONG_ID);
        }

        String category = NotificationStore.categoryOf(type).toString();

        notifyUser(context, pushVO, payload, type, category, pushVO.getMsg(), service, pushCount);
        application.resume();
    }

    private void handleGroupProduct(final Context context, NoticeType type, final String payload, long aid, PushVO pushVO, AppService service, int pushCount) {
        // Account details are fetched by the aid as a string only when it is non-zero; the
        // notification is posted in either case.
        if (aid != 0) {
            new AccountRequest(application.getModel()).fetch(String.valueOf(aid), null);
        } else {
            new CouponService(application).record(pushVO.getCt() + "_" + aid, payload,
                    CouponService.Result.ARTICLE_WRONG_ID);
        }

        String category = NotificationStore.categoryOf(type).toString();

        notifyUser(context, pushVO, payload, type, category, pushVO.getMsg(), service, pushCount);
        application.resume();
    }

    /**
     * 利用推送数据构建新的通知内容，
     */
    private synchronized void notifyReplacingExisting(Context context, String payload,
                                                      NoticeType type, PushVO pushVO, AppService service, int pushCount) {
        // Synchronized on this notifier so that the find, create, cancel and post steps of
        // concurrent tasks run one at a time. findItem must run before createItem so that the
        // earlier notification id is read before history changes. For example, an existing id of 7
        // is cancelled under the category tag and then reposted with the latest text and repeat
        // count.
        NotificationItem.NoticeCategory typeValue = NotificationStore.categoryOf(type);
        NotificationItem existing = history.findItem(pushVO);
        // -1 is the sentinel for "no earlier notification", which skips the cancel step.
        int notificationId = -1;
        if (existing != null) {
            notificationId = existing.getNotificationId();
        }
        NotificationItem latest = history.createItem(pushVO, pushCount);
        assert (latest != null);
        String category = typeValue.toString();
        if (notificationId != -1) {
            cancelNotification(context, notificationId, category);
        }
        notifyUser(context, pushVO, payload, type, category, latest.getText(), service, pushCount, latest.getRepeatCount());
    }

    /**
     * Cancels by tag and id, with the category string as the tag.
     */
    private void cancelNotification(Context context, int notificationId, String category) {
        ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(category,
                notificationId);
    }

    /**
     * 判断消息是否需要在夜间通知用户
     */
    private boolean isNightSuppressed(PushVO pushVO, String payload, String userId, boolean ignoreCoupon) {
        // Returns true only when the user's "night" setting (default false) is on and isNightTime
        // holds. With ignoreCoupon true, nothing is recorded: notifyUser passes true because it
        // records NOTIFICATION_NIGHT itself.
        if (!userSettings.getSettingValue(userId, "night",
                false) || !isNightTime()) {
            return false;
        }

        if (!ignoreCoupon) {
            new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                    CouponService.Result.IGNORED_NOT_NEED_NOTIFY_NIGHT);
        }
        return true;
    }

    /**
     * 判断是否需要通知用户
     */
    private boolean shouldNotify(PushVO pushVO, String payload, String userId, NoticeType type, boolean ignoreCoupon) {
        // The master "switch" setting is checked first. Every false result records
        // IGNORED_NOT_NEED_NOTIFY. Categories other than the three checked below always pass.
        if (!userSettings.isSettingEnabled(userId, "switch")) {
            new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                    CouponService.Result.IGNORED_NOT_NEED_NOTIFY);
            return false;
        }

        switch (NotificationStore.categoryOf(type)) {
            case NEW_MESSAGE:
                // NEW_MESSAGE passes only when ignoreCoupon is false and "msg" is enabled.
                // ignoreCoupon does not stop the record from being written.
                if (!ignoreCoupon && userSettings.isSettingEnabled(userId, "msg")) {
                    return true;
                } else {
                    new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                            CouponService.Result.IGNORED_NOT_NEED_NOTIFY);
                    return false;
                }
            case SYSTEM_MESSAGE:
                if (!userSettings.isSettingEnabled(userId, "sys")) {
                    new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                            CouponService.Result.IGNORED_NOT_NEED_NOTIFY);
                    return false;
                }
                break;
            case COMMENT_REPLY:
                if (!userSettings.isSettingEnabled(userId, "reply")) {
                    new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                            CouponService.Result.IGNORED_NOT_NEED_NOTIFY);
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 通知用户消息
     */
    private void notifyUser(Context context, PushVO pushVO, String payload, NoticeType type, String category, String text, AppService service, int pushCount) {
        // A repeat count of 1 is used for first-time notifications that do not go through the
        // history store.
        notifyUser(context, pushVO, payload, type, category, text, service, pushCount, 1);
    }

    /**
     * 通知用户消息
     */
    private void notifyUser(Context context, PushVO pushVO, String payload, NoticeType type, String category, String text, AppService service, int pushCount, int repeat) {
        // A night-suppressed push is still shown: the flag is handed to NotificationSender and
        // only changes which result is recorded.
        String userId = userSettings.getUserId();
        if (shouldNotify(pushVO, payload, userId, type, false)) {
            boolean nightSuppressed = isNightSuppressed(pushVO, payload, userId, true);
            // With no config, the vendor ids stay empty, which forces the local-display branch.
            AppParams appParams = ZhiyueApplication.instance.getConfig();
            String xiaomiPushAppId = "";
            String miPushAppKey = "";
            String huaweiPushAppId = "";
            if (appParams != null) {
                xiaomiPushAppId = appParams.getMiPushAppId();
                miPushAppKey = appParams.getMiPushAppKey();
                huaweiPushAppId = appParams.getHwPushAppId();
            }
            // 未配置小米或华为推送时直接在本地显示通知
            if ((!DeviceUtil.isXiaomiDevice() || !StringUtils.isNotEmpty(xiaomiPushAppId) || !StringUtils.isNotEmpty(miPushAppKey))
                    && (!DeviceUtil.isHuaweiDevice() || !StringUtils.isNotEmpty(huaweiPushAppId))) {
                // Local path: taken unless the device is a Xiaomi or Huawei device with its push
                // ids configured. SHOPER pushes with qmid 0 or 3 use the sender overload without a
                // repeat count; every other push passes repeat.
                if (type == NoticeType.SHOPER && (pushVO.getQmid() == 0 || pushVO.getQmid() == 3)) {
                    NotificationSender.send(context, userSettings, type, pushCount, category, service.getAppName(), text, pushVO,
                            nightSuppressed);
                } else {
                    NotificationSender.send(context, userSettings, type, pushCount, category, service.getAppName(), text, nightSuppressed, pushVO, repeat);
                }
                // Each locally posted notification raises the notification badge by 1.
                BadgeUpdater.dispatchBadgeWithoutTag(application, BadgeAction.INCREASE, 1, BadgeType.notification, true);
            } else if (pushVO.isSystemPush()) {
                Logger.info("MessageNotifyServiceImpl", "push type is xiaomi or huawei");

                Intent intent = DraftNotificationIntents.buildIntent(context, pushVO, type, pushCount);
                if (intent != null) {
                    intent.putExtra("click_push", true);
                    intent.putExtra("click_push_aid", pushVO.getAid());
                    intent.putExtra("click_push_type", pushVO.getType());
                    intent.putExtra("click_push_service_type", pushVO.getPushType());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // A non-system push on a configured vendor device is posted only once the client
                // id is ready or when it came from Rongyun; otherwise nothing is shown, but a
                // result is still recorded below.
                if (application.isClientIdReady() || pushVO.isFromRongyun()) {
                    if (type == NoticeType.SHOPER && (pushVO.getQmid() == 0 || pushVO.getQmid() == 3)) {
                        NotificationSender.send(context, userSettings, type, pushCount, category, service.getAppName(), text, pushVO,
                                nightSuppressed);
                    } else {
                        NotificationSender.send(context, userSettings, type, pushCount, category, service.getAppName(), text, nightSuppressed, pushVO, repeat);
                    }
                    BadgeUpdater.dispatchBadgeWithoutTag(application, BadgeAction.INCREASE, 1, BadgeType.notification, true);
                }
            }
            // The result is recorded whenever shouldNotify passed, whichever display branch ran or
            // whether anything was shown.
            if (nightSuppressed) {
                new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                        CouponService.Result.NOTIFICATION_NIGHT);
            } else {
                new CouponService(application).record(pushVO.getCt() + "_unknown", payload,
                        CouponService.Result.NOTIFICATION);
            }
        }
    }

    // 禁言时弹窗
    public class ShowDialogHandler extends Handler {
        // 推送线程上创建，弹窗在主线程
        ShowDialogHandler() {
            // Binds to the main looper so that a message sent from a PushTask worker thread is
            // handled on the UI thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is dropped when no activity is in the foreground. The payload is parsed
            // again and its msg becomes the dialog title. Parse or display errors are swallowed,
            // so the dialog simply does not appear.
            if (activityHost.getCurrentActivity() != null) {
                String json = msg.getData().getString("MSG");
                PushVO pushVO;
                try {
                    pushVO = HttpRequestHelper
                            .fromJson(JsonSource.getDefault(),
                                    json, PushVO.class);
                    AlertDialog dialog = new AlertDialog.Builder(
                            activityHost.getCurrentActivity())
                            .setTitle(pushVO.getMsg())
                            .setPositiveButton(R.string.btn_close, new DialogCloseListener(this))
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    if (!(dialog instanceof AlertDialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog(dialog);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Uses the no-argument Handler constructor, which binds to the Looper of the creating thread.
     * It reads five Bundle strings and passes them in the order title, name, image, from, to, and
     * swallows any launch error.
     */
    public class VipPageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (activityHost.getCurrentActivity() != null) {
                Bundle bundle = msg.getData();
                String title = bundle.getString("title");
                String image = bundle.getString("image");
                String name = bundle.getString("name");
                String from = bundle.getString("from");
                String to = bundle.getString("to");
                try {
                    new VipPageLauncher(activityHost.getCurrentActivity(),application).open(title, name, image, from, to);
                } catch (Exception e) {
                }
            }
        }
    }

}
