/*
 * Builds and shows a dialog listing users who liked an article or comment. showUsers filters the
 * given users, fills a grid with their avatars and titles it with the like count. A tap goes
 * either to a supplied listener or straight to that user's profile page. show is a shortcut that
 * reads the users and the like count from an Article.
 */
package com.dormevio.zhiyue.android.view.activity.article.likeview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.LikedUsersAdapter;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞的人：头像格子，点头像打开其主页（游客不能打开）
 */
public class LikeListDialog {

    public interface LikeListListener {
        void onUserClick(AgreeUser user);
    }

    final Activity activity;
    final ZhiyueModel zhiyueModel;

    public LikeListDialog(Activity activity, ZhiyueModel zhiyueModel) {
        this.activity = activity;
        this.zhiyueModel = zhiyueModel;
    }

    public void show(Article article, boolean isGuest, LikeListListener listener) {
        // An article with no stat counts as zero likes; the title can still show a higher number
        // taken from the user list.
        showUsers(article.getAgreeUsers(), article.getStat() != null ? article.getStat().getAgrees() : 0,
                isGuest, listener);
    }

    public void showUsers(List<AgreeUser> agreeUsers, int count, final boolean isGuest,
                          final LikeListListener listener) {
        final List<AgreeUser> users = new ArrayList<AgreeUser>();
        List<String> avatars = new ArrayList<String>();
        // Null users are skipped in both lists together, so users and avatars stay index-aligned.
        if (agreeUsers != null) {
            for (AgreeUser user : agreeUsers) {
                if (user != null) {
                    users.add(user);
                    avatars.add(user.getAvatar());
                }
            }
        }
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        View view = View.inflate(activity, R.layout.article_like_list, null);
        ((TextView) view.findViewById(R.id.like_list_title)).setText(
                activity.getString(R.string.article_like_list_title, Math.max(count, users.size())));
        GridView grid = (GridView) view.findViewById(R.id.like_list_grid);
        LikedUsersAdapter adapter = new LikedUsersAdapter(activity);
        adapter.setData(avatars, count);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                AgreeUser user = users.get(position);
                // Taps by guests, and taps on the viewer's own avatar, are ignored and leave the
                // dialog open.
                if (isGuest || StringUtils.equals(user.getUserId(), zhiyueModel.getUserId())) {
                    return;
                }
                // The dialog is dismissed before navigating or calling the listener.
                dialog.dismiss();
                if (listener != null) {
                    listener.onUserClick(user);
                } else {
                    // Without a listener, the profile is opened with the user's avatar and an
                    // empty name.
                    OtherUserLauncher.startOtherUser(activity, user.getUserId(), user.getAvatar(), "", false);
                }
            }
        });
        dialog.setContentView(view);
        // Tapping outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
