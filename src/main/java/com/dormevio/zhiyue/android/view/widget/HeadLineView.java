/*
 * Builds a headline banner around an AutoScrollPager of image pages inside a LinearLayout whose
 * height comes from a width and a ratio. createPager makes one pager per headline list: each page
 * loads its picture at the banner's size and reports taps, and page changes report the position
 * and the list's size to the HeadLineListener. setData rebuilds the pager whenever the new list
 * differs from the one shown, and the host forwards onResume and onPause to the current pager.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

import java.util.ArrayList;
import java.util.List;

/**
 * Headline banner: the headlines' pictures page by themselves every interval; a tap reports the
 * headline's card atom.
 */
public class HeadLineView {

    public interface HeadLineListener {
        void onScrollChanged(int currentItem, int itemsSize);

        void onBannerClick(CardMetaAtom atom, int index);
    }

    final Context context;
    final int width;
    final int height;
    final int interval;
    final HeadLineListener listener;
    final LinearLayout contentView;
    /**
     * The pager is replaced by each rebuilding setData, and current holds the list it was built
     * from.
     */
    AutoScrollPager<HeadLine> pager;
    List<HeadLine> current;

    public HeadLineView(Context context, int width, int interval, HeadLineListener listener) {
        // With the default ratio, a width of 720 gives a height of (int) (720 * 0.4667) = 336.
        this(context, width, 0.4667F, interval, listener);
    }

    public HeadLineView(Context context, int width, float ratio, int interval, HeadLineListener listener) {
        this.context = context;
        this.width = width;
        this.height = (int) (width * ratio);
        this.interval = interval;
        this.listener = listener;
        this.contentView = new LinearLayout(context);
        pager = createPager(new ArrayList<HeadLine>());
    }

    private AutoScrollPager<HeadLine> createPager(final List<HeadLine> data) {
        AutoScrollPager<HeadLine> p = new AutoScrollPager<HeadLine>(contentView, context, data,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)) {
            @Override
            public ImageView createItemView(Context context, ViewGroup container, final int position, List<HeadLine> list) {
                final HeadLine headLine = list.get(position);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(headLine.getTitle());
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Images are requested at the banner's own width and height.
                ImageLoader.getInstance().loadSized(image, headLine.getImageId(), width, height);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClick(headLine.getAtom(), position);
                        }
                    }
                });
                return image;
            }
        };
        // The paging period goes into the pager's intervalMillis field.
        p.intervalMillis = interval;
        p.getViewPager().addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    // This counts the list this pager was built with; a later setData builds a
                    // fresh pager with its own listener.
                    listener.onScrollChanged(position, data.size());
                }
            }
        });
        return p;
    }

    /** A list equal to the one shown changes nothing, so the banner keeps its page. */
    public void setData(List<HeadLine> data) {
        // This uses List.equals, comparing element by element; a null list never matches and is
        // rebuilt as an empty banner.
        if (data != null && data.equals(current)) {
            return;
        }
        current = data;
        // The old pager's request event view is carried over to the new pager; the old pager is
        // destroyed and its views removed before the new one attaches to contentView.
        ViewGroup requestEventView = pager.getViewPager().requestEventView;
        pager.destory();
        contentView.removeAllViews();
        pager = createPager(data != null ? data : new ArrayList<HeadLine>());
        pager.getViewPager().setRequestEventView(requestEventView);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Returns the same layout as getContentView.
     */
    public View getBannerView() {
        return contentView;
    }

    public UninterceptableViewPager getPager() {
        return pager.getViewPager();
    }

    public void onResume() {
        pager.onResume();
    }

    public void onPause() {
        pager.onPause();
    }
}
