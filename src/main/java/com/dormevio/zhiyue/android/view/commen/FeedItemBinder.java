/*
 * Binds mixed feed items to list-row views. resolveLayoutIdWithOptions picks a layout from the
 * item's type string and, for ads, the ad template. createViewHolder builds the holder that
 * matches that layout. bindFeedItem then sends the item through MixFeedItemBvo.typeSwitch to a
 * per-type bind method, which reads the holder back from the row's view tag. Each bind method
 * casts the tag to one holder class, so the layout, the stored holder and the type callback must
 * agree. Article and ad rows also install click listeners that open routes or links with an exfrom
 * query string built from the item's feed info.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URLEncoder;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AnyBvo;
import com.dormevio.zhiyue.android.api.model.meta.ArticleStatBvo;
import com.dormevio.zhiyue.android.api.model.meta.ClipInfo;
import com.dormevio.zhiyue.android.api.model.meta.FeedAdMeta;
import com.dormevio.zhiyue.android.api.model.meta.FeedInfoBvo;
import com.dormevio.zhiyue.android.api.model.meta.FeedTopicBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.MultiArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.MultiSubjectBvo;
import com.dormevio.zhiyue.android.api.model.meta.MultiUserBvo;
import com.dormevio.zhiyue.android.api.model.meta.TopicFeedBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.holder.ArticleItemHolder;
import com.dormevio.zhiyue.android.holder.PostItemHolder;
import com.dormevio.zhiyue.android.holder.SubjectItemHolder;
import com.dormevio.zhiyue.android.holder.DynamicItemHolder;
import com.dormevio.zhiyue.android.holder.TabloidItemHolder;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.UserDynamic;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.DimenUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidFeedBvo;
import com.dormevio.zhiyue.android.view.commen.BaseViewHolder;
import com.dormevio.zhiyue.android.view.commen.ListAdapterCore.ListItemInfo;
import com.dormevio.zhiyue.android.view.navigation.MultiArticleHolder;
import com.dormevio.zhiyue.android.view.navigation.MultiSubjectHolder;
import com.dormevio.zhiyue.android.view.navigation.MultiUserHolder;
import com.dormevio.zhiyue.android.view.navigation.DistrictMenuHolder;
import com.dormevio.zhiyue.android.view.navigation.UniversalHolder;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;

public class FeedItemBinder {

	/**
	 * Holds the views of the three ad layouts. Fields a layout does not have stay null: the
	 * feed_ad_item_3_4 holder fills only imageView, and templates 3 to 5 touch only that field.
	 */
	public class AdViewHolder extends BaseViewHolder {


		public TextView titleView;
		public TextView userNameView;
		public TextView clipNameView;
		public ImageView avatarView;
		public TextView commentsCountView;
		public ImageView imageView;
	}

	/**
	 * Taken from the application when the binder is built; ad click handlers use it to open links
	 * and report ad events.
	 */
	ZhiyueModel zhiyueModel;


	Activity activity;

	public static float ratioLarge = 0.2609F;
	/**
	 * Computed once when the class loads, from the screen width known at that moment. For example,
	 * a width of 1080 with 30dp = 90px gives (1080 − 90) × 0.2609 = 258.29, truncated to 258. Ad
	 * template 1 uses this height.
	 */
	public static int largeImageHeight = (int) (ratioLarge * (ImageLoader.ImageSizes.screenWidth - DimenUtil.dp2px(ZhiyueApplication.getInstance(), 30F)));

	public static float ratioSmall = 0.192F;
	/**
	 * With a 1080px width, 1080 × 0.192 = 207.36, truncated to 207. Ad templates 3 and 4 use this
	 * height.
	 */
	public static int smallImageHeight = (int) (ratioSmall * (ImageLoader.ImageSizes.screenWidth));

	public static float ratioMedium = 0.4267F;
	/**
	 * With a 1080px width, 1080 × 0.4267 = 460.84, truncated to 460. Ad template 5 uses this
	 * height.
	 */
	public static int mediumImageHeight = (int) (ratioMedium * (ImageLoader.ImageSizes.screenWidth));

	/**
	 * Per-list display settings. In this class showFooter decides whether portal article rows show
	 * their date.
	 */
	public static class FeedListOptions {

		int displayMode = NavigationHandlerImpl.defaultRequestCode;
		boolean showHeader;
		boolean showFooter;
		String title;
		boolean expanded = false;

		public void setShowHeader(boolean showHeader) {
			this.showHeader = showHeader;
		}

		public void setDisplayMode(int displayMode) {
			this.displayMode = displayMode;
		}

		public void setShowFooter(boolean showFooter) {
			this.showFooter = showFooter;
		}

		public boolean isExpanded() {
			return expanded;
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}

	}


	public interface ArticleSelectListener{
		public void onArticleSelected(VoArticleDetail article);
	}


	/**
	 * Leaves typeSwitchHandle and articleSelectListener null.
	 */
	public FeedItemBinder(Activity activity) {
		this.activity = activity;
		zhiyueModel = ZhiyueApplication.getInstance().getModel();
	}

	MixFeedItemBvo.ITypeSwitchHandle typeSwitchHandle;
	ArticleSelectListener articleSelectListener;

	/**
	 * Same as the one-argument constructor, and also keeps the type-switch handle and the
	 * selection callback.
	 */
	public FeedItemBinder(Activity activity,MixFeedItemBvo.ITypeSwitchHandle typeSwitchHandle,
			ArticleSelectListener articleSelectListener) {
		this.activity = activity;
		zhiyueModel = ZhiyueApplication.getInstance().getModel();
		this.typeSwitchHandle = typeSwitchHandle;
		this.articleSelectListener = articleSelectListener;
	}

	/**
	 * A null item returns without touching the view. Otherwise each ITypeSwitch callback forwards
	 * to the bind method whose holder class matches the layout chosen for that type.
	 */
	public void bindFeedItem(final View convertView, final MixFeedItemBvo feedItem, final ListItemInfo itProp,
			final FeedListOptions feedListOptions) {

		if (feedItem != null)
			feedItem.typeSwitch(new MixFeedItemBvo.ITypeSwitch() {

				@Override
				public void onUgc(ArticleStatBvo stat) {
					// A UGC row borrows the referenced travel's id and title as its clip. With no
					// travel the meta has no name, so bindArticleDetail hides the clip label. UGC
					// rows never show a date.
					ClipMeta meta = new ClipMeta();
					if (feedItem.getFeedInfo().getRefTravel() != null) {
						meta.setClipId(feedItem.getFeedInfo().getRefTravel().getTravelId());
						meta.setName(feedItem.getFeedInfo().getRefTravel().getTitle());
					}
					FeedInfoBvo feedInfo = feedItem.getFeedInfo();
					bindArticleDetail(convertView, itProp, stat.getArticle(), meta, feedInfo, itProp.getPosition(), false,
							feedItem);

				}

				@Override
				public void onPortal(VoArticleDetail portall, ClipMeta _clip) {
					FeedInfoBvo feed = feedItem.getFeedInfo();
					// Portal rows show their date unless options turn showFooter off. Null options
					// count as showing it.
					bindArticleDetail(convertView, itProp, portall, _clip, feed, itProp.getPosition(),
							feedListOptions != null ? feedListOptions.showFooter : true, feedItem);

				}

				@Override
				public void onAd(FeedAdMeta ad) {
					bindAdMeta(convertView, itProp, ad, feedItem.getFeedInfo());
				}

				@Override
				public void onMultiUser(MultiUserBvo multiUser) {
					bindMultipleUser(convertView, itProp, feedItem);
				}

				@Override
				public void onMultiArticle(MultiArticleBvo multiArticle) {
					bindMultipleArticle(convertView, itProp, feedItem);
				}

				@Override
				public void onMultiSubject(MultiSubjectBvo multiSubject) {
					bindMultipleSubject(convertView, itProp, feedItem);
				}

				@Override
				public void onAny(AnyBvo any) {
					bindUniversal(convertView, itProp, feedItem);
				}

				@Override
				public void onSubject(FeedTopicBvo feedTopic) {
					bindSubjectList(convertView, itProp, feedItem);
				}

				@Override
				public void onSubjectArticle(TopicFeedBvo feedTopic) {
					// Topic article rows bind through the subject holder with showDate false.
					bindSubjectItem(convertView, itProp, feedItem, false);
				}

				@Override
				public void onUserDynamic(UserDynamic dynamic) {
					bindUserDynamic(convertView, itProp, dynamic);
				}

				@Override
				public void onTabloid(TabloidFeedBvo tabloid) {
					bindTabloidItem(convertView, itProp, tabloid);
				}

			});


	}

	/**
	 * 创建ViewHolder
	 */
	public BaseViewHolder createViewHolder(View convertView, int layoutId) {
		// Builds the holder for a layout id from resolveLayoutIdWithOptions. The district menu
		// layout gets its views looked up here; the other holders find their own views from
		// convertView.
		if (layoutId == R.layout.nav_district_menu_feed_item) {
			DistrictMenuHolder holder = new DistrictMenuHolder();

			holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.ndmfi_ll_images);
			holder.imageCountLayout = (LinearLayout) convertView.findViewById(R.id.ndmfi_ll_image_count);
			holder.firstImageFrame = (FrameLayout) convertView.findViewById(R.id.ndmfi_fl_image_1);
			holder.firstImageView = (ImageView) convertView.findViewById(R.id.ndmfi_riv_1);
			holder.imagesCountView = (TextView) convertView.findViewById(R.id.ndmfi_tv_images_count);

			holder.avatarFrame = (FrameLayout) convertView.findViewById(R.id.ndmfi_fl_user_avatar);
			holder.userNameView = (TextView) convertView.findViewById(R.id.ndmfi_tv_user_name);
			holder.clipNameView = (TextView) convertView.findViewById(R.id.ndmfi_tv_clip_name);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.ndmfi_riv_user_avatar);
			holder.commentsCountView = (TextView) convertView.findViewById(R.id.ndmfi_tv_comments_count);
			holder.titleView = (TextView) convertView.findViewById(R.id.ndmfi_tv_title);
			holder.titleHeightView = (TextView) convertView.findViewById(R.id.ndmfi_tv_title_height);
			holder.titleFlagView = (TextView) convertView.findViewById(R.id.ndmfi_tv_title_flag);
			holder.contentView = (TextView) convertView.findViewById(R.id.ndmfi_tv_content);
			holder.textContentLayout = (RelativeLayout) convertView.findViewById(R.id.ndmfi_rl_text_content);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			holder.dateView = (TextView) convertView.findViewById(R.id.ndmfi_tv_date);

			return holder;
		}else if(layoutId==R.layout.feed_item_multi_user){//订阅号
			return new MultiUserHolder((ViewGroup)convertView,activity);
		}else if(layoutId==R.layout.feed_item_multi_article){//订阅号
			return new MultiArticleHolder((ViewGroup)convertView,activity);
		}else if(layoutId==R.layout.feed_item_multi_subject){//话题
			return new MultiSubjectHolder((ViewGroup)convertView,activity);
		}else if(layoutId==R.layout.feed_item_universal){
			return new UniversalHolder((ViewGroup)convertView,activity);
		}else if(layoutId== R.layout.layout_item_list_subject){//话题
			return new SubjectItemHolder(convertView);
		}else if(layoutId==R.layout.layout_item_list_posts){//贴子文章
			return new PostItemHolder(convertView);
		}else if(layoutId==R.layout.item_square_new_dynamic){//用户动态
			return new DynamicItemHolder(convertView);
		}else if(layoutId==R.layout.item_square_tabloid){//八卦快报
			return new TabloidItemHolder(convertView);
		}else {
			// Every layout not matched above, feed_item_invalid included, gets an AdViewHolder.
			// Only the three ad layouts fill any of its fields.
			AdViewHolder holder = new AdViewHolder();
			if (layoutId == R.layout.feed_ad_item_1) {
				holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
				holder.userNameView = (TextView) convertView.findViewById(R.id.text_user_name);
				holder.clipNameView = (TextView) convertView.findViewById(R.id.text_clip_name);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.image_user_avatar);
				holder.commentsCountView = (TextView) convertView.findViewById(R.id.text_comments_count);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
			}else if(layoutId == R.layout.feed_ad_item_2){
				holder.userNameView = (TextView) convertView.findViewById(R.id.text_user_name);
				holder.clipNameView = (TextView) convertView.findViewById(R.id.text_clip_name);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.image_user_avatar);
				holder.commentsCountView = (TextView) convertView.findViewById(R.id.text_comments_count);
				holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv);

			}else if(layoutId == R.layout.feed_ad_item_3_4){
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
			}
			return holder;
		}
	}

	/*------------------------Data Bind-----------------------*/
	/**
	 * 绑定Menu数据
	 */
	final void bindArticleDetail(final View convertView, ListItemInfo itProp, final VoArticleDetail article,
								 final ClipMeta _clip,
								 final FeedInfoBvo feedInfo, final int position, boolean showDate, final MixFeedItemBvo item) {

		// The tag must be the DistrictMenuHolder built for nav_district_menu_feed_item. A null
		// article returns before any view changes, so the row keeps what it showed before.
		DistrictMenuHolder holder = (DistrictMenuHolder) convertView.getTag();

		if (article == null)
			return;

		// Flag precedence: a share score of exactly 1 wins, then a positive pin, otherwise the
		// flag is hidden. The title is set in every branch. The share label falls back to a string
		// resource when the article's own text is blank.
		if(article.getShareExtScore() == 1){
			holder.titleFlagView.setVisibility(View.VISIBLE);
			if(StringUtils.isNotBlank(article.getShareExtScoreText())){
				holder.titleFlagView.setText(article.getShareExtScoreText());
			}else{
				holder.titleFlagView.setText(activity.getString(R.string.text_share_item_list));
			}
			holder.titleFlagView.setBackgroundResource(R.drawable.bg_feed_share);
			holder.titleFlagView.setTextColor(activity.getResources().getColor(R.color.iOS7_f0__district));
			holder.titleView.setText(article.getTitle());

		}else if (article.getPin() > 0) {
			holder.titleFlagView.setVisibility(View.VISIBLE);
			holder.titleFlagView.setText(activity.getString(R.string.flag_top));
			holder.titleFlagView.setBackgroundResource(R.drawable.bg_feed_pin);
			holder.titleFlagView.setTextColor(activity.getResources().getColor(R.color.iOS7_d__district));
			holder.titleView.setText(article.getTitle());

		} else {
			holder.titleFlagView.setVisibility(View.GONE);

			holder.titleView.setText(article.getTitle());

		}

		if (!StringUtils.isNotBlank(article.getImageId()) && (article.getItemLink() == null
				|| !StringUtils.isNotBlank(article.getItemLink().getLinkImg()))) {
			holder.imagesLayout.setVisibility(View.GONE);
			holder.textContentLayout.setMinimumHeight(0);
		} else {
			holder.imagesLayout.setVisibility(View.VISIBLE);
			holder.firstImageFrame.setVisibility(View.VISIBLE);

			if(StringUtils.isNotBlank(article.getImageId())){
				ImageLoader.getInstance().displayUrlSmall(article.getImageId(), holder.firstImageView,
						ImageLoader.getSquareOptions());
			}else{
				ImageLoader.getInstance().displayUrlNoResize(article.getItemLink().getLinkImg(), holder.firstImageView,
						ImageLoader.getSquareOptions());
			}

			// The badge shows the size of imageIds. It is visible only when the count is above
			// one: 3 ids show "3", while 0 or 1 make it INVISIBLE, which keeps its space in the
			// layout.
			int count = 0;

			if (article.getImageIds() != null) {
				count = article.getImageIds().size();
			}

			holder.imagesCountView.setText(String.valueOf(count));

			if (count > 1) {
				holder.imageCountLayout.setVisibility(View.VISIBLE);
			} else {
				holder.imageCountLayout.setVisibility(View.INVISIBLE);
			}

			holder.imagesLayout.setVisibility(View.VISIBLE);

			holder.titleView.setMinLines(0);
			holder.contentView.setMinLines(2);


			// A spec of 0 is UNSPECIFIED mode with size 0, so this measures the image block at its
			// natural size. The text block's minimum height is then set from it, so the text
			// column is at least as tall as the picture.
			holder.imagesLayout.measure(0, 0);
			holder.textContentLayout.setMinimumHeight(holder.imagesLayout.getMeasuredHeight());

		}

		/* 内容摘要 */
		if (StringUtils.isNotBlank(article.getSummary()) || StringUtils.isBlank(article.getImageId())) {
			// The summary shows when it is non-blank, or when there is no imageId at all, in which
			// case it may be empty. The title gets 2 lines beside a summary and 3 without one.
			holder.contentView.setText(article.getSummary());
			holder.contentView.setVisibility(View.VISIBLE);
			holder.titleView.setMaxLines(2);

		} else {
			holder.contentView.setVisibility(View.GONE);
			holder.titleView.setMaxLines(3);
		}

		/* 内容摘要 */
		if (StringUtils.isBlank(article.getImageId())) {
			// For rows without imageId, the text block is measured at the screen width minus 30dp,
			// rounded with +0.5. For example, 1080px at density 3 gives 1080 − 90 + 0.5 = 990.5,
			// truncated to 990, as an AT_MOST limit. If the title or the summary comes out taller
			// than the hidden reference view, both get a minimum of two lines.
			holder.titleView.setMinLines(0);
			holder.contentView.setMinLines(0);
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (ZhiyueApplication.getInstance().getDisplayMetrics().widthPixels - 30 * ZhiyueApplication.getInstance().getDisplayMetrics().density + 0.5), View.MeasureSpec.AT_MOST);
			//父布局的heightMeasureSpec可以随便设置，我看TextView.java里面，父布局只需要测量文本行高
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			//测量，这样就获得了文本真实的高度
			holder.textContentLayout.measure(widthMeasureSpec, heightMeasureSpec);
			// These heights are only valid right after the measure call above. Reading them
			// earlier would give values from a previous bind or a previous layout pass.
			int titleHeight = holder.titleView.getMeasuredHeight();
			int contentHeight = holder.contentView.getMeasuredHeight();
			int referenceHeight  = holder.titleHeightView.getMeasuredHeight();

			if(titleHeight > referenceHeight || contentHeight > referenceHeight){
				holder.titleView.setMinLines(2);
				holder.contentView.setMinLines(2);
			}

		}

		FrameLayout frameLayout = holder.avatarFrame;
		TextView name = holder.userNameView;
		ImageView icon = holder.avatarView;
		TextView clipName = holder.clipNameView;
		TextView comments = holder.commentsCountView;

		// Both branches make the avatar frame, name and icon visible. Without a creator, the row
		// shows the admin name string and a fixed drawable URI as the avatar.
		if (article.getCreator() != null) {
			frameLayout.setVisibility(View.VISIBLE);
			name.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);

			name.setText(article.getCreator().getName());
			ImageLoader.getInstance().displayUrlSmallIcon(article.getCreator().getAvatar(),
					icon, ImageLoader.getUserAvatarOptions());
		} else {
			name.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
			name.setText(R.string.admin_name);
			ImageLoader.getInstance().displayUrlNoResize("drawable://2130837989", icon,
					ImageLoader.getUserAvatarOptions());
		}

		// Tapping the clip label marks the article to open at its comments and calls
		// endFlipArticle when a model exists. The else branch clears the listener, so a recycled
		// row does not keep the previous article's handler.
		if (_clip != null && StringUtils.isNotBlank(_clip.getName())) {
			clipName.setVisibility(View.VISIBLE);

			clipName.setText(String.format(activity.getString(R.string.portal_item_clip_source), _clip.getName()));

			clipName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					article.setShowComment(true);

					ZhiyueModel model = ZhiyueApplication.getInstance().getModel();
					if(model != null){
						model.endFlipArticle(activity, article,getExfrom(feedInfo));
					}

				}
			});

		} else {
			clipName.setVisibility(View.INVISIBLE);
			clipName.setOnClickListener(null);
		}

		// The times are multiplied by 1000L so the product is computed in long arithmetic; an int
		// would wrap for any seconds value above 2,147,483. When showDate is false the date view's
		// visibility is left as it was.
		if(showDate){
			holder.dateView.setVisibility(View.VISIBLE);
			if(item.isFromTopicMainDing){
				holder.dateView.setText(DateUtils.formatTime(article.getUpdateTime() * 1000L));
			}else {
				holder.dateView.setText(DateUtils.formatTime(article.getArticleTime() * 1000L));
			}
		}

		// A missing stat or zero comments clears the text, so "0" is never shown.
		if (article.getStat() != null && article.getStat().getComments() != 0) {
			comments.setText(Integer.toString(article.getStat().getComments()));
		} else {
			comments.setText(null);
		}

		// Each bind replaces the row listener. The route opens the article with the feed's exfrom
		// and sends a one-based click position: list position 0 is reported as click_pos 1.
		convertView.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				ZhiyueApplication.getInstance().uiRoute().newRoute(activity)
						.articleItem(article).exfrom(getExfrom(feedInfo)).openViewIfAbsent(false)
						.parameter()
						.defaultExParam("m=article&mid=%s&s=subs", "s")
						.asKeyValue("click_pos", position + 1)
						.done().route();
			}
		});
	}

	/**
	 * Stores the list position on the item before the ArticleItemHolder binds it. A null tag skips
	 * binding.
	 */
	private void bindBasicItem(View convertView, ListItemInfo itProp, MixFeedItemBvo feedItem) {
		ArticleItemHolder holder = (ArticleItemHolder) convertView.getTag();
		if(holder != null){
			feedItem.setPostion(itProp.getPosition());
			holder.setListener(activity,null);
			holder.bind(activity, feedItem,null);
		}
	}

	/*------------------------Data Bind-----------------------*/
	/**
	 * 绑定Ad数据
	 * @param feedAd
	 */
	private void bindAdMeta(final View convertView, final ListItemInfo itProp, final FeedAdMeta feedAd,
								  final FeedInfoBvo insertFeed) {

		// The ad id is captured here for the click handler's event reports.
		final int adId = feedAd.getId();

		// The tag must be an AdViewHolder. Its non-null fields depend on which ad layout built it.
		AdViewHolder holder = (AdViewHolder) convertView.getTag();

		if (feedAd != null) {
			// The template branches follow resolveLayoutIdWithOptions. Templates 1 and 2 fill
			// logo, brand, title, clip source and comment count. Template 1 loads a wide picture
			// at largeImageHeight, and template 2 loads a small square one. Templates 3 to 5 set
			// only the picture height and image. Any other template binds no views but still
			// reaches the click setup.
			int template = feedAd.getTemplate();
			VoArticleDetail article = feedAd.getArticle();
			ClipInfo clip = feedAd.getClip();
			ArticleStatBvo stat = null;
			if(article != null){
				stat = article.getStat();
			}
			if(template == 1){
				String logoUrlData = feedAd.getLogo();

				ImageLoader.getInstance().displayUrlTiny(logoUrlData,
						holder.avatarView,
						ImageLoader.getUserAvatarOptions());

				holder.userNameView.setText(feedAd.getBrand());

				holder.titleView.setText(feedAd.getTitle());
				if(clip != null){
					holder.clipNameView.setText(String.format(activity.getString(R.string.portal_item_clip_source), clip.getName()));
				}else{
					holder.clipNameView.setText("");
				}
				// The comment count is only written when a stat exists. Otherwise the text from
				// the row's previous bind stays.
				if(stat != null){
					holder.commentsCountView.setText(""+stat.getComments());
				}
				// The layout height is set before loading so the view reserves the space. The
				// loader gets the same screen width and height for sizing.
				holder.imageView.getLayoutParams().height = largeImageHeight;
				ImageLoader.getInstance().loadSized(holder.imageView, feedAd.getPic(), ImageLoader.ImageSizes.screenWidth,
						largeImageHeight);

			}else if(template == 2){

				String logoUrlData = feedAd.getLogo();

				ImageLoader.getInstance().displayUrlTiny(logoUrlData,
						holder.avatarView,
						ImageLoader.getUserAvatarOptions());

				holder.userNameView.setText(feedAd.getBrand());

				holder.titleView.setText(feedAd.getTitle());
				if(clip != null){
					holder.clipNameView.setText(String.format(activity.getString(R.string.portal_item_clip_source), clip.getName()));
				}else{
					holder.clipNameView.setText("");
				}
				if(stat != null){
					holder.commentsCountView.setText(""+stat.getComments());
				}
				ImageLoader.getInstance().displayUrlSmall(feedAd.getPic(), holder.imageView,
						ImageLoader.getSquareOptions());

			}else if(template == 3 || template == 4){

				holder.imageView.getLayoutParams().height = smallImageHeight;
				ImageLoader.getInstance().loadSized(holder.imageView, feedAd.getPic(), ImageLoader.ImageSizes.screenWidth,
						smallImageHeight);
			}else if(template == 5){

				holder.imageView.getLayoutParams().height = mediumImageHeight;
				ImageLoader.getInstance().loadSized(holder.imageView, feedAd.getPic(), ImageLoader.ImageSizes.screenWidth,
						mediumImageHeight);
			}


			bindAdClickAction(convertView, feedAd, insertFeed, adId, template, article);


		}

	}

	/**
	 * Templates 1, 2, 3 and 5 open the ad link when type is 0 and report "clk-url". They open the
	 * article's URL when type is 1 and report "clk-flip". Template 4 hands the article to
	 * handleArticleItem and reports "installapp". Any other combination installs no listener and
	 * leaves the row's existing one in place.
	 */
	private void bindAdClickAction(View convertView, final FeedAdMeta feedAd, final FeedInfoBvo insertFeed, final int adId,
			int template, final VoArticleDetail article) {
		final int type = feedAd.getType();
		final String link = feedAd.getLink();
		if(template == 1 || template == 2 || template == 3 || template == 5){
			if(type == 0){
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						zhiyueModel.openUrlWithExfrom(activity, link, "",getExfrom(insertFeed));
						//上报广告相关
						zhiyueModel.requestAdEvent(adId, "clk-url");
					}
				});
			}else if(type == 1){
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The flip event is reported even when there is no article to open.
						if(article != null){
							ZhiyueModel model = ZhiyueApplication.getInstance().getModel();
							if(model != null){
								model.gotoUrlWithExfrom(activity, article.getUrl(), "",getExfrom(insertFeed));
							}

						}
						//上报广告相关
						zhiyueModel.requestAdEvent(adId, "clk-flip");
					}
				});
			}
		}else if(template == 4){
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(article != null){
						zhiyueModel.handleArticleItem(article, activity,null,"", -1, false,"");
					}
					//上报广告相关
					zhiyueModel.requestAdEvent(adId, "installapp");
				}
			});
		}
	}

	/**
	 * Builds the query fragment passed along when a row opens content. With no feed info the
	 * result is "exfrom=subs". For example, ref "home", params "a=1" and request id "x y" give
	 * "exfrom=subs&ref=home&a=1&_request_id=x+y", because URLEncoder turns the space into '+'. A
	 * blank request id drops the last part.
	 */
	private  String getExfrom(FeedInfoBvo insertFeed){
		String exFrom = "exfrom=subs";
		if(insertFeed != null){
			String topicId = null;
			if (StringUtils.isNotBlank(insertFeed.getRequestId())) {
				topicId = "_request_id=" + URLEncoder.encode(insertFeed.getRequestId());
			}
			exFrom = "exfrom=subs&ref=" + insertFeed.getRef() + '&' + insertFeed.getParams()
					+ (topicId != null ? '&' + topicId : "");
		}

		return exFrom;
	}

	/**
	 * Uses the default choices: ad template 2 keeps its ad layout, and articles use the district
	 * menu layout.
	 */
	public static int getLayoutId(MixFeedItemBvo feedItem) {
		return resolveLayoutId(feedItem, false);
	}

	public static int resolveLayoutId(MixFeedItemBvo feedItem, boolean verticalTagPos) {
		return resolveLayoutIdWithOptions(feedItem, verticalTagPos, false);
	}

	/**
	 * The first matching rule wins. An invalid or null item, an unknown ad template, or a type
	 * whose required payload is null all map to feed_item_invalid. Ad template 2 switches to the
	 * subject layout when verticalTagPos is set, and articles switch to the posts layout when
	 * legacy is set. userDynamic and tabloid are matched on type alone, with no payload check.
	 */
	public static int resolveLayoutIdWithOptions(MixFeedItemBvo feedItem, boolean verticalTagPos, boolean legacy) {
		if (feedItem != null && feedItem.isTypeValid()) {
			if (StringUtils.equals(feedItem.getType(), MixFeedItemBvo.Type.ad.getValue()) && feedItem.getAd() != null) {
				FeedAdMeta feedAd = feedItem.getAd();
				int templateId = feedAd.getTemplate();
				if (templateId == 1) {
					return R.layout.feed_ad_item_1;
				} else if (templateId == 2) {
					return verticalTagPos ? R.layout.layout_item_list_subject : R.layout.feed_ad_item_2;
				} else if (templateId == 3 || templateId == 4 || templateId == 5) {
					return R.layout.feed_ad_item_3_4;
				} else {
					return R.layout.feed_item_invalid;
				}
			} else {
				if (StringUtils.equals(feedItem.getType(), MixFeedItemBvo.Type.article.getValue()) && feedItem.getArticle() != null) {
					return legacy ? R.layout.layout_item_list_posts : R.layout.nav_district_menu_feed_item;
				}else if(StringUtils.equals(feedItem.getType(), MixFeedItemBvo.Type.multiUser.getValue())&&feedItem.getMultiUser()!=null){
					return R.layout.feed_item_multi_user;
				}else if(StringUtils.equals(feedItem.getType(), MixFeedItemBvo.Type.multiArticle.getValue())&&feedItem.getMultiArticle()!=null){
					return R.layout.feed_item_multi_article;
				}else if(StringUtils.equals(feedItem.getType(), MixFeedItemBvo.Type.multiSubject.getValue())&&feedItem.getMultiSubject()!=null){
					return R.layout.feed_item_multi_subject;
				}else if(StringUtils.equals(feedItem.getType(), MixFeedItemBvo.Type.any.getValue())&&feedItem.getShow()!=null){
					return R.layout.feed_item_universal;
				}else if(StringUtils.equals(feedItem.getType(), MixFeedItemBvo.Type.userDynamic.getValue())){
					return R.layout.item_square_new_dynamic;
				} else if(StringUtils.equals(feedItem.getType(),MixFeedItemBvo.Type.tabloid.getValue())){
					return R.layout.item_square_tabloid;
				}else if (StringUtils.equals(feedItem.getType(), MixFeedItemBvo.Type.subjectArticle.getValue()) && feedItem.getSubject() != null) {
					return R.layout.layout_item_list_subject;
				} else {
					return R.layout.feed_item_invalid;
				}
			}
		}
		return R.layout.feed_item_invalid;
	}

	/**
	 * The MultiUserHolder from the tag does all the binding.
	 */
	final void bindMultipleUser(View v, ListItemInfo itProp, MixFeedItemBvo feedItem) {// 订阅号
		MultiUserHolder holder = (MultiUserHolder) v.getTag();
		holder.bind(feedItem);
	}

	/**
	 * Same pattern as bindMultipleUser, with MultiArticleHolder.
	 */
	final void bindMultipleArticle(View v, ListItemInfo itProp, MixFeedItemBvo feedItem) {// 订阅号
		MultiArticleHolder holder = (MultiArticleHolder) v.getTag();
		holder.bind(feedItem);
	}

	/**
	 * Same pattern, with MultiSubjectHolder.
	 */
	final void bindMultipleSubject(View v, ListItemInfo itProp, MixFeedItemBvo feedItem) {
		MultiSubjectHolder holder = (MultiSubjectHolder) v.getTag();
		holder.bind(feedItem);
	}
	/**
	 * Same pattern, with UniversalHolder; it is reached for the any type, whose layout requires
	 * getShow() to be non-null.
	 */
	final void bindUniversal(View v, ListItemInfo itProp, MixFeedItemBvo feedItem) {
		UniversalHolder holder = (UniversalHolder) v.getTag();
		holder.bind(feedItem);
	}


	/**
	 * Binds the topic list item and then sets its listener, both on the SubjectItemHolder from the
	 * tag.
	 */
	final void bindSubjectList(View convertView, ListItemInfo itProp, MixFeedItemBvo feedItem) {//话题列表

		SubjectItemHolder holder = (SubjectItemHolder) convertView.getTag();
		holder.bind(activity,feedItem,null);
		holder.setListener(activity,null);

	}

	private void bindSubjectItem(View convertView, ListItemInfo itProp, MixFeedItemBvo feedItem, boolean showDate) {//话题

		SubjectItemHolder holder = (SubjectItemHolder) convertView.getTag();
		// Binds with the extra true flag, then sets the holder's listener.
		holder.bind(activity,feedItem,null,true);
		holder.setListener(activity,null);

		// When the topic item also carries an ad, the ad click action is installed after the
		// holder's own listener setup, using the ad's template and article.
		FeedAdMeta ad = feedItem.getAd();
		if(ad != null){
			bindAdClickAction(convertView, ad, feedItem.getFeedInfo(), ad.getAdId(), ad.getTemplate(), ad.getArticle());
		}

	}

	/**
	 * A null tag skips binding.
	 */
	private void bindUserDynamic(View convertView, ListItemInfo itProp, UserDynamic dynamic) {//用户动态
		DynamicItemHolder holder = (DynamicItemHolder) convertView.getTag();
		if(holder != null){
			holder.bind(activity,dynamic);
		}
	}

	/**
	 * Tabloid rows bind like user dynamics; a null tag skips binding.
	 */
	private void bindTabloidItem(View convertView, ListItemInfo itProp, TabloidFeedBvo dynamic) {//八卦快报
		TabloidItemHolder holder = (TabloidItemHolder) convertView.getTag();
		if(holder != null){
			holder.bind(activity,dynamic);
		}
	}





}
