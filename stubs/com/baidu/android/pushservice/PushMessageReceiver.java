// Stand-in for the Baidu push receiver base. Baidu push broadcasts ACTION_RECEIVE with extra
// "method" (METHOD_BIND with "error_msg", "appid", "user_id", "channel_id", "request_id";
// METHOD_UNBIND with "error_msg", "request_id"), ACTION_MESSAGE with "message_string" and
// "custom_content", and ACTION_NOTIFICATION_CLICK / ACTION_NOTIFICATION_ARRIVED with
// "notification_title", "notification_content" and "custom_content".
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            int error = intent.getIntExtra("error_msg", 0);
            String requestId = intent.getStringExtra("request_id");
            if (METHOD_BIND.equals(intent.getStringExtra("method")))
                onBind(context, error, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            else if (METHOD_UNBIND.equals(intent.getStringExtra("method")))
                onUnbind(context, error, requestId);
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), intent.getStringExtra("custom_content"));
        }
    }
}
