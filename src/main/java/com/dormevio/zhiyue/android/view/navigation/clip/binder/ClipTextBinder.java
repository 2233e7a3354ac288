/*
 * Fills a clip cell's title and description, then adjusts them by showType. Type 1, and the
 * default case for types that are not user-defined, shrink both texts to fit 40% of the supplied
 * width. Type 2 hides extraView, and type 3 hides the description. fitTextToWidth tags the title
 * view "checked", so a given title view is scaled at most once.
 */
package com.dormevio.zhiyue.android.view.navigation.clip.binder;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.navigation.clip.holder.ClipViewHolder;
import com.dormevio.zhiyue.android.view.navigation.clip.resource.ClipWidthProvider;

public class ClipTextBinder {
    /**
     * 设置Clip的标题和描述文字
     */
    public static void bindText(ClipViewHolder vh, ClipMeta meta, ClipWidthProvider widthProvider, Resources res) {
        if (vh.titleView != null) {
            vh.titleView.setText(meta.getName());
        }
        // An empty or null description is set to "", so earlier text on the view does not remain.
        if (vh.descView != null) {
            if (StringUtils.isNotEmpty(meta.getDesc())) {
                vh.descView.setText(meta.getDesc());
            } else {
                vh.descView.setText("");
            }
        }

        switch (meta.getShowType()) {
            case 1:
                fitTextToWidth(vh.titleView, vh.descView, widthProvider.getWidth(), res);
                break;
            case 2:
                // extraView is used without a null check, so type 2 requires the holder to provide
                // it.
                vh.extraView.setVisibility(View.GONE);
                break;
            case 3:
                if (vh.descView != null) {
                    vh.descView.setVisibility(View.GONE);
                }
                break;
            default:
                if (!ClipMeta.userDefinedType(vh.clipType)) {
                    fitTextToWidth(vh.titleView, vh.descView, widthProvider.getWidth(), res);
                }
                break;
        }
    }

    /**
     * 根据宽度和文字长度自适应显示
     */
    private static void fitTextToWidth(TextView main, TextView desc, int screenWidth, Resources res) {
        // Returns when either view is null or the title is already tagged. Because of the tag,
        // later text placed on the same view is never rescaled.
        if (null == main || null == desc || (null != main.getTag() && main.getTag().equals("checked"))) {
            return;
        }
        // Tagged before measuring, so the early return on null text below still leaves the view
        // marked.
        main.setTag("checked");

        // The combined width limit is 40% of the given width. For example, 1080 gives 432.
        int maxWidth = (int) (screenWidth * 0.4f);

        CharSequence mainText = main.getText();
        CharSequence descText = desc.getText();

        if (null == mainText || null == descText) {
            Logger.e("ShowTypeSetter", "null == main || null == desc");
            return;
        }
        int mainWidth = SystemManagers.measureTextWidth(mainText.toString(),
                main.getTextSize(), res.getColor(R.color.font_white));
        int descWidth = SystemManagers.measureTextWidth(descText.toString(),
                desc.getTextSize(), res.getColor(R.color.font_white));

        if (mainWidth + descWidth > maxWidth) {

            // Both sizes shrink by one ratio. With title 300 and description 200 against a limit
            // of 432, scale = 432 / 500 = 0.864, so a 40 px size becomes 34.56 px. getTextSize
            // returns pixels, which is why the unit is COMPLEX_UNIT_PX.
            float scale = maxWidth / (float) (mainWidth + descWidth);

            Logger.d("ShowTypeSetter", "ratio:" + scale);

            main.setTextSize(TypedValue.COMPLEX_UNIT_PX, main.getTextSize() * scale);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, desc.getTextSize() * scale);
        }
        // Sets the same tag again. It is already set above.
        main.setTag("checked");
    }
}
