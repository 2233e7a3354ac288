package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * Loads the current user, and the checks made before an action that needs a signed-in user.
 * A load succeeds when a signed-in (not anonymous) user comes back.
 */
public class UserInfoLoadTask extends ActionTask<User> {

    public interface ActionCallback {
        void onSuccess(Object result);

        void onFailure(Object result);
    }

    /** Waits for the user before opening a push's target. */
    public interface Callback extends ActionCallback {
        void onPush(PushVO push);
    }

    static final int LOGIN_REQUEST_CODE = 3;

    final ZhiyueModel model;
    final CacheSource source;
    final boolean isVip;
    final boolean isVipBan;

    public UserInfoLoadTask(ZhiyueModel model, CacheSource source, boolean isVip, boolean isVipBan) {
        this.model = model;
        this.source = source;
        this.isVip = isVip;
        this.isVipBan = isVipBan;
    }

    @Override
    public UserInfoLoadTask setCallback(ActionTask.ActionCallback<User> callback) {
        super.setCallback(callback);
        return this;
    }

    public UserInfoLoadTask setCallback(final ActionCallback callback) {
        return setCallback(new ActionTask.ActionCallback<User>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, User user, int what) {
                if (e == null && isSignedIn(user)) {
                    callback.onSuccess(user);
                } else {
                    callback.onFailure(user);
                }
            }
        });
    }

    @Override
    protected User doAction() throws Exception {
        return model.queryUser(source, isVip, isVipBan);
    }

    static boolean isSignedIn(User user) {
        return user != null && !user.isAnonymous();
    }

    /** Loads the user for opening a column; without a signed-in user the login screen opens. */
    public static void load(ZhiyueModel model, final Activity activity, final ActionCallback callback,
                            final ClipMeta clip, boolean isVip, boolean isVipBan) {
        load(model, CacheSource.LOCAL_FIRST, 1, callback, activity, isVip, isVipBan);
    }

    /**
     * Loads the user, trying up to tries times. When an activity is given, a failed load opens the
     * login screen there; the callback hears the outcome either way.
     */
    public static void load(final ZhiyueModel model, final CacheSource source, final int tries,
                            final ActionCallback callback, final Activity activity, final boolean isVip,
                            final boolean isVipBan) {
        new AsyncTask<Void, Void, User>() {
            @Override
            protected User doInBackground(Void... params) {
                User user = null;
                for (int i = 0; i < tries && !isSignedIn(user); i++) {
                    try {
                        user = model.queryUser(i == 0 ? source : CacheSource.REMOTE, isVip, isVipBan);
                    } catch (Exception e) {
                        user = null;
                    }
                }
                return user;
            }

            @Override
            protected void onPostExecute(User user) {
                if (isSignedIn(user)) {
                    callback.onSuccess(user);
                    return;
                }
                if (activity != null) {
                    VipLoginActivity.start(activity);
                }
                callback.onFailure(user);
            }
        }.execute();
    }

    /** True when the user may not post: not signed in (login opens) or blocked (a notice shows). */
    public static boolean checkUser(User user, Activity activity) {
        if (requireLogin(user, activity)) {
            return true;
        }
        if (isUserBlocked(user, activity)) {
            ToastUtils.showToast(activity, R.string.forum_comment_blocked_post_failed);
            return true;
        }
        return false;
    }

    /** True when the user is not signed in; the login screen opens for a result. */
    public static boolean requireLogin(User user, Activity activity) {
        if (isSignedIn(user)) {
            return false;
        }
        VipLoginActivity.startForResult(activity, LOGIN_REQUEST_CODE);
        return true;
    }

    /** True when there is no user or the user is blocked from commenting and posting. */
    public static boolean isUserBlocked(User user, Activity activity) {
        return user == null || user.getBlockComment() != 0;
    }
}
