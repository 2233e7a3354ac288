/*
 * Builds a read-only preview of a TougaoDraft from the forum_article_preview_item layout. All
 * binding happens in the constructor. Views are looked up first, the model's current user is shown
 * as the creator, and the draft's images go into an embedded list. Then the title, text and
 * optional link bar are filled in. Callers add getRootView to their own layout and toggle the
 * review tip with setCheckTipsVisible or setPublished.
 */
package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.DimenUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.AcpLinkView;
import com.dormevio.zhiyue.android.view.widget.ListViewForEmbed;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class TougaoPreview {

    Activity activity;

    private View rootView;
    private TextView contentText;
    private TextView titleText;

    private ImageView creatorAvatar;
    private TextView creatorNameText;
    private TextView creatorLocText;
    private ViewGroup creatorLocLayout;
    private TextView publishDateText;
    private TextView checkTipsText;
    private TextView levelText;
    private View callCreatorLayout;

    /**
     * Application model, read here only for the current user shown as the creator.
     */
    final ZhiyueModel zhiyueModel;

    private ListViewForEmbed imageList;
    TougaoDraft draft;

    private ViewGroup linkBar;

    public TougaoPreview(Activity activity, TougaoDraft draft) {
        this.activity = activity;
        this.rootView = activity.getLayoutInflater().inflate(
                R.layout.forum_article_preview_item, null);
        this.draft = draft;
        zhiyueModel = ZhiyueApplication.getInstance().getModel();
        init();
    }

    private void init() {
        // bindViews must run first, because every later step writes to the views it looks up.
        bindViews();

        bindCreator(zhiyueModel.getUser());

        bindImages();

        titleText.setText(draft.getTitle());
        contentText.setText(draft.getPostText());

		// The link bar shows only when the draft has an item link with a non-blank URL.
		// AcpLinkView then fills linkBar with the link's title, URL, picture and type.
		if (draft.getItemLink() != null
				&& StringUtils.isNotBlank(draft.getItemLink().getLinkUrl())) {
			linkBar.setVisibility(View.VISIBLE);
			AcpLinkView aLinkView = new AcpLinkView(activity, linkBar);
			aLinkView.setLinkInfo(draft.getItemLink().getLinkTitle(),
					draft.getItemLink().getLinkUrl());
			aLinkView.setPic(draft.getItemLink().getLinkImg());
			aLinkView.setLinkType(draft.getItemLink().getLinkType());
			linkBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			linkBar.setVisibility(View.GONE);
		}
    }

    public View getRootView() {
        return rootView;
    }

    private void bindImages() {
        // A null image list is accepted, and the adapter then reports zero rows.
        List<ImageDraftImpl> images = draft.getImages();
        imageList.setAdapter(new ImageListAdapter(images));
    }

    private void bindCreator(User creator) {
        // Called with the model's current user, so the preview shows that user as the creator,
        // while the contact and post time come from the draft.
        String creatorImage = creator.getAvatar();
        PortalRegion creatorRegion = creator.getRegion();
        String creatorAddr = creator.getAddr();
        int creatorLevel = creator.getLevel();
        creator.isAdmin();
        String creatorRoleDes = creator.getRoleTitle();
        Contact contact = draft.getContact();
        // A blank avatar URL falls back to a fixed drawable resource URI, loaded with the same
        // avatar options.
        if (StringUtils.isNotBlank(creatorImage)) {
            ImageLoader.getInstance().displayUrl(creatorImage,
                    creatorAvatar, ImageLoader.getUserAvatarOptions());
        } else {
            ImageLoader.getInstance().displayUrl("drawable://2130837923", creatorAvatar,
                    ImageLoader.getUserAvatarOptions());
        }
        creatorAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        creatorNameText.setText(creator.getName());
        publishDateText.setText(DateUtils.formatTime(draft
                .getPost_time()));
        // The location shows only when the region has a non-blank name; the address is appended
        // after a dash when it is present.
        if ((creatorRegion != null)
                && StringUtils.isNotBlank(creatorRegion.getName())) {
            String locText = "" + creatorRegion.getName();
            if (StringUtils.isNotBlank(creatorAddr)) {
                locText += "-" + creatorAddr;
            }
            // +地址超过五个字符截断
            if (locText.length() > 5) {
                // A text longer than five characters keeps its first four and gains "...". A
                // six-character location therefore becomes four characters plus the dots, while a
                // location of exactly five characters is shown whole.
                locText = locText.substring(0, 4);
                creatorLocText.setText(locText + "...");
            } else {
                creatorLocText.setText(locText);
            }
            creatorLocLayout.setVisibility(View.VISIBLE);
        } else {
            creatorLocLayout.setVisibility(View.GONE);
        }

        // A level of 0 hides the badge. Otherwise a non-blank role title is shown in preference to
        // level_text formatted with the level number.
        if (creatorLevel != 0) {
            levelText.setVisibility(View.VISIBLE);
            levelText
                    .setText(StringUtils.isNotBlank(creatorRoleDes) ? creatorRoleDes
                            : String.format(
                                    activity.getString(R.string.level_text),
                                    String.valueOf(creatorLevel)));
        } else {
            levelText.setVisibility(View.GONE);
        }

        // The call row shows only when the draft's contact has both a non-blank name and a
        // non-blank phone.
        if (contact == null || StringUtils.isBlank(contact.getName())
                || StringUtils.isBlank(contact.getPhone())) {
            callCreatorLayout.setVisibility(View.GONE);
        } else {
            final String contactName = contact.getName();
            final String contactPhone = contact.getPhone();
            final String contactAddress = contact.getAddress();
            if (StringUtils.isBlank(contactName)
                    || StringUtils.isBlank(contactPhone)) {// 为空隐藏掉
                callCreatorLayout.setVisibility(View.GONE);
            } else {
                callCreatorLayout.setVisibility(View.VISIBLE);
            }
            callCreatorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void bindViews() {
        creatorAvatar = (ImageView) rootView.findViewById(R.id.creatorAvatar);
        creatorNameText = ((TextView) rootView.findViewById(R.id.creatorName));
        creatorLocLayout = ((ViewGroup) rootView
                .findViewById(R.id.createor_loc));
        creatorLocText = ((TextView) rootView.findViewById(R.id.creatorLoc));

        publishDateText = ((TextView) rootView.findViewById(R.id.publish_date));

        levelText = ((TextView) rootView.findViewById(R.id.owner_user_level));
        callCreatorLayout = (rootView.findViewById(R.id.lay_call_creator));

        imageList = (ListViewForEmbed) rootView
                .findViewById(R.id.lv_tgpre_imgs);
        titleText = (TextView) rootView.findViewById(R.id.tv_tgpre_title);
        contentText = (TextView) rootView.findViewById(R.id.tv_tgpre_content);
        checkTipsText = ((TextView) rootView.findViewById(R.id.tv_check_tips));

        linkBar = (ViewGroup) rootView.findViewById(R.id.rl_tgpre_link_bar);
    }

    public void setCheckTipsVisible(boolean visible) {
        checkTipsText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A published post no longer shows the tip that it waits for review.
     */
    public void setPublished(boolean published) {
        setCheckTipsVisible(!published);
    }

    @NBSInstrumented
    class ImageListAdapter extends BaseAdapter {

        List<ImageDraftImpl> images;

        public ImageListAdapter(List<ImageDraftImpl> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list asks getView for no rows in that case.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return images == null ? null : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For a local file only the bounds are decoded: inJustDecodeBounds fills outWidth and
            // outHeight without loading pixels. The sizes are written back onto the draft image,
            // where the sizing below and later calls read them.
            if (images.get(position).isLocal()) {
                // 获取图片宽高
                BitmapFactory.Options bitmapFactory = new BitmapFactory.Options();
                bitmapFactory.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(images.get(position).getPath(),
                        bitmapFactory);
                int imgHeight = bitmapFactory.outHeight;
                int imgWidth = bitmapFactory.outWidth;
                images.get(position).setHeight(imgHeight);
                images.get(position).setWidth(imgWidth);
            }

            // 内容的宽
            int contentWidth = DimenUtil.width - DimenUtil
                    .dpToPx(activity, 30f);
            int showImgWidth;
            int showImgHeight;
            // The stored width is treated as dp. If it is wider than the content in pixels, the
            // image is scaled down with its aspect ratio kept. For example, with 1000 px of
            // content at density 3, an 800 x 600 image is 2400 px wide, so it shows at 1000 x 750.
            if (DimenUtil.dpToPx(activity,
                    images.get(position).getWidth()) > contentWidth) { // 真实宽度大于了内容的宽度

                showImgHeight = (int) ((float) images.get(position)
                        .getHeight()
                        / (float) images.get(position).getWidth() * contentWidth);
                showImgWidth = contentWidth;
            } else {// 真实宽度小于内容的宽度 直接显示本来的宽高
                // Otherwise the image shows at its own size converted from dp, so a 200 x 100
                // image at density 3 becomes 600 x 300 px.
                int realWidth = images.get(position).getWidth();
                int realHeight = images.get(position).getHeight();
                showImgWidth = DimenUtil.dpToPx(activity, realWidth);
                showImgHeight = DimenUtil.dpToPx(activity, realHeight);
            }

            int showViewWidth = DimenUtil.width - DimenUtil
                    .dpToPx(activity, 30f); // 图片这个View的宽度
            // Every row is as wide as the content and as tall as the scaled image.
            android.widget.AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    showViewWidth, showImgHeight);

            // A new ImageView is built on each call, without using convertView, and it is created
            // with the application context rather than the activity.
            ImageView imgView = new ImageView(ZhiyueApplication.getInstance());
            imgView.setLayoutParams(layoutParams);
            // Equal left and right padding centres a narrower image. A 1000 px row holding a 600
            // px image gets 200 px on each side, plus 5 px at the top and bottom.
            imgView.setPadding((showViewWidth - showImgWidth) / 2, 5,
                    (showViewWidth - showImgWidth) / 2, 5);// 居中
            imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageDraftImpl img = images.get(position);

            if (images.get(position).isLocal()) {
                ImageLoader.getInstance().displayUrlNoResize(
                        "file://" + img.getPath(), imgView,
                        ImageLoader.getSquareOptions());
            } else {
                ImageLoader.getInstance().loadFitted(imgView,
                        images.get(position).getPath(), showImgWidth,
                        showImgHeight, null, ImageLoader.getSquareOptions());
            }

            imgView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return imgView;
        }
    }
}
