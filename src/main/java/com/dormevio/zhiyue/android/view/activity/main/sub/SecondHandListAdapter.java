/*
 * Feeds a list whose row 0 is always a headline header and whose other rows show the atoms of the
 * current CardLink, with pinned atoms using their own holder type. setCardLink loads the data and
 * feeds headlines to a lazily built HeadlineView. It also removes pinned atoms of non-zero pin
 * type from the card link, hands them to that header and counts the rest. notifyDataSetChanged
 * re-syncs the headline and recounts pinned rows before the list redraws. getView builds the
 * header from the HeadlineView container plus a lazily created subject pager, and binds other rows
 * through holders implementing AtomBinder.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.second_hand.SecondHandPortalData;
import com.dormevio.zhiyue.android.view.activity.holder.ItemHolder;
import com.dormevio.zhiyue.android.view.activity.article.topic.NormalListTagView;
import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.card.CardLinkHolder;
import com.dormevio.zhiyue.android.view.controller.ViewPagerGridViewController;
import com.dormevio.zhiyue.android.view.widget.HeadlineView;

import java.util.ArrayList;

public class SecondHandListAdapter extends BaseAdapter {
    final CardOpener host;
    /**
     * Pinned-row count read by getItemViewType; setCardLink and notifyDataSetChanged both
     * recompute it, each by its own rule.
     */
    private int pinnedCount = 0;
    SecondHandViewController controller;
    private CardLinkHolder cardLinkHolder;
    BaseListPage actionListener;
    View.OnClickListener clickListener;
    final HeadlineView.HeadlineListener headlineCallback;
    private ViewPagerGridViewController viewPagerController;
    private HeadlineView headlineView;
    ClipListParams clipParams;

    public SecondHandListAdapter(final CardOpener host, BaseListPage actionListener,
                                 final HeadlineView.HeadlineListener headlineCallback, SecondHandViewController controller, ClipListParams clipParams) {
        this.host = host;
        this.controller = controller;
        this.cardLinkHolder = new CardLinkHolder(null);
        this.actionListener = actionListener;
        this.headlineCallback = headlineCallback;
        clickListener = null;
        this.clipParams = clipParams;
    }

    public void bindPortalData(SecondHandPortalData portalData, String clipId) {
        ensureHeadlineView().bindPortalData(portalData, clipId);
    }

    public boolean hasHeaderItem() {
        return true;
    }

    /**
     * Builds the header on first use, sized to the screen width, with a height of 0.4667 of that
     * width; a 1080-pixel-wide screen gives (int) 504.04 = 504. Every header accessor goes through
     * here, so calling any of them creates the view.
     */
    private HeadlineView ensureHeadlineView() {
        if (headlineView == null) {
            headlineView = new HeadlineView(host, host.getDisplayMetrics().widthPixels, 4000,
                    headlineCallback, actionListener, clipParams);
            int headH = (int) (host.getDisplayMetrics().widthPixels * 0.4667f);
            headlineView.setHeight(headH);
        }

        return headlineView;
    }

    public void pauseHeadline() {
        if (headlineView != null) {
            headlineView.onPause();
        }
    }

    public void resumeHeadline() {
        if (headlineView != null) {
            headlineView.onResume();
        }
    }

    public CardLink getCardLink() {
        return cardLinkHolder.getCardLink();
    }

    // 0: normal item, 1: headline header, 2: pinned item
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1;
        if (hasHeaderItem())
            position--;
        if (pinnedCount != 0 || position >= 0) {
            if (position >= 0 && position < pinnedCount)
                return 2;
            else
                return 0;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // The extra row is the headline header at position 0.
        return cardLinkHolder.getAtomCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // Headlines are re-pushed only when the header already exists, so this step never creates
        // it.
        if (headlineView != null) {
            CardLink cardLink = cardLinkHolder.getCardLink();
            if (cardLink != null) {
                cardLink.splitHeadline(true);
            }
            ensureHeadlineView().setData(cardLink != null ? cardLink.getHeadLines() : null);
            ensureHeadlineView().notifyDataSetChanged();
        }
        // Unlike setCardLink, this counts only the unbroken run of pinned atoms at the start and
        // stops at the first atom that is null, has no article or is not pinned; atoms pinned,
        // pinned, normal, pinned give 2.
        pinnedCount = 0;
        int count = cardLinkHolder.getAtomCount();
        for (int i = 0; i < count; i++) {
            CardMetaAtom cardMetaAtom = cardLinkHolder.getAtom(i);
            if (cardMetaAtom == null || cardMetaAtom.getArticle() == null || !cardMetaAtom.isPin())
                break;
            pinnedCount++;
        }

        super.notifyDataSetChanged();
    }

    /**
     * Passing null empties the holder and the header data before the list is told to redraw.
     */
    public void clear() {
        setCardLink(null);
        notifyDataSetChanged();
    }

    public SecondHandListAdapter setCardLink(CardLink cardLink) {
        // Collects pinned atoms whose pin type is not 0; they are taken out of the card link and
        // given to the header.
        ArrayList<CardMetaAtom> pinnedAtoms = new ArrayList<>();
        if (cardLink != null)
            cardLink.splitHeadline(true);
        if (hasHeaderItem())
            ensureHeadlineView().setData(cardLink == null ? null : cardLink.getHeadLines());
        cardLinkHolder.setCardLink(cardLink);

        if (hasHeaderItem()) {
            ensureHeadlineView().setData(cardLink != null ? cardLink.getHeadLines() : null);
        }
        if (viewPagerController != null && cardLink != null && cardLink.getSubject() != null) {
            viewPagerController.setSubject(cardLink.getSubject());
        }


        pinnedCount = 0;
        int count = cardLinkHolder.getAtomCount();
        // Counts every pinned atom of pin type 0 wherever it sits in the list; pinned atoms of
        // other types are only collected here.
        for (int i = 0; i < count; i++) {
            CardMetaAtom cardMetaAtom = cardLinkHolder.getAtom(i);
            if (cardMetaAtom != null && cardMetaAtom.getArticle() != null && cardMetaAtom.isPin())
                if (cardMetaAtom.getPinType() == 0)
                    pinnedCount++;
                else
                    pinnedAtoms.add(cardMetaAtom);
        }
        // Removal by atom id runs after the scan, then the removed atoms go to the header, so they
        // appear there instead of as list rows.
        for (CardMetaAtom pinnedAtom : pinnedAtoms)
            cardLinkHolder.getCardLink().removeAtom(pinnedAtom.getAtomId());
        ensureHeadlineView().setPinnedAtoms(pinnedAtoms);


        return this;
    }

    /**
     * Runs on every request for row 0. When a subject pager exists, its view replaces whatever
     * topic_container holds, at full width and wrap-content height, and the topic area is made
     * visible. The container is returned unchanged when no pager can be built.
     */
    private View buildTopicContainer() {
        ViewGroup headContainer = ensureHeadlineView().getContainer();
        if (headContainer != null && getSubjectPager() != null) {
            View pagerView = getSubjectPager().getPagerView();
            if (pagerView != null) {
                ensureHeadlineView().setTopicVisible(true);
                LinearLayout tlc = (LinearLayout) headContainer.findViewById(R.id.topic_container);
                tlc.removeAllViews();
                tlc.addView(pagerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tlc.setVisibility(View.VISIBLE);
            }
        }
        return headContainer;
    }

    /**
     * Creates the pager once, and only when the current card link has a non-empty subject list;
     * until then every call checks again, and afterwards setCardLink pushes new subjects into the
     * existing pager.
     */
    private ViewPagerGridViewController getSubjectPager() {
        if (viewPagerController == null) {
            CardLink cardLink = cardLinkHolder.getCardLink();
            if (cardLink != null && cardLink.getSubject() != null)
                if (cardLink.getSubject().size() > 0)
                    viewPagerController = new ViewPagerGridViewController(host.context, cardLink.getSubject(), new SubjectItemListener(this));
        }
        return viewPagerController;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Row 0 skips view recycling; other rows are shifted to atom indexes and reuse convertView
        // only when its tag holder matches the row type.
        int type = getItemViewType(position);
        if (type == 1) {
            view = buildTopicContainer();
        } else {
            if (hasHeaderItem())
                position--;
            if (view == null || view.getTag() == null || !isHolderOfType(view.getTag(), type)) {
                view = createViewHolder(type);
            }

            CardMetaAtom cardMetaAtom = getAtom(position);
            ((AtomBinder) view.getTag()).bindAtom(cardMetaAtom);
            if (type == 0 || type == 2)
                view.setOnClickListener(new ItemClickListener(this, position + 1));
            else
                view.setOnClickListener(null);
        }
        return view;
    }

    public CardMetaAtom getAtom(int position) {
        return cardLinkHolder.getCardLink().getAtom(position);
    }

    /**
     * Both row types inflate the same layout and differ only in holder class; any other type
     * yields null.
     */
    private View createViewHolder(int type) {
        View view = null;
        SecondHandItemHolder holder = null;
        switch (type) {
            case 0:
                view = host.getInflater().inflate(R.layout.secondhand_item_new,
                        null);

                holder = new SecondHandItemHolder(view, host.getContext());
                view.setTag(holder);
                break;
            case 2:
                view = host.getInflater().inflate(R.layout.secondhand_item_new,
                        null);

                holder = new PinnedItemHolder(view, host.getContext());
                view.setTag(holder);
                break;
        }
        return view;
    }

    /**
     * Any type other than 0 or 2 reports a mismatch, so getView creates a new view.
     */
    private boolean isHolderOfType(Object holder, int type) {
        switch (type) {
            case 0:
                return holder instanceof ItemHolder;

            case 2:
                return holder instanceof PinnedItemHolder;
        }
        return false;
    }

    public int getPinnedCount() {
        return pinnedCount;
    }


    class PinnedItemHolder extends SecondHandItemHolder {

        public PinnedItemHolder(View cv, Context context) {
            super(cv, context);
        }

        @Override
        public void bindAtom(CardMetaAtom cardMetaAtom) {
            super.bindAtom(cardMetaAtom);

            // The flag is only switched on here, never off.
            if (cardMetaAtom.isPin()) {
                titleFlagView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * getView casts each row's tag to this interface to bind the row's atom.
     */
    public static interface AtomBinder {
        public void bindAtom(CardMetaAtom atom);
    }

    public NormalListTagView getTagView() {
        return ensureHeadlineView().getTagView();
    }

    /**
     * Returns the header container's height minus the header view's height, plus the tag view's
     * height when that view is GONE; container 800, header 300 and a gone tag view of 100 give
     * 600. The result is 0 if any of the three views is missing.
     */
    public int getHeaderOffset() {
        int offset = 0;
        if (ensureHeadlineView().getContainer() != null && ensureHeadlineView().getTagView() != null && ensureHeadlineView().getHeaderView() != null) {
            offset = ensureHeadlineView().getContainer().getHeight() - ensureHeadlineView().getHeaderView().getHeight();
            if (ensureHeadlineView().getTagView().getVisibility() == View.GONE)
                offset += ensureHeadlineView().getTagView().getHeight();
        }
        return offset;

    }

}
