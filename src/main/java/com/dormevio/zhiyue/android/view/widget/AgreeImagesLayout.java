/*
 * Horizontal row rebuilt from scratch on each setData call. It holds up to showSize round avatar
 * images, each sized from a dimension resource, followed by a text view with the like count when
 * that count is positive.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;

import java.util.List;

/**
 * A row of the avatars of users who liked something, at most showSize of them, followed by the
 * like count.
 */
public class AgreeImagesLayout extends LinearLayout {

    public AgreeImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setData(List<String> avatars, int count, int showSize) {
        // Old children are removed first, so repeated calls replace the row instead of appending
        // to it.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.widgets_agree_avatar);
        int shown = 0;
        if (avatars != null) {
            for (String avatar : avatars) {
                // showSize caps the avatars. Zero or a negative value shows none, and list entries
                // past the cap are ignored.
                if (shown >= showSize) {
                    break;
                }
                ImageView image = new RoundImageView(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                // The gap after each avatar is a fifth of its size, so 40 px avatars get 8 px.
                lp.rightMargin = size / 5;
                addView(image, lp);
                ImageLoader.getInstance().displayUrlAvatar(avatar, image);
                shown++;
            }
        }
        // A count of zero or less adds no text, so an empty list with count 0 leaves the row
        // empty.
        if (count > 0) {
            TextView countView = new TextView(getContext());
            countView.setText(getResources().getString(R.string.widgets_agree_count, count));
            addView(countView);
        }
    }
}
