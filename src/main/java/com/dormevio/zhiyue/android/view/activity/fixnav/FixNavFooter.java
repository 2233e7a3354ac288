/*
 * Builds a bottom navigation bar of clip slots inside the activity's nav_fix_footer container and
 * tracks which slot is selected. The constructor reads the app's fixed clips and checks whether
 * the host supplies a center tag. Without one, it lays out up to five equal slots, with a
 * collection entry in the middle when the model has no center clip. With one, it builds one slot
 * per pass plus a trailing center item. Each slot view carries its ItemTag as the view tag, which
 * select, deselect, check, uncheck and hasNavType read back by child index. check updates the icon
 * and colour, tells the FooterHost and reports the selected title to GrowingIO.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.ResourceUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.List;

public class FixNavFooter {

    /**
     * Fixed clips from the app model; when this is null or empty the constructor returns early, so
     * the container gets no children and the index-based methods do nothing.
     */
    List<ClipMeta> fixClip;
    /**
     * Tag of the current selection, set for slot 0 in the constructor and by check, and read by
     * reportPageGroup.
     */
    ItemTag selectedTag;

    FooterHost footerHost;

    final Context context;
    final ViewGroup footerContainer;
    /**
     * View of the current selection, handed to the host's deselectItem when check moves the
     * selection.
     */
    View selectedView;
    final NavListener navListener;
    ZhiyueApplication app;
    final ClipClickListener clickListener;

    /**
     * Overwritten for every slot built, so after construction these hold the last NavItem and view
     * added.
     */
    NavItem currentItem;
    View view;

    final InputMethodManager inputMethodManager;

    public FixNavFooter(Context context, FooterHost footerHost, NavListener navListener, ClipClickListener clickListener) {
        super();
        this.context = context;
        this.navListener = navListener;
        this.clickListener = clickListener;
        this.footerHost = footerHost;
        this.inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity activity = (Activity) context;
        footerContainer = (ViewGroup) activity
                .findViewById(R.id.nav_fix_footer);

        app = (ZhiyueApplication) activity.getApplication();
        DisplayMetrics dm = app.getCacheStore().getDisplayMetrics();

        ClipMetaList clipMetaList = app.getModel().getAppClips();
        fixClip = clipMetaList.getFixClip();
        if (fixClip == null || fixClip.size() == 0)
            return;
        ItemTag centerTag = footerHost.getCenterTag();
        // Uses the shorter screen side, so widths stay the same in either orientation; a 1920x1080
        // screen gives 1080.
        int screenWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels
                : dm.widthPixels;
        if (centerTag == null) {
            ItemTag tag;
            // Five equal slots: 1080 / 5 = 216 pixels each, and integer division drops any
            // remainder.
            int itemWidth = screenWidth / 5;
            int size = fixClip.size();
            boolean hasCenter = clipMetaList.getCenterClipMeta() != null ? true
                    : false;
            // At most five passes and at most one more than the clip count; with 2 clips and no
            // center clip it builds clip 0, clip 1, then the collection item at index 2.
            for (int i = 0; i < size + 1 && i < 5; i++) {
                ClipMeta meta = null;
                // With a center clip the slots are simply the first clips in order, stopping once
                // clips run out.
                if (hasCenter) {
                    if (i >= size)
                        break;
                    else
                        meta = fixClip.get(i);
                } else {
                    // the middle slot holds the collection entry
                    if (i == 2) {
                        CollectionItem ci = new CollectionItem(itemWidth);
                        View view = ci.getView();
                        footerContainer.addView(view);
                        continue;
                    }

                    // Left of the middle, clip i is used; right of it, clip i-1, because index 2
                    // went to the collection item, so i=3 shows clip 2.
                    if (i < 2) {
                        if (i >= size)
                            break;
                        meta = fixClip.get(i);
                    } else {
                        meta = fixClip.get(i - 1);
                    }
                }

                ClipMeta.ColumnType ctype = meta.getColumnType();
                // Clips with no column type or no matching host tag are skipped. Later views then
                // shift left, so child indexes stop matching i, and if pass 0 is skipped nothing
                // is selected here.
                if (ctype == null) {
                    continue;
                }
                tag = footerHost.findTag(ctype);
                if (tag == null)
                    continue;
                // Icon URLs from the clip are copied onto the tag; check, uncheck and bind fall
                // back to the resource ids when these are empty.
                tag.iconHolder.checkIcon = meta.getCheckIcon();
                tag.iconHolder.unCheckIcon = meta.getUnCheckIcon();
                tag.setTitle(meta.getHtext());
                currentItem = new NavItem(app, meta, tag, itemWidth);
                footerHost.addItem(currentItem);
                view = currentItem.getView();
                // Pass 0 becomes the selection: its tag and view are stored, the host is told and
                // its title is reported.
                if (i == 0) {
                    selectedTag = tag;
                    footerHost.selectItem(currentItem);
                    selectedView = view;
                    reportPageGroup();
                }
                footerContainer.addView(view);
                MenuItemIconBinder.bindIcon(context, (ViewGroup) view, meta);
            }
        } else {
            ItemTag tag;
            NavItem navItem;
            // One width share per clip plus one for the center item: 4 clips on a 1080-pixel side
            // give 1080 / 5 = 216.
            int itemWidth = screenWidth / (fixClip.size() + 1);
            for (int i = 0; i < fixClip.size(); i++) {
                ClipMeta md;
                // Index 2 takes the model's center clip and later indexes shift back by one, so
                // slot i shows clip i-1; the loop makes fixClip.size() passes.
                if (i == 2) {
                    md = clipMetaList.getCenterClipMeta();
                } else if (i > 2) {
                    md = fixClip.get(i - 1);
                } else {
                    md = fixClip.get(i);
                }
                ClipMeta.ColumnType ctype = md.getColumnType();
                if (ctype == null)
                    continue;
                tag = footerHost.findTag(ctype);
                if (tag == null)
                    continue;
                // Unlike the first branch, icon URLs are not copied from the clip here, so the
                // tag's existing icon settings are shown.
                tag.setTitle(md.getHtext());
                currentItem = new NavItem(app, md, tag, itemWidth);
                footerHost.addItem(currentItem);
                view = currentItem.getView();
                if (i == 0) {
                    selectedTag = tag;
                    footerHost.selectItem(currentItem);
                    selectedView = view;
                    reportPageGroup();
                }
                footerContainer.addView(view);
                MenuItemIconBinder.bindIcon(context, (ViewGroup) view, md);
            }
            // The center tag's item is appended after all the clip slots. It gets a null clip, so
            // its label comes from the tag's textRes.
            navItem = new NavItem(app, null, centerTag, itemWidth);
            footerHost.addItem(navItem);
            View centerView = navItem.getView();
            MenuItemIconBinder.bindCueRound(context,
                    (ImageView) centerView.findViewById(R.id.cue_round));
            footerContainer.addView(centerView);
        }
    }

    /**
     * Maps colorId through ResourceUtil.resolveResId before reading the colour from resources.
     */
    private int getColor(int colorId) {
        return context.getResources().getColor(ResourceUtil.resolveResId(context, colorId));
    }

    public ItemTag getSelectedTag() {
        return selectedTag;
    }

    /**
     * Restores the unchecked icon and cancel text colour of child i. Nothing happens unless i is
     * below the child count, and selectedTag, selectedView and the host are left unchanged. The
     * child must carry an ItemTag, which the collection slot does not.
     */
    @SuppressWarnings("deprecation")
    public void uncheck(int i) {
        if (footerContainer.getChildCount() > i) {
            View view = footerContainer.getChildAt(i);
            ItemTag tag = (ItemTag) view.getTag();
            ImageView img = (ImageView) view.findViewById(R.id.img);
            if (TextUtils.isEmpty(tag.iconHolder.unCheckIcon)) {
                img.setImageResource(ResourceUtil.resolveResId(context, tag.iconHolder.uncheckedIconRes));
            } else {
                ImageLoader.getInstance().displayUrl(
                        tag.iconHolder.unCheckIcon, img);
            }
            TextView nav_fix_footer_txt = (TextView) view
                    .findViewById(R.id.desc);
            nav_fix_footer_txt
                    .setTextColor(getColor(R.color.nav_fix_footer_font_cancel_black));
        }

    }

    /**
     * Gives child i the checked icon and colour and makes it the selection. An out-of-range i does
     * nothing. The previous view is only passed to the host's deselectItem; its own icon and
     * colour are not reset here.
     */
    @SuppressWarnings("deprecation")
    public void check(int i) {
        if (footerContainer.getChildCount() > i) {
            View view = footerContainer.getChildAt(i);
            ItemTag tag = (ItemTag) view.getTag();
            ImageView img = (ImageView) view.findViewById(R.id.img);
            if (TextUtils.isEmpty(tag.iconHolder.checkIcon)) {
                img.setImageResource(ResourceUtil.resolveResId(context, tag.iconHolder.checkedIconRes));
            } else {
                ImageLoader.getInstance().displayUrl(tag.iconHolder.checkIcon,
                        img);
            }
            // Compares getUnreadCount with the DISTRICT ordinal, the same test NavItem uses to
            // pick the white layout, to choose the district text colour.
            if (app.getUnreadCount() == AppParams.HnavType.DISTRICT.ordinal()) {
                TextView nav_fix_footer_txt = (TextView) view
                        .findViewById(R.id.desc);
                nav_fix_footer_txt
                        .setTextColor(getColor(R.color.iOS7_g__district));
            } else {
                TextView nav_fix_footer_txt = (TextView) view
                        .findViewById(R.id.desc);
                nav_fix_footer_txt
                        .setTextColor(getColor(R.color.nav_fix_footer_font_select_black));
            }

            if (selectedView != null) {
                // The host receives new NavItem wrappers around the existing views, not the items
                // built in the constructor.
                footerHost.deselectItem(new NavItem(selectedView));
            }
            footerHost.selectItem(new NavItem(view));
            selectedTag = tag;
            selectedView = view;

            reportPageGroup();

        }
    }

    /**
     * Linear scan of the slot tags; children without a tag, such as the collection slot, never
     * match.
     */
    public boolean hasNavType(NavType type) {
        int childCount = footerContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = footerContainer.getChildAt(i);
                ItemTag tag = (ItemTag) view.getTag();
                if (tag != null && tag.navType == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unchecks the first slot whose tag has this type. If none matches it retries with MORE, and
     * if MORE is also missing it unchecks the last child; the recursion ends there because the
     * second call has type MORE.
     */
    public void deselect(NavType type) {
        int childCount = footerContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = footerContainer.getChildAt(i);
                ItemTag tag = (ItemTag) view.getTag();
                if (tag != null && tag.navType == type) {
                    uncheck(i);
                    return;
                }
            }
            if (type != NavType.MORE) {
                deselect(NavType.MORE);
            } else {
                uncheck(childCount - 1);
            }
        }
    }

    /**
     * Same lookup as deselect but checks the slot, so select(ORDER) with neither an ORDER nor a
     * MORE slot checks the last child.
     */
    public void select(NavType type) {
        int childCount = footerContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = footerContainer.getChildAt(i);
                ItemTag tag = (ItemTag) view.getTag();
                if (tag != null && tag.navType == type) {
                    check(i);
                    return;
                }
            }
            if (type != NavType.MORE) {
                select(NavType.MORE);
            } else {
                check(childCount - 1);
            }
        }
    }

    public static interface NavListener {

        public void onNavClick(NavType type, ItemTag tag, ClipMeta meta,
                               SwitchCallback callback);

        public void onFooterReady();
    }

    /**
     * Icons for a slot's two states: a non-empty URL string is loaded through ImageLoader,
     * otherwise the matching resource id is resolved via ResourceUtil.
     */
    public static class IconHolder {
        int checkedIconRes;
        int uncheckedIconRes;
        String checkIcon;
        String unCheckIcon;

        public IconHolder() {
            super();
        }

        IconHolder(int checkedIconRes, int uncheckedIconRes) {
            super();
            this.checkedIconRes = checkedIconRes;
            this.uncheckedIconRes = uncheckedIconRes;
        }

    }

    /**
     * getCenterTag picks the layout mode and findTag maps a clip's column type to a tag, where
     * null skips the clip. The other three methods are called as items are built, selected or
     * deselected.
     */
    public static interface FooterHost {

        public ItemTag getCenterTag();

        public ItemTag findTag(ClipMeta.ColumnType type);

        public void addItem(NavItem navItem);

        public void selectItem(NavItem navItem);

        public void deselectItem(NavItem navItem);
    }

    public static interface SwitchCallback {
        public void onSwitched();
    }

    /**
     * Matched against ItemTag.navType by select, deselect and hasNavType; MORE is the fallback
     * when a requested type has no slot.
     */
    static public enum NavType {
        ARTICLE, // 文章
        COMMUNITY, // 社区
        VIPCENTER,
        CHATTING,
        MORE, // 更多
        LOGIN, MYLIKE,
        PRIVATED,
        PLUGIN,
        SEACH, // 搜索
        POST,
        QRSCAN, // 扫一扫
        ORDER, // 我的订单
        SQUARE, // 广场
        SP,
        SHAREAPP,
        STREET,
        GROUP,
        SERVICEAROUND,
        TOPIC,
        MAIN, // 主页
        MAX

    }

    /**
     * Stored as each slot view's tag. title is set from the clip's htext and is what
     * reportPageGroup sends, while textRes labels a slot only when it has no clip.
     */
    static public class ItemTag {
        String title;
        int textRes;
        IconHolder iconHolder;
        NavType navType;

        public ItemTag() {
            super();
        }

        public ItemTag(int textRes, IconHolder iconHolder, NavType navType) {
            super();
            this.textRes = textRes;
            this.iconHolder = iconHolder;
            this.navType = navType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public NavType getNavType() {
            return navType;
        }

    }

    /**
     * Returns true only for the listed column types; ctype must not be null, since switching on a
     * null enum throws NullPointerException.
     */
    public static boolean isSupportedType(ClipMeta.ColumnType ctype) {
        boolean supported = false;
        switch (ctype) {
            case article:
            case contrib:
            case usercenter:
            case chatting:
            case user:
            case privated:
            case plugin:
            case search:
            case post:
            case qr:
            case order:
            case square:
            case sp:
            case shareApp:
            case street:
            case group:
            case grab:
            case servicearound:
            case normal:
            case subjectItem:
                supported = true;
                break;
            default:
                supported = false;
                break;
        }
        return supported;
    }

    /**
     * Sets the activity's GrowingIO page group to the selected slot's title, skipped when there is
     * no instance, no selection or a blank title.
     */
    final void reportPageGroup() {
        ItemTag itemTag = selectedTag;
        GrowingIO growingIO = GrowingIO.getInstance();
        if (growingIO != null && itemTag != null
                && StringUtils.isNotBlank(itemTag.getTitle())) {
            growingIO
                    .setPageGroup((Activity) context, itemTag.getTitle());
        }
    }

    /**
     * One slot view: the first constructor inflates and binds a new view, the second only wraps an
     * existing view for host callbacks.
     */
    public class NavItem {
        View view;

        @SuppressLint("InflateParams")
        public NavItem(ZhiyueApplication app, ClipMeta meta, ItemTag itemTag,
                       int itemWidth) {
            LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
            int screenType = app.getUnreadCount();
            if (screenType == AppParams.HnavType.DISTRICT.ordinal()) {
                // Inflating with a null parent leaves the view without layout params, so bind
                // creates them with the slot width.
                view = mInflater.inflate(R.layout.nav_fix_item_white, null);
            } else {
                view = mInflater.inflate(R.layout.nav_fix_item, null);
            }
            bind(app, meta, itemTag, itemWidth);
        }

        public NavItem(View view) {
            this.view = view;
        }

        private void bind(final ZhiyueApplication app, final ClipMeta meta,
                          ItemTag tag, int itemWidth) {
            // A null tag leaves the view unbound, with no width, tag or click handler.
            if (tag != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(itemWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(lp);
                } else {
                    lp.width = itemWidth;
                }

                // This tag is what check, uncheck and the type lookups later read back by child
                // index.
                view.setTag(tag);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                if (TextUtils.isEmpty(tag.iconHolder.unCheckIcon)) {
                    img.setImageResource(ResourceUtil.resolveResId(context, tag.iconHolder.uncheckedIconRes));
                } else {
                    ImageLoader.getInstance().displayUrl(
                            tag.iconHolder.unCheckIcon, img);
                }
                TextView txt = (TextView) view.findViewById(R.id.desc);
                // A null meta marks the center item, which is labelled from the tag's string
                // resource.
                if (meta == null) {
                    txt.setText(tag.textRes);
                } else {
                    txt.setText(meta.getHtext());
                }
                // Each slot starts with the unchecked icon and colour, including the first, whose
                // selection the constructor only reports to the host.
                txt.setTextColor(getColor(R.color.nav_fix_footer_font_cancel_black));
                view.setOnClickListener(new NavItemClickListener(this, tag, meta));
            }
        }

        public View getView() {
            return view;
        }

        /**
         * Requires a bottom_line view in the inflated layout.
         */
        public void setBottomLineVisibility(int visibility) {
            View line = view.findViewById(R.id.bottom_line);
            line.setVisibility(visibility);
        }

    }

    /**
     * Middle slot used when there is no center clip. It has no ItemTag, so the type lookups skip
     * it, and its clicks go to a CollectionClickListener holding a CollectionWindow prepared in
     * advance.
     */
    public class CollectionItem {
        View view;

        public CollectionItem(int itemWidth) {
            LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
            view = mInflater.inflate(R.layout.nav_fix_collection_item, null);
            setWidth(itemWidth);
            CollectionWindow collectionWindow = new CollectionWindow(
                    (Activity) context);
            collectionWindow.initWindow(clickListener);
            view.setOnClickListener(new CollectionClickListener(this,FixNavFooter.this,collectionWindow));
        }

        public View getView() {
            return view;
        }

        private void setWidth(int itemWidth) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(itemWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
            } else {
                lp.width = itemWidth;
            }
        }

    }

    /**
     * Handed to the CollectionWindow through initWindow when a collection slot is built.
     */
    public static interface ClipClickListener {
        void onClipClick(ClipMeta clipMeta);
    }

    /**
     * Returns the clip list read from the app model in the constructor, which may be null.
     */
    public List<ClipMeta> getFixClip() {
        return fixClip;
    }


}
