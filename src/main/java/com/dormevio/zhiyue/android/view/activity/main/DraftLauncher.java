/*
 * Picks which pending item to open on the main screen from the ClipListParams it holds: a push
 * message is preferred over a draft, and at most one is scheduled per call. Scheduling posts a
 * runnable that receives this launcher on a new Handler, after 10 ms for a push and 200 ms for a
 * draft. putMetaInIntent separately writes the meta as JSON into the activity's intent.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;
import android.os.Handler;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.parser.JsonMapParser;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.navigation.Navigation;

public class DraftLauncher {
    JsonMapParser apiModel;
    /** 消息处理回调 */
    UserInfoLoadTask.Callback actionCallback;
    /** 上下文 */
    final Activity activity;
    /** 参数 */
    final ClipListParams draftMeta;
    private final ArticleActivityFrame.Frame frame;
    /** 导航 */
    Navigation navigation;

    public DraftLauncher(
            ClipListParams draftMeta,
            Activity activity,
            ArticleActivityFrame.Frame frame,
            Navigation navigation,
            UserInfoLoadTask.Callback callback) {
        this.draftMeta = draftMeta;
        // The parser gets its own new HttpRequestHelper instead of one supplied by the caller.
        this.apiModel = new JsonMapParser(new JsonUtils.HttpRequestHelper());
        this.activity = activity;
        this.frame = frame;
        this.navigation = navigation;
        this.actionCallback = callback;
    }
    /**
     * Nothing is scheduled when both checks return false.
     */
    public void tryOpenDraft(){
        // the push target is tried first, the draft only when there is none
        if (scheduleAppRetry()) {
        } else if (scheduleDraftRetry()) {
        }
    }
    public static void putMetaInIntent(Activity activity, ClipListParams draftMeta) {
        // draftMeta must be non-null; with a blank draft and a push message present, the intent is
        // left untouched.
        if (StringUtils.isBlank(draftMeta.getDraft()) && draftMeta.getPushInfo() != null)
            return;
        // clearDraft runs on the caller's own object before serializing, so its effect shows both
        // in the JSON and in draftMeta afterwards.
        draftMeta.clearDraft();
        // On ApiJsonException no extra is written and the error is dropped.
        try {
            //convert the meta to JSON
            String json = JsonUtils.ImageDraftJson.toJson(draftMeta);
            activity.getIntent().putExtra(
                    "MAIN_META", json);
        } catch (ApiJsonException e) {
                /* ignore error */
        }
    }
    protected void launchWithDraft() {
        putMetaInIntent(activity, draftMeta);
    }
    /**
     * Schedules the opening of the pending draft.
     *
     * @return whether a draft was scheduled
     */
    private boolean scheduleDraftRetry() {
        if (draftMeta != null&&StringUtils.isNotBlank(draftMeta.getDraft())) {
            // new Handler() binds to the calling thread's Looper, so this needs a thread that has
            // one, such as the main thread.
            new Handler().postDelayed(new DraftOpenRunnable(this), 200L);
            return true;
        }
        return false;
    }
    /**
     * Schedules the handling of the pending push message.
     *
     * @return whether a push message was scheduled
     */
    private boolean scheduleAppRetry() {
        if (draftMeta != null&&draftMeta.getPushInfo()!=null) {
            ZhiyueApplication application = (ZhiyueApplication) activity.getApplication();
            new Handler().postDelayed(new PushOpenRunnable(this, application), 10L);
            return true;
        }
        return false;
    }
}
