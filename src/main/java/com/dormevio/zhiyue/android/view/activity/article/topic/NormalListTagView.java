/*
 * A horizontal row of equal-width text tags, one id of which is selected and underlined. setTags
 * rebuilds one TextView per TagItem and stores the item id as the view's tag; setSelect marks the
 * children whose tag equals an id, and dispatchDraw draws a bar under each selected child. A click
 * goes to the TagCallback when one is set, and the callback then handles any change of selection;
 * with no callback the view selects the tag itself. Text size and color set before setTags apply
 * to the new tags, and the setters also update the existing ones.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.badge.BadgeKeys;

import java.util.List;

/**
 * 一排平分宽度的标签（如排序：最新、推荐、最火），选中的标签下画一条线；可在某个标签上显示新内容小红点
 */
public class NormalListTagView extends LinearLayout {

    /**
     * The id, not the position in the row, is what callbacks and setSelect work with.
     */
    public static class TagItem {
        final int id;
        final String name;

        public TagItem(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public interface TagCallback {
        void onTagSelected(NormalListTagView view, int id);
    }

    final Paint linePaint = new Paint();
    ColorStateList textColor;
    float textSize = 15;
    TagCallback callback;
    /**
     * -1 until setSelect runs; the drawn underline follows each child's selected flag, not this
     * field.
     */
    int selected = -1;

    public NormalListTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(0xFFE94B35);
    }

    public void setTextColor(ColorStateList color) {
        textColor = color;
        // The cast expects every child to be a TextView, which holds while children are only added
        // by setTags.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /** 单位 sp */
    public void setTextSize(int size) {
        textSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** 选中线的颜色 */
    public void setBorderColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * With layout params present the height is set directly; with none yet, only a minimum height
     * is set.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(height);
        }
    }

    public void setTags(List<TagItem> tags, int selectedId) {
        // Previous tags are dropped first; an empty list leaves the row empty, and the setSelect
        // call below then matches nothing.
        removeAllViews();
        for (final TagItem tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.name);
            // The boxed id stored here is what setSelect compares against.
            view.setTag(tag.id);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (textColor != null) {
                view.setTextColor(textColor);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a callback the click only reports the id; the callback decides whether
                    // any bar is reselected, as SortTagCallback does for the other bar.
                    if (callback != null) {
                        callback.onTagSelected(NormalListTagView.this, tag.id);
                    } else {
                        setSelect(tag.id);
                    }
                }
            });
            // Width 0 with weight 1 splits the width evenly: three tags on a 300 px row get 100 px
            // each.
            addView(view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setSelect(selectedId);
    }

    public void setCallback(TagCallback callback) {
        this.callback = callback;
    }

    public void setSelect(int id) {
        selected = id;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Integer.valueOf lets equals compare with the boxed tag; an id that no tag has
            // unselects every child, and tags sharing an id are all selected.
            child.setSelected(Integer.valueOf(id).equals(child.getTag()));
        }
        invalidate();
    }

    /** 栏目 clipId 有新内容时，第 index 个标签显示小红点 */
    public void setBadge(int index, String clipId, BadgeKeys key) {
        // An index outside the current children is ignored without any change.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        // A missing application or model counts as not modified, so any earlier dot is removed.
        boolean modified = app != null && app.getModel() != null
                && app.getModel().getAppCountsManager().isCtimeClipModified(clipId);
        GradientDrawable dot = null;
        if (modified) {
            // 6 dp in pixels: at a density of 3.0 the dot is 18 px wide and high.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFFF3B30);
            dot.setSize(size, size);
        }
        ((TextView) getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the bar lies on top of them.
        super.dispatchDraw(canvas);
        // 2 dp: at density 2.0 the bar is 4 px tall, spanning from getHeight() - 4 to the bottom
        // edge and from the selected child's left to its right.
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                canvas.drawRect(child.getLeft(), getHeight() - lineHeight, child.getRight(), getHeight(), linePaint);
            }
        }
    }
}
