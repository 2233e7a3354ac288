/*
 * Processes one push on the notifier's executor. It gets the payload, drops empty payloads, and
 * skips recently seen ones unless the push is a system or Rongyun push. It then takes a counter
 * value, parses a PushVO, stamps the source flags on it, checks the type and the app pid, and
 * calls dispatchPush. Most rejection paths record a CouponService result.
 */
package com.dormevio.zhiyue.android.service;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.json.JsonSource;
import com.dormevio.zhiyue.android.view.task.CouponService;

/**
 * Keeps the notifier so it can read its pushCounter and application fields directly; the same
 * instance also receives dispatchPush.
 */
class PushTask implements Runnable {
    final PushNotifier.PushSource source;
    final boolean systemPush;
    final PushNotifier outer;

    PushTask(PushNotifier outer, PushNotifier.PushSource source, boolean systemPush) {
        this.outer = outer;
        this.source = source;
        this.systemPush = systemPush;
    }

    @Override
    public void run() {
        // prepare is called exactly once; a null or empty result returns silently with no record.
        String payload = source.prepare();
        if (TextUtils.isEmpty(payload))
            return;
        Logger.logEvent("Receive Push", "Push SDK:" + source.pushType() + " " + payload);

        Logger.info("MessageNotifyServiceImpl", payload);
        try {
            boolean isFromRongyun = source.isFromRongyun();
            if (StringUtils.isNotEmpty(payload)) {
                // The deduplication key is payload.hashCode() as a decimal string, e.g. a hash of
                // -42 becomes "-42". System and Rongyun pushes never consult the deduplicator.
                if (systemPush || isFromRongyun || !PushDeduplicator.isRecentlyPushed(payload.hashCode() + "")) {
                    int pushCount = outer.pushCounter.getAndIncrement();

                    // perform json parse
                    PushVO pushVO = HttpRequestHelper
                            .fromJson(JsonSource.getDefault(),
                                    payload, PushVO.class);
                    if (pushVO != null) {
                        // notifyUser later reads these flags from the PushVO instead of from the
                        // source.
                        pushVO.setFromRongyun(isFromRongyun);
                        pushVO.setSystemPush(systemPush);
                        pushVO.setPushType(source.pushType());

                        Logger.info("MessageNotifyServiceImpl", "message is changed PushVO");

                        // An unknown type code yields null and records IGNORED_WRONG_TYPE.
                        NoticeType type = NoticeType.fromType(pushVO.getType());
                        if (type != null) {
                            String pid = "" + pushVO.getPid();
                            AppService service = outer.application.getService();
                            if (outer.application.isSameApp(pid)) {
                                Logger.info("MessageNotifyServiceImpl", "incharge" + pid);
                                // Chat and group-chat pushes that are not from Rongyun are dropped
                                // here without a record.
                                if (!isFromRongyun && (type == NoticeType.GROUP_CHATTING_MESSAGE || type == NoticeType.CHATTING)) {
                                    // do nothing
                                } else {
                                    outer.dispatchPush(outer.application.getCurrentApp()
                                            .getContext(), type, payload, pushVO, service, pushCount);
                                    // Tracking sends the type, the constant "1", the aid and the
                                    // push type, only for non-system pushes.
                                    if (!systemPush) {
                                        ActionTracker.track(pushVO.getType() + "", "1", pushVO.getAid() + "", pushVO.getPushType());
                                    }
                                }
                            } else {
                                Logger.info("MessageNotifyServiceImpl", "not incharge" + pid);

                                new CouponService(outer.application).record(pushVO.getCt() + "_unknown", payload,
                                        CouponService.Result.IGNORED_FOR_APPID);
                            }
                        } else {
                            new CouponService(outer.application).record(pushVO.getCt() + "_unknown", payload,
                                    CouponService.Result.IGNORED_WRONG_TYPE);
                        }
                    } else {
                        new CouponService(outer.application).record("unknown", payload,
                                CouponService.Result.FAIL_PARSE_MESSAGE);
                    }
                } else {
                    Logger.logEvent("Duplicate Push", "Push SDK:" + source.pushType() + " " + payload);
                }
            } else {
                new CouponService(outer.application).record("unknown", payload,
                        CouponService.Result.IGNORED_FOR_MESSAGE_NULL);
            }
        } catch (Exception e) {
            new CouponService(outer.application).record("unknown", payload,
                    CouponService.Result.FAIL_PARSE_MESSAGE);
            e.printStackTrace();
        }
    }
}
