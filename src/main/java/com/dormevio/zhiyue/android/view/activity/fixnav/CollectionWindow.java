/*
 * A full-screen popup that lays out the application's fixed collection clips in a four-column grid
 * above the bottom offset. A tapped clip goes to the listener given to initWindow, and then the
 * window dismisses itself. initWindow must run before showAtBottom, because it builds the content
 * view, the grid and the offset that showAtBottom uses. The inner adapter derives every cell size
 * from the screen width and dimension resources, caches one item view per clip id and spins each
 * view in with a delay that grows with its position. Taps on the background or the close area, and
 * the menu key, also dismiss the window.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.LinkedList;
import java.util.TreeMap;

public class CollectionWindow extends PopupWindow {

    private String TAG = CollectionWindow.class.getSimpleName();
    private int screenWidth;
    private int screenHeight;
    RelativeLayout windowView;
    GridView gridView;
    Activity hostActivity;
    ZhiyueApplication zhiyueApplication;
    /**
     * Vertical offset from the bottom of the screen. It is read from the cache store in initWindow
     * and passed as the y value in showAtBottom.
     */
    private int bottomOffset;
    /**
     * Bound to the looper of the thread that constructs the window; it runs the delayed item
     * animations and the visibility task.
     */
    private Handler mHandler = new Handler();

    public CollectionWindow(Activity activity) {
        this.hostActivity = activity;
    }

    public void initWindow(final FixNavFooter.ClipClickListener clipClickListener) {
        zhiyueApplication = (ZhiyueApplication) hostActivity.getApplication();
        SystemManagers systemManagers = zhiyueApplication.getCacheStore();
        bottomOffset = systemManagers.getBottomOffset();
        screenWidth = systemManagers.getDisplayMetrics().widthPixels;
        screenHeight = systemManagers.getDisplayMetrics().heightPixels;
        // The popup is sized to the whole display, so the background click listener below is what
        // turns taps beside the grid into a dismiss.
        this.setWidth(screenWidth);
        this.setHeight(screenHeight);
        windowView = (RelativeLayout) hostActivity.getLayoutInflater().inflate(R.layout.nav_fix_collection_window, null);
        gridView = (GridView) windowView.findViewById(R.id.grid_item);

        // The adapter is built before the grid height is set, because getGridHeight uses the item
        // height the adapter computes in its constructor.
        CollectionAdapter collectionAdapter = new CollectionAdapter(zhiyueApplication.getModel().getAppClips()
                .getFixCollectionClip());
        gridView.setAdapter(collectionAdapter);
        // The grid is sized to show every row at once; with 6 clips that is two rows.
        gridView.getLayoutParams().height = collectionAdapter.getGridHeight();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, taps are ignored and the window stays open.
                if (clipClickListener == null) {
                    return;
                }
                Object clipMeta = parent.getItemAtPosition(position);
                // Only ClipMeta items are forwarded. The listener is called first, and the window
                // is dismissed after it returns.
                if (clipMeta instanceof ClipMeta) {
                    ClipMeta clip = (ClipMeta) clipMeta;
                    clipClickListener.onClipClick(clip);
                    dismiss();
                }
            }
        });

        windowView.findViewById(R.id.lay_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Key events reach this listener because the window is focusable. The menu key closes the
        // window and is consumed; other keys return false and fall through to the popup's default
        // handling.
        windowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_MENU)) {// 监听菜单键
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.common_window_animation);
        this.setContentView(windowView);
    }

    public void showAtBottom(View parent) {
        gridView.setVisibility(View.VISIBLE);
        // VdsAgent.showAtLocation is the analytics agent's wrapper around
        // PopupWindow.showAtLocation. Gravity.BOTTOM with y = bottomOffset lifts the window that
        // many pixels above the bottom edge.
        VdsAgent.showAtLocation(this, parent, Gravity.BOTTOM, 0, bottomOffset);

        // 执行图标旋转
        animateCloseIcon();
    }

    /**
     * Schedules one LoadRunnable per visible child in reverse order, 30 ms apart: with 4 children,
     * child 3 starts at 0 ms and child 0 at 90 ms. Only the last child is passed as showView, and
     * a final task makes the grid visible at count * 30 + 80 ms, which is 200 ms for 4 children.
     */
    private void animateItems(GridView gridView) {
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View itemView = gridView.getChildAt(i);
            View showView = null;
            if (i == gridView.getChildCount() - 1) {
                showView = itemView;
            }
            mHandler.postDelayed(new LoadRunnable(itemView, showView, gridView), (gridView.getChildCount() - i - 1) * 30);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CollectionWindow.this.gridView.setVisibility(View.VISIBLE);
            }
        }, gridView.getChildCount() * 30 + 80);
    }

    private void animateCloseIcon() {
        // Turns the close icon from -45 degrees back to its resting angle about its own center,
        // over 300 ms at constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(-45.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(300);
        ImageView closeIcon = (ImageView) windowView.findViewById(R.id.img_window_close);
        closeIcon.startAnimation(rotateAnimation);
    }

    /**
     * Drives one item's pop-in. A 300 ms ValueAnimator runs from 0 to 1 through
     * OvershootEvaluator, and each update installs a ScaleAnimation at the current value as the
     * grid's layout animation.
     */
    private class LoadRunnable implements Runnable {
        private View itemView;
        private View showView;
        private GridView gridView;

        public LoadRunnable(View itemView, View showView, GridView gridView) {
            this.itemView = itemView;
            this.showView = showView;
            this.gridView = gridView;
        }

        @Override
        public void run() {
            ValueAnimator va = ValueAnimator.ofFloat(0f, 1.0f);
            va.setDuration(300);
            OvershootEvaluator evaluator = new OvershootEvaluator();
            evaluator.setDuration(300);
            va.setEvaluator(evaluator);
            final View itemView = this.itemView;
            final View showView = this.showView;
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                    float scale = (Float) updatedAnimation.getAnimatedValue();
                    ScaleAnimation scaleAnimation;
                    // Only LinearLayout item views are scaled; other views get no animation from
                    // this runnable.
                    if (itemView instanceof LinearLayout) {
                        scaleAnimation = new ScaleAnimation(scale, scale, scale, scale);
                        LayoutAnimationController la = new LayoutAnimationController(scaleAnimation, 0.5f);
                        // The duration falls for later children and shrinks with the scale: with 4
                        // children at scale 1, index 0 gets (4 - 0) * 50 = 200 ms and index 3 gets
                        // 50 ms.
                        scaleAnimation
                                .setDuration((long) ((gridView.getChildCount() - gridView.indexOfChild(itemView)) * 50 * scale));
                        gridView.setLayoutAnimation(la);
                        if (itemView == showView) {
                            // 最后个最终状态
                            gridView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
            va.start();
        }

    }

    /**
     * Ease-out-back curve: the value starts at the start value, overshoots past the end, and
     * settles on the end when the fraction reaches 1. setDuration must be given a non-zero value
     * before use, because easeOutBack divides by it and a duration of 0 gives NaN.
     */
    public class OvershootEvaluator implements TypeEvaluator {
        private final float overshoot = 1.70158f;
        float duration = 0.0f;

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public Float interpolate(float timeInterval, Float startFloat, Float endFloat) {
            // The fraction is scaled to a time in the same units as duration, so only the ratio
            // time / duration affects the result.
            return easeOutBack(duration * timeInterval, startFloat, endFloat - startFloat, duration);
        }

        public Float easeOutBack(float time, float begin, float change, float duration) {
            // time is shifted to t/d - 1, which runs from -1 to 0, and postFix is its square.
            float postFix = (time = (time / duration - 1f)) * time;
            // Worked from 0 to 1: at fraction 0 the bracket is (2.70158 * -1 + 1.70158) * 1 + 1 =
            // 0, giving the start. At fraction 0.5 it is 0.35079 * 0.25 + 1 ≈ 1.088, the
            // overshoot. At fraction 1 it is exactly 1, giving the end.
            return change * (((overshoot + 1f) * time + overshoot) * postFix + 1f) + begin;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (Float) startValue, (Float) endValue);
        }

    }

    /**
     * Adapter over the fixed collection clips with four columns. All cell sizes are computed once
     * in the constructor, so changes to screen width or dimension resources after construction are
     * not picked up.
     */
    public class CollectionAdapter extends BaseAdapter {
        private int itemWidth;
        private int itemImageSize;
        private int itemHeight;
        private int firstLineSpace;
        private LinkedList<ClipMeta> clips;
        /**
         * Item views keyed by clip id and created lazily in getView; clips that share an id also
         * share one view.
         */
        private TreeMap<String, View> viewCache;
        private int columnCount = 4;

        public CollectionAdapter(LinkedList<ClipMeta> clips) {
            this.clips = clips;
            itemWidth = computeItemWidth();
            itemImageSize = computeImageSize(itemWidth);
            itemHeight = computeItemHeight(itemImageSize);
            firstLineSpace = computeFirstLineSpace();
        }

        public int getGridHeight() {
            int spaceY = zhiyueApplication.getResources().getDimensionPixelSize(
                    R.dimen.nav_collection_grid_item_spacing_y);
            // Ceiling division: 6 clips over 4 columns gives (6 + 3) / 4 = 2 rows.
            int rows = ((clips.size() + columnCount - 1) / columnCount);
            // Only the first row carries the extra first-line space, matching createItemView. With
            // no clips, rows is 0 and the result is firstLineSpace - spaceY.
            return (rows - 1) * spaceY + rows * itemHeight + firstLineSpace;
        }

        private int computeItemWidth() {
            Resources res = zhiyueApplication.getResources();
            int windowPadding = res.getDimensionPixelSize(R.dimen.nav_collection_window_padding_x) * 2;
            int gridPadding = res.getDimensionPixelSize(R.dimen.nav_collection_grid_padding_x) * 2;
            int rowSpacing = res.getDimensionPixelSize(R.dimen.nav_collection_grid_item_spacing_x) * (columnCount - 1);
            // Removes both side paddings of the window and grid and the three gaps between four
            // columns, then rounds to the nearest pixel. For example, 1080 px with 30, 20 and 30
            // px removed gives 1000 / 4 = 250 px.
            return (int) ((float) (zhiyueApplication.getDisplayMetrics().widthPixels - windowPadding - gridPadding - rowSpacing)
                    / columnCount + 0.5);
        }

        private int computeImageSize(int itemWidth) {
            int imgSize = zhiyueApplication.getResources().getDimensionPixelSize(
                    R.dimen.nav_collection_grid_item_pic_padding);
            // The image is inset by the picture padding on both sides, so a 250 px cell with 20 px
            // padding holds a 230 px square image.
            return itemWidth - imgSize * 2;
        }

        private int computeItemHeight(int itemImageSize) {
            Resources res = zhiyueApplication.getResources();
            int fontSize = res.getDimensionPixelSize(R.dimen.font_size_normal);
            int pixelSize = res.getDimensionPixelSize(R.dimen.nav_collection_grid_item_text_top);
            // Cell height is the image side plus one line of normal-size text, the text's top
            // offset and a fixed 15 px.
            return itemImageSize + fontSize + pixelSize + 15;
        }

        private int computeFirstLineSpace() {
            Resources res = zhiyueApplication.getResources();
            return res.getDimensionPixelSize(R.dimen.nav_collection_grid_item_first_line_space);
        }

        @Override
        public int getCount() {
            return clips.size();
        }

        @Override
        public Object getItem(int position) {
            return clips.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ClipMeta clipMeta = (ClipMeta) getItem(position);

            // On the first call the map is created and the recycled view passed in is kept as it
            // is. On later calls the recycled view is replaced by the cached view for this clip
            // id, and a miss creates and caches a new one.
            if (null == viewCache) {
                viewCache = new TreeMap<String, View>();
            } else {
                view = viewCache.get(clipMeta.getId());
            }

            if (view == null) {
                view = createItemView(clipMeta, position);
                viewCache.put(clipMeta.getId(), view);
            }

            // The spin-in starts on every getView call, including repeat calls for views already
            // on screen.
            animateItemIn(view, position);
            return view;
        }

        private View createItemView(ClipMeta clipMeta, int position) {
            View view = hostActivity.getLayoutInflater().inflate(R.layout.nav_fix_collection_grid_item, null);

            // Positions 0 to 3 form the first row. They show the space holder and are
            // firstLineSpace taller than the other cells.
            if (position < columnCount) {
                view.findViewById(R.id.first_line_space_holder).setVisibility(View.VISIBLE);
                setItemHeight(view, itemHeight + firstLineSpace);
            } else {
                view.findViewById(R.id.first_line_space_holder).setVisibility(View.GONE);
                setItemHeight(view, itemHeight);
            }

            ImageView tvImg = (ImageView) view.findViewById(R.id.nav_grid_item_img);
            tvImg.getLayoutParams().width = itemImageSize;
            tvImg.getLayoutParams().height = itemImageSize;

            TextView tvName = (TextView) view.findViewById(R.id.nav_grid_clip_name);

            if (StringUtils.isNotBlank(clipMeta.getImage())) {
                ImageLoader.getInstance().displayUrl(clipMeta.getImage(), tvImg,
                        ImageLoader.getMenuOptions());
            }

            tvName.setText(clipMeta.getName());

            return view;
        }

        private void setItemHeight(View view, int height) {
            // Views inflated without a parent have no layout params, so new AbsListView params are
            // created with the computed cell width.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, height));
            } else {
                view.getLayoutParams().height = height;
            }
        }

        private void animateItemIn(final View view, int position) {
            view.setVisibility(View.VISIBLE);
            // The spin is delayed by position * 50 ms, so position 5 starts after 250 ms.
            // clearAnimation drops any spin still running on a reused view before a full -360 to 0
            // degree turn over 500 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.clearAnimation();
                    RotateAnimation rotateAnimation = new RotateAnimation(-360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    view.startAnimation(rotateAnimation);

                }
            }, position * 50);
        }

    }
}
