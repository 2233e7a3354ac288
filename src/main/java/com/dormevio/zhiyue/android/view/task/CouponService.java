/*
 * Sends fire-and-forget reports about push messages, coupons and posts to the model. Each public
 * method wraps one model call in a Report, and post runs it on AsyncTask's shared thread pool, so
 * callers get nothing back and do not wait. The three push methods all write to the push log with
 * an enum name as the outcome.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Logger;

/**
 * Reports push handling, coupon use and post statistics to the server. Each report is sent on a
 * background thread; a failed report is only logged.
 */
public class CouponService {

    /** How a push message was handled. */
    public enum Result {
        IGNORED_WRONG_TYPE, IGNORED_FOR_APPID, IGNORED_FOR_MESSAGE_NULL, IGNORED_FOR_INUSE,
        IGNORED_NOT_NEED_NOTIFY, IGNORED_NOT_NEED_NOTIFY_NIGHT, FAIL_PARSE_MESSAGE, BAN_OK,
        PROCESSED_OK_ON_NEW_MESSAGE, PROCESSED_OK_WAKE_CHECKER, NOTIFICATION, NOTIFICATION_NIGHT,
        NOTIFICATION_INAPP, ARTICLE_WRONG_ID
    }

    public enum ErrorType {
        NULL_BUNDLE
    }

    public enum EventType {
        NOTIFICATION_CLICKED
    }

    /**
     * One deferred model call; send runs on a pool thread, not the caller's thread.
     */
    interface Report {
        void send(ZhiyueModel model) throws Exception;
    }

    final ZhiyueApplication application;

    public CouponService(ZhiyueApplication application) {
        this.application = application;
    }

    private void post(final Report report) {
        // The model is read on the caller's thread when the report is queued, so the report uses
        // that model even if the application's model changes before it runs.
        final ZhiyueModel model = application.getModel();
        // THREAD_POOL_EXECUTOR runs tasks in parallel, so reports posted one after another can
        // reach the server in a different order.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    report.send(model);
                } catch (Exception e) {
                    // Only the message is logged, not the stack trace; a null message logs as
                    // "null".
                    Logger.e("CouponService", "report failed: " + e.getMessage());
                }
            }
        });
    }

    /** Records how the push with the given key ("type_id") was handled. */
    public void record(final String pushKey, final String payload, final Result result) {
        post(new Report() {
            @Override
            public void send(ZhiyueModel model) throws Exception {
                model.collectPushLog(pushKey, payload, result.name());
            }
        });
    }

    /**
     * Writes to the same push log as record, with the error type's name in place of a handling
     * result.
     */
    public void showError(final String pushKey, final String payload, final ErrorType type) {
        post(new Report() {
            @Override
            public void send(ZhiyueModel model) throws Exception {
                model.collectPushLog(pushKey, payload, type.name());
            }
        });
    }

    /**
     * Logs a user event on a push; action and json take the places where record puts the push key
     * and payload.
     */
    public void send(final String action, final String json, final EventType type) {
        post(new Report() {
            @Override
            public void send(ZhiyueModel model) throws Exception {
                model.collectPushLog(action, json, type.name());
            }
        });
    }

    /** A coupon phone number was dialled from an article. */
    public void useCoupon(final String phone, final String articleId, final String giftId) {
        post(new Report() {
            @Override
            public void send(ZhiyueModel model) throws Exception {
                // The application's app id is read on the pool thread when the report runs, not
                // when it is queued.
                model.traceSMS(articleId, giftId, application.getAppId(), phone);
            }
        });
    }

    public void claimCoupon(final String url, final String articleId) {
        post(new Report() {
            @Override
            public void send(ZhiyueModel model) throws Exception {
                model.commitUserClick(articleId, "coupon", "claim", url);
            }
        });
    }

    /** A post was given up; length is the text length at that moment. */
    public void reportCancel(final int length, final String entry, final String businessId) {
        post(new Report() {
            @Override
            public void send(ZhiyueModel model) throws Exception {
                // The length is sent as decimal text, so 42 becomes "42".
                model.commitUserClick(businessId, entry, "cancel", String.valueOf(length));
            }
        });
    }

    public void onArticlePosted(final int length, final String entry, final String target) {
        post(new Report() {
            @Override
            public void send(ZhiyueModel model) throws Exception {
                model.commitUserClick(target, entry, "post", String.valueOf(length));
            }
        });
    }
}
