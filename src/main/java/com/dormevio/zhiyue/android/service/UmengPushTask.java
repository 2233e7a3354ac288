/*
 * Acts as a push source for Umeng messages and reports the type "umeng" to the PushNotifier.
 * prepare returns the message's cIY field, logging it, when that field is non-empty. Otherwise it
 * falls back to EmptyPushSource's prepare.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

class UmengPushTask extends PushNotifier.EmptyPushSource {

    final UmengPushMessageService service;
    final com.umeng.message.b.c_2 pushMessage;

    UmengPushTask(UmengPushMessageService service, com.umeng.message.b.c_2 notificationMessage) {
        this.service = service;
        this.pushMessage = notificationMessage;
    }

    @Override
    public String prepare() {
        String msg = null;
        String text = this.pushMessage.cIY;
        if (StringUtils.isNotEmpty(text)) {
            msg = text;
            Logger.i(UmengPushMessageService.TAG, "onMessage:收到通知消息： " + text);
        }else{
            msg = super.prepare();
        }
        return msg;
    }

    @Override
    public String pushType() {
        return "umeng";
    }
}
