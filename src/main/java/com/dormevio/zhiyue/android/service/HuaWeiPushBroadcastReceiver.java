/*
 * Handles Huawei push token and message callbacks. A non-empty token is committed through a
 * HuaWeiCommitClientIdTask that carries a HuaWeiCommitCallback, and is stored with its receipt
 * time. A null or empty token triggers initAllPushes instead. Pass-through payloads are only
 * decoded and logged, and the remaining overrides log or defer to the superclass.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.Calendar;

/**
 * 华为透传消息接收器.
 */
public class HuaWeiPushBroadcastReceiver extends PushReceiver {

    @Override public void onEvent(Context context, Event event, Bundle extras) {

        if (Event.NOTIFICATION_OPENED.equals(event)) {
        }
        // Every event, opened or not, still goes through PushReceiver's own handling.
        super.onEvent(context, event, extras);
    }

    @Override public void onToken(Context context, String token, Bundle extras) {
        // A null or empty token stores nothing and calls initAllPushes on the application.
        if (StringUtils.isNotEmpty(token)) {
            Logger.d("HuaWeiPushBroadcastReceiver", "获取token成功,token=" + token);
            ZhiyueApplication application = (ZhiyueApplication) context.getApplicationContext();
            long current = Calendar.getInstance().getTimeInMillis();
            if (StringUtils.isNotEmpty(token)) {
                Logger.verbose("HuaWeiPushBroadcastReceiver", token);
            }
            // The commit task starts before the token and its timestamp are written to the active
            // local store.
            commitClientId(application.getModel(), token);
            application.getActiveLocalStore().setToken(token);
            application.getActiveLocalStore().setTokenTime(current);
        } else {
            ZhiyueApplication.appInstance.initAllPushes();
        }
    }

    @Override public void onPushState(Context context, boolean pushState) {
        try {
            Logger.d("HuaWeiPushBroadcastReceiver", "查询push通道状态： " + (pushState ? "已连接" : "未连接"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Decodes the payload as UTF-8; a null array or any decoding exception is caught and
            // only printed.
            String content = new String(msg, "UTF-8");
            Logger.d("HuaWeiPushBroadcastReceiver", "收到一条Push消息： " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not decoding succeeded.
        return false;
    }

    @Override public void onPushMsg(Context context, byte[] msg, String token) {
        super.onPushMsg(context, msg, token);
    }

    @Override public void onToken(Context context, String token) {
        super.onToken(context, token);
    }

    private void commitClientId(ZhiyueModel model, final String cid) {
        // The callback is set before execute(), so it is attached when the task starts.
        new HuaWeiCommitClientIdTask(this, model, cid).setCallback(new HuaWeiCommitCallback(this)).execute();
    }
}
