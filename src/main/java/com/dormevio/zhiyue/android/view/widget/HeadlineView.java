/*
 * Inflates the second-hand list header and fills its parts: the headline banner from HeadLineView,
 * a column of pinned entry rows, the portal title, and slots for the tag view and topic area.
 * Banner page changes and taps pass through to the HeadlineListener, while pinned taps go to the
 * BaseListPage. Headlines are applied in two steps, with setData storing the list and
 * notifyDataSetChanged pushing it to the banner; the host forwards onPause and onResume to the
 * banner.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.second_hand.SecondHandPortalData;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.topic.NormalListTagView;
import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;

import java.util.List;

/**
 * Header of the second-hand list: the headline banner, the pinned entries, the portal notice, the
 * topic pager slot and the sort tags.
 */
public class HeadlineView {

    public interface HeadlineListener {
        void onHeadlinePage(int location, int count);

        void onHeadlineClick(CardMetaAtom atom, int position);
    }

    final CardOpener host;
    final BaseListPage actionListener;
    final ViewGroup container;
    final ViewGroup headerView;
    final LinearLayout pinnedLayout;
    final TextView portalText;
    final HeadLineView banner;
    List<HeadLine> headLines;

    /**
     * listener is called without a null check, so it must be non-null once the banner pages or is
     * tapped.
     */
    public HeadlineView(CardOpener host, int width, int interval, final HeadlineListener listener,
                        BaseListPage actionListener, ClipListParams clipParams) {
        this.host = host;
        this.actionListener = actionListener;
        container = (ViewGroup) host.getInflater().inflate(R.layout.widget_headline, null);
        headerView = (ViewGroup) container.findViewById(R.id.headline_root);
        pinnedLayout = (LinearLayout) container.findViewById(R.id.list);
        portalText = (TextView) container.findViewById(R.id.text);
        banner = new HeadLineView(host.getContext(), width, interval, new HeadLineView.HeadLineListener() {
            @Override
            public void onScrollChanged(int currentItem, int itemsSize) {
                listener.onHeadlinePage(currentItem, itemsSize);
            }

            @Override
            public void onBannerClick(CardMetaAtom atom, int index) {
                listener.onHeadlineClick(atom, index);
            }
        });
        // The banner's layout sits inside headline_root, so hiding headerView hides the banner
        // too.
        headerView.addView(banner.getContentView());
    }

    public void setHeight(int height) {
        // Replaces the header's layout params with full width and the given height.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setData(List<HeadLine> data) {
        // The list is only stored here; nothing changes on screen until notifyDataSetChanged runs.
        this.headLines = data;
    }

    /** Shows the headlines last set; the banner is hidden when there are none. */
    public void notifyDataSetChanged() {
        // Passing a list equal to the shown one leaves the banner on its page, because
        // HeadLineView.setData ignores it.
        banner.setData(headLines);
        headerView.setVisibility(headLines != null && !headLines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Pinned entries are listed under the banner by title; a tap opens the entry. */
    public void setPinnedAtoms(List<CardMetaAtom> atoms) {
        // Old rows are removed first, so each call shows exactly the given atoms; atoms must be
        // non-null.
        pinnedLayout.removeAllViews();
        for (final CardMetaAtom atom : atoms) {
            TextView row = (TextView) host.getInflater().inflate(R.layout.widget_pinned_item, pinnedLayout, false);
            row.setText(atom.getArticle().getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAtomSelected(atom);
                }
            });
            pinnedLayout.addView(row);
        }
        // An empty list hides the pinned area.
        pinnedLayout.setVisibility(atoms.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void bindPortalData(SecondHandPortalData portalData, String clipId) {
        // A null portal or a blank title hides the notice.
        String title = portalData != null ? portalData.getTitle() : null;
        portalText.setText(title);
        portalText.setVisibility(StringUtils.isNotBlank(title) ? View.VISIBLE : View.GONE);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public View getHeaderView() {
        return headerView;
    }

    public NormalListTagView getTagView() {
        // The tag view is looked up in the inflated layout on each call.
        return (NormalListTagView) container.findViewById(R.id.tag_view);
    }

    public void setTopicVisible(boolean visible) {
        // Shows or collapses the topic pager slot.
        container.findViewById(R.id.topic_container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onPause() {
        banner.onPause();
    }

    public void onResume() {
        banner.onResume();
    }
}
