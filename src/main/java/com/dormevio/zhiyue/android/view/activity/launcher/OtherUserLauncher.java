/*
 * Opens another user's profile screen, passing the id, avatar, name and a finish flag as extras.
 * The getters read some of these back on the receiving side. A blank user id yields no intent, and
 * both start methods then show a toast instead of starting anything.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;

public class OtherUserLauncher {

    public static void startOtherUser(Context context, String userId, String avatarUrl,
            String username, boolean finish) {
        Intent intent = createOtherUserIntent(context, userId, avatarUrl, username, "", "", finish);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context, "未知用户");
        }
    }

    /**
     * Empty avatar and username are sent, so getUsername on the receiving side returns an empty
     * string rather than null.
     */
    public static void startOtherUserById(Context context, String userId, boolean finish) {
        Intent intent = createOtherUserIntent(context, userId, "", "", "", "", finish);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context, "未知用户");
        }
    }

    public static boolean isSendAsFinish(Intent preIntent) {
        return preIntent.getBooleanExtra("sendAsFinish", false);
    }

    public static String getUsername(Intent preIntent) {
        return preIntent.getStringExtra("username");
    }

    public static String getUserId(Intent preIntent) {
        return preIntent.getStringExtra("userId");
    }

    private static Intent createOtherUserIntent(Context context, String userId, String avatar, String username, String regionname, String addr, boolean finish) {

        if (StringUtils.isBlank(userId)) {
            return null;
        }


        Intent intent = new Intent(context, OtherUserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("avatar", avatar);
        intent.putExtra("username", username);
        // Region and address are added only when non-blank. Both start methods pass empty strings,
        // so neither extra is set through them.
        if (StringUtils.isNotBlank(regionname)) {
            intent.putExtra("regionname", regionname);
        }

        if (StringUtils.isNotBlank(addr)) {
            intent.putExtra("addr", addr);
        }


        // isSendAsFinish reads this back, with false as the default.
        intent.putExtra("sendAsFinish", finish);
        return intent;
    }

}
