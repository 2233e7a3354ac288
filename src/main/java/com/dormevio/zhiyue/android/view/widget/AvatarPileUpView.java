package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Small avatars of recent visitors piled up so each overlaps the one before; icons come as one
 * string of urls separated by ',' or ';'. No icons hides the view.
 */
public class AvatarPileUpView extends LinearLayout {

    static final int MAX_ICONS = 3;

    public AvatarPileUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIcons(String icons) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.widgets_agree_avatar);
        String[] urls = StringUtils.isNotBlank(icons) ? icons.split("[,;]") : new String[0];
        for (int i = 0; i < urls.length && i < MAX_ICONS; i++) {
            ImageView image = new RoundImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : -size / 3;
            addView(image, lp);
            ImageLoader.getInstance().displayUrlAvatar(urls[i].trim(), image);
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }
}
