package com.dormevio.zhiyue.android.view.async;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * Checks before commenting: true when the member may not comment now (a blocked member is told why), and the
 * caller stops.
 */
public class UserInfoChecker {

    public static boolean checkUserInfo(User user, Activity activity) {
        if (user == null || user.isAnonymous()) {
            return false;
        }
        if (user.getBlockComment() != 0) {
            ToastUtils.showToast(activity, R.string.forum_comment_blocked_post_failed);
            return true;
        }
        return false;
    }
}
