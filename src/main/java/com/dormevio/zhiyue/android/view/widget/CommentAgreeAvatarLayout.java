/*
 * Wraps AgreeImagesLayout for comments; the row is filled and shown only when there is at least
 * one avatar.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The likers' avatars under a comment; hidden when nobody liked it.
 */
public class CommentAgreeAvatarLayout extends AgreeImagesLayout {

    public CommentAgreeAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAvatars(List<String> avatars, int likes, int avatarCount) {
        boolean any = avatars != null && !avatars.isEmpty();
        // With a null or empty list the like count is forced to 0, so no count text is added and
        // the view goes GONE.
        setData(any ? avatars : null, any ? likes : 0, avatarCount);
        setVisibility(any ? View.VISIBLE : View.GONE);
    }
}
