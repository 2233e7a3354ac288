package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessageWithToken;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Phone verification of the member area: send a code, check it, bind or change the phone.
 */
public class PhoneVerifyApi {

    /** Answers of the bind requests: a message, or a startup when the bind signs the user in. */
    public interface BindCallback {
        void onBegin();

        void handle(Exception e, ActionMessage result);

        void handleStartup(Exception e, AppStartup startup);
    }

    final ZhiyueModel model;

    public PhoneVerifyApi(ZhiyueModel model) {
        this.model = model;
    }

    static boolean isVip() {
        return ZhiyueApplication.getInstance().isOpened();
    }

    static boolean isVipBan() {
        return ZhiyueApplication.getInstance().isUnread();
    }

    /**
     * The check before a registration code is sent: the phone must not be a member's yet. On code 0
     * the listener sends the code itself.
     */
    public void sendVerifySms(final String phone, ActionMessageTask.ConfirmListener listener) {
        new ActionMessageTask() {
            @Override
            protected ActionMessage doAction() throws Exception {
                ActionMessage member = model.memberCheckPhone(phone);
                return member == null ? new ActionMessage(0, "") : member.getCode() != 0 ? member : new ActionMessage(1, "该手机号已注册");
            }
        }.setCallback(listener).execute();
    }

    public void checkVerifyCode(final String phone, final String code, final String extra,
                                ActionTask.ActionCallback<MemberVerifyMeta> callback) {
        new ActionTask<MemberVerifyMeta>() {
            @Override
            protected MemberVerifyMeta doAction() throws Exception {
                return model.memberVerify(phone, code, extra);
            }
        }.setCallback(callback).execute();
    }

    public void verify(String phone, String code, String targetId,
                       ActionTask.ActionCallback<MemberVerifyMeta> callback) {
        checkVerifyCode(phone, code, targetId, callback);
    }

    /** Changes the signed-in user's phone; on success the model drops the old session. */
    public void changeBindPhone(final String phone, final String code, String userId, String token,
                                ActionTask.ActionCallback<AppStartup> callback) {
        new ActionTask<AppStartup>() {
            @Override
            protected AppStartup doAction() throws Exception {
                return model.memberChangePhone(code, phone, isVip(), isVipBan());
            }
        }.setCallback(callback).execute();
    }

    /** Binds the verified phone with a password to the account signed in with sessionId. */
    public void bind(final String code, final String sessionId, final String token, final String password,
                     final String nickname, final BindCallback callback) {
        new ActionTask<ActionMessageWithToken>() {
            @Override
            protected ActionMessageWithToken doAction() throws Exception {
                return model.memberBind(code, sessionId, token, password, nickname, isVip(), isVipBan());
            }
        }.setCallback(new ActionTask.ActionCallback<ActionMessageWithToken>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, ActionMessageWithToken result, int what) {
                callback.handle(e, result);
            }
        }).execute();
    }

    /** Creates the account of a verified phone with a password and signs it in. */
    public void confirm(final String phone, final String code, final String password, final String nickname,
                        final BindCallback callback) {
        new ActionTask<AppStartup>() {
            @Override
            protected AppStartup doAction() throws Exception {
                return model.memberConfirm(phone, code, password, nickname, isVipBan(), isVip());
            }
        }.setCallback(new ActionTask.ActionCallback<AppStartup>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, AppStartup result, int what) {
                callback.handleStartup(e, result);
            }
        }).execute();
    }
}
