// Stand-in for the wheel picker: shows the visible number of the adapter's items with the
// current one in the middle row; dragging by a row height moves the current item (wrapping when
// cyclic) and tapping a row makes it current.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Unlike the wheel library, this stub has no changing, scrolling or clicking listeners and no
 * smooth or fling scrolling, and it sets the current item straight away.
 */
public class WheelView extends LinearLayout {

    WheelViewAdapter adapter;
    int visibleItems = 5;
    int currentItem;
    boolean cyclic;
    Drawable foreground;
    GradientDrawable topShadow;
    GradientDrawable bottomShadow;
    float lastY;
    float moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setMeasureWithLargestChildEnabled(true);
        setWillNotDraw(false);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public void setWheelBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setWheelForeground(int resId) {
        foreground = getResources().getDrawable(resId, null);
        invalidate();
    }

    public void setShadowColor(int start, int middle, int end) {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{start, middle, end});
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{start, middle, end});
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0)
            return;
        if (cyclic)
            index = (index % count + count) % count;
        else if (index < 0 || index >= count)
            return;
        currentItem = index;
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem + row - visibleItems / 2;
            if (cyclic && count > 0)
                index = (index % count + count) % count;
            // The convertView passed is always null, because all rows are removed and rebuilt each
            // time, while the library reuses item views.
            View item = adapter == null ? null : adapter.getItem(index, null, this);
            if (item == null) {
                item = new View(getContext());
                item.setVisibility(INVISIBLE);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    int rowHeight() {
        return Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                moved = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                moved += Math.abs(dy);
                if (Math.abs(dy) >= rowHeight()) {
                    setCurrentItem(currentItem - (int) (dy / rowHeight()));
                    lastY = ev.getY();
                }
                return true;
            // A tap here makes the tapped row current. The library only notifies its clicking
            // listeners on a tap.
            case MotionEvent.ACTION_UP:
                if (moved < rowHeight() / 4f)
                    setCurrentItem(currentItem + (int) (ev.getY() / rowHeight()) - visibleItems / 2);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int row = rowHeight();
        int middle = visibleItems / 2 * row;
        if (foreground != null) {
            foreground.setBounds(0, middle, getWidth(), middle + row);
            foreground.draw(canvas);
        }
        if (topShadow != null) {
            topShadow.setBounds(0, 0, getWidth(), middle);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, middle + row, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
