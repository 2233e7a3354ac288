/*
 * Builds a self-advancing image carousel inside a given LinearLayout: it inflates the pager
 * layout, binds an adapter whose pages come from the subclass's createItemView, draws one dot per
 * item and schedules an AutoScrollTask on a Handler. The task and PageChangeListener2 read and
 * write currentPage, touching, indicators, adapter and viewPager as package-private fields. Touch
 * state arrives through dispatchTouchEvent so the task can hold still while a finger is down.
 * onPause and onResume stop and restart the schedule, and destory sets paused before dropping the
 * handler and task.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dormevio.zhiyue.android.R;

import java.util.List;

public abstract class AutoScrollPager<T> implements UninterceptableViewPager.OnDispatchEventListener {

    /**
     * Page the task last moved to; the task compares it with the pager's real item to spot a user
     * swipe.
     */
    int currentPage = 0;
    /**
     * Delay between advances in milliseconds; zero or below makes startAutoScroll schedule
     * nothing.
     */
    int intervalMillis = 4000;

    private View container;
    /**
     * Set by onPause and destory; while true, startAutoScroll posts nothing.
     */
    private boolean paused = false;
    /**
     * True from a down event until an up, cancel or outside event, as seen by dispatchTouchEvent.
     */
    boolean touching = false;

    private Context context;

    UninterceptableViewPager viewPager;
    private List<T> mList;
    final LinearLayout indicatorContainer;
    ImageView[] indicators;
    PagerAdapter adapter;
    Handler handler;
    Runnable runnable;

    /**
     * The list is kept by reference, and scrolling is scheduled before the constructor returns.
     */
    public AutoScrollPager(LinearLayout container, Context context, List<T> mdatas, LinearLayout.LayoutParams layoutParams) {
        super();
        this.container = container;
        this.context = context;
        // 获取布局 并且传递一个默认属性
        View not_logged_dynamic_head_view = View.inflate(context, R.layout.viewpage_item, null);
        container.addView(not_logged_dynamic_head_view, layoutParams);

        // The pager and indicator views are found by searching the whole container after the
        // inflated view is added, not only the inflated view.
        viewPager = (UninterceptableViewPager) container.findViewById(R.id.uvp_vi);
        indicatorContainer = (LinearLayout) container.findViewById(R.id.headline_nav);

        this.mList = mdatas;
        adapter = new PagerAdapterImpl();
        viewPager.setAdapter(adapter);

        initIndicators();
        // Keeps the dots in step with both swipes and task-driven page changes.
        viewPager.addOnPageChangeListener(new PageChangeListener2(this));
        // Routes the pager's touch events to dispatchTouchEvent here so touching is tracked.
        viewPager.setOnDispatchEvent(this);

        this.startAutoScroll();

    }

    public void setContainerLayoutParams(LinearLayout.LayoutParams layoutParams) {
        container.setLayoutParams(layoutParams);
    }

    public UninterceptableViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Rebuilds the dot row from mList: a null or empty list leaves it blank and the pager
     * untouched, one item gets no dots but still resets the pager to page 0, and two or more get
     * one dot each with the first focused. Example: 3 items give focus, normal, normal.
     */
    private void initIndicators() {
        indicatorContainer.removeAllViews();
        if (mList != null && mList.size() > 0) {
            int count = mList.size();
            if (count > 1) {
                int iconSize = context.getResources().getDimensionPixelSize(
                        R.dimen.headline_pager_indicator_size);
                int iconEdge = context.getResources().getDimensionPixelSize(
                        R.dimen.headline_pager_indicator_edge);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        iconSize, iconSize);
                // Left margin only, so dots are spaced by iconEdge with no gap after the last one.
                layoutParams.setMargins(iconEdge, 0, 0, 0);

                indicators = new ImageView[count];
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(layoutParams);
                    indicators[i] = imageView;
                    if (i == 0) {
                        indicators[i]
                                .setBackgroundResource(R.drawable.indicator_headline_pager_focus);
                    } else {
                        indicators[i]
                                .setBackgroundResource(R.drawable.indicator_headline_pager_normal);
                    }
                    indicatorContainer.addView(indicators[i]);
                }
            }
            viewPager.setCurrentItem(0);
        }
    }

    public void setIndicatorContainerLayoutParams(
            RelativeLayout.LayoutParams layoutParams) {
        indicatorContainer.setLayoutParams(layoutParams);
    }

    /**
     * Only records whether a finger is down, and returns false for every event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            touching = false;
        }
        return false;
    }

    /**
     * Synchronized like onResume and startAutoScroll so a pause and a reschedule do not
     * interleave; removing the callback cancels the pending advance.
     */
    public void onPause() {
        synchronized (this) {
            paused = true;
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    public void onResume() {
        synchronized (this) {
            paused = false;
            this.startAutoScroll();
        }
    }

    /**
     * Setting paused makes the task's own reschedule call post nothing; a later onResume builds a
     * new handler and task.
     */
    public void destory() {
        paused = true;
        if (handler != null)
            handler.removeCallbacks(runnable);
        runnable = null;
        handler = null;
    }

    /**
     * Creates the handler on first use and the task once, removes any pending post of the task,
     * then posts it again, so repeated calls leave one pending advance. The Handler binds to the
     * looper of the thread that creates it here. Example: with the default 4000, each run
     * schedules the next advance four seconds later.
     */
    final void startAutoScroll() {
        synchronized (this) {
            if (intervalMillis > 0 && !paused) {
                if (handler == null) {
                    handler = new Handler();
                }
                if (runnable == null) {
                    runnable = new AutoScrollTask(this);
                }
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                handler.postDelayed(runnable, intervalMillis);
            }
        }
    }

    /**
     * Pages map one to one onto mList; each page's key object is the view from createItemView, so
     * isViewFromObject is an identity check and destroyItem removes that same view.
     */
    class PagerAdapterImpl extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(context, container, position, mList);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Under PagerAdapter's instantiateItem contract the returned view is added to container, since
     * destroyItem removes it from there.
     */
    public abstract ImageView createItemView(Context context,
                                             ViewGroup container, int position, List<T> mList);
}
