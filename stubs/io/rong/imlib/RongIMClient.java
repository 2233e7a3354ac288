// Stand-in for the RongCloud IM client. No IM server can be reached from this host: connect
// answers onTokenIncorrect for a blank token and RC_NET_UNAVAILABLE otherwise.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RongIMClient {

    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Unread messages of one conversation: without a server it answers RC_NET_UNAVAILABLE. */
    public static void getUnreadCount(io.rong.imlib.model.Conversation.ConversationType type, String targetId,
                                      final ResultCallback<Integer> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public static void connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token))
                    callback.onTokenIncorrect();
                else
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }
}
