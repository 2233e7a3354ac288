/*
 * Sets the backgroundView of a clip cell from the clip's showType. Type 0 uses a drawable resource
 * picked by the holder's clipType from ClipBackgroundResources. Type 1 uses a color built from the
 * clip's bg string with a fixed "cc" alpha prefix. Any other show type, and any call made while
 * animating, leaves the background untouched. Color drawables are cached per color string in one
 * static map shared by all callers, and access to it goes through the synchronized
 * getColorDrawable.
 */
package com.dormevio.zhiyue.android.view.navigation.clip.binder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.navigation.clip.holder.ClipViewHolder;
import com.dormevio.zhiyue.android.view.navigation.clip.resource.ClipBackgroundResources;

import java.util.HashMap;

public class ClipBackgroundBinder {
    /**
     * Keyed by the unprefixed color string. Entries are never removed.
     */
    private static final HashMap<String, ColorDrawable> colorDrawableCache = new HashMap<>();

    /**
     * 设置Clip背景
     */
    public static void bindBackground(ClipViewHolder clipViewHolder, ClipMeta meta,
                                      ClipBackgroundResources resources, boolean animating) {
        // 动画时不改变背景
        if (animating) {
            // Returning early keeps whatever background the view already has.
            return;
        }

        // showType values other than 0 and 1 change nothing.
        switch (meta.getShowType()) {
            case 0:
                applyResourceBackground(clipViewHolder, resources);
                break;

            case 1:
                applyColorBackground(clipViewHolder, meta);
                break;
        }
    }

    private static void applyColorBackground(ClipViewHolder clipViewHolder, ClipMeta meta) {
        // A null or empty bg leaves the current background in place.
        if (StringUtils.isNotEmpty(meta.getBg())) {
            ColorDrawable colorDrawable = getColorDrawable(meta.getBg());
            clipViewHolder.backgroundView.setBackgroundDrawable(colorDrawable);
        }
    }

    private static void applyResourceBackground(ClipViewHolder clipViewHolder, ClipBackgroundResources resources) {
        setResourceBackground(clipViewHolder, resources);
    }

    /**
     * 设置clip的默认背景
     */
    private static void setResourceBackground(ClipViewHolder clipViewHolder, ClipBackgroundResources resources) {
        // Clip types not listed here leave the background unchanged.
        switch (clipViewHolder.clipType) {
            case feed:
                clipViewHolder.backgroundView.setBackgroundResource(resources.getFeedResId());
                break;
            case user:
                clipViewHolder.backgroundView.setBackgroundResource(resources.getUserResId());
                break;
            case contrib:
                clipViewHolder.backgroundView.setBackgroundResource(resources.getContribResId());
                break;
            case chatting:
                clipViewHolder.backgroundView.setBackgroundResource(resources.getChattingResId());
                break;
            case post:
                clipViewHolder.backgroundView.setBackgroundResource(resources.getPostResId());
                break;
            case order:
                clipViewHolder.backgroundView.setBackgroundResource(resources.getOrder());
                break;
            case shareApp:
                clipViewHolder.backgroundView.setBackgroundResource(resources.getShareAppResId());
                break;

        }
    }
    /**
     * 获取带"#cc"前缀的ColorDrawable,按颜色缓存
     */
    public synchronized static ColorDrawable getColorDrawable(String color) {
        ColorDrawable colorDrawable = colorDrawableCache.get(color);
        if (null == colorDrawable) {
            // Color.parseColor takes #RRGGBB or #AARRGGBB. For "ff0000", the result is
            // "#ccff0000", with alpha 0xCC = 204 of 255. Input that is not six hex digits makes
            // parseColor throw IllegalArgumentException, and nothing is cached.
            String prefixedColor = "#cc" + color;
            colorDrawable = new ColorDrawable(Color.parseColor(prefixedColor));
            colorDrawableCache.put(color, colorDrawable);
        }
        // Returns a new drawable from the cached one's constant state, so each view gets its own
        // instance and the cached object is never handed out.
        return (ColorDrawable) colorDrawable.getConstantState().newDrawable();
    }
}
