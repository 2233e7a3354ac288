/*
 * Receives Umeng push intents. The "body" extra is parsed into a JSONObject, wrapped in a c_2
 * object and logged field by field. It is then passed to b on the object that m.db returns for the
 * application context, and finally handed to the PushNotifier as an UmengPushTask with false as
 * the second argument. Any exception along the way is caught and only its message is logged.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengMessageService;

import org.json.JSONObject;

@NBSInstrumented
public class UmengPushMessageService extends UmengMessageService {

    /**
     * The fully qualified class name; UmengPushTask logs under this tag as well.
     */
    static final String TAG = UmengPushMessageService.class.getName();

    @Override
    public void g(Context context, Intent intent) {

        try {
            String message = intent.getStringExtra("body");
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
            com.umeng.message.b.c_2 notificationMessage = new com.umeng.message.b.c_2(jsonObject);
            com.umeng.message.a.a_2.d(TAG, "message=" + message);
            com.umeng.message.a.a_2.d(TAG, "custom=" + notificationMessage.cIY);
            com.umeng.message.a.a_2.d(TAG, "title=" + notificationMessage.title);
            com.umeng.message.a.a_2.d(TAG, "text=" + notificationMessage.text);
            com.umeng.message.m.db(getApplicationContext()).b(notificationMessage);

            PushNotifier notifier = getAppComponent();

            notifier.handlePush(new UmengPushTask(this, notificationMessage), false);
        } catch (Exception e) {
            com.umeng.message.a.a_2.e(TAG, e.getMessage());
        }

    }

    PushNotifier getAppComponent() {
        return ZhiyueApplication.appInstance.getServiceManager();
    }

}
