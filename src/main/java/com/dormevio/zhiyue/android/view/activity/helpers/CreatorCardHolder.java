/*
 * Fills the creator header of an article or card: avatar, shortened name, time, location, level,
 * talent badge, sex icon and a call button. The constructor looks up each child view once from the
 * root view. bindArticle serves the article page and bindCard the list cards, and they share
 * bindLocation, bindCreatorAction, setSex and bindProduct. creatorUserId starts as "0" and is
 * replaced only in bindCreatorAction, which also decides whether the call button shows.
 */
package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleSecondHandActivity;

import java.util.List;

public class CreatorCardHolder {

	final View view;
	final CardMetaAtom card;
	final TextView name;
	final ImageView avatar;
	final TextView flag;
	final TextView time;
	final TextView commentCount;
	final TextView location;
	final ImageView sexIcon;
	final TextView levelText;
	final View talentLayout;
	View callLayout;
	/**
	 * Default kept when the card carries no article creator; it is compared with the signed-in
	 * user's id to hide the call button.
	 */
	String creatorUserId = "0";
	ZhiyueModel zhiyueModel;
	String userName;
	String firstLabel;
	String secondLabel;
	String tip;
	
	public CreatorCardHolder(View view, CardMetaAtom card) {
		this.view = view;
		this.card = card;
		// Read from the application singleton and used only to get the current user id in
		// bindCreatorAction.
		zhiyueModel = ZhiyueApplication.instance.getModel();

		this.name = (TextView) view.findViewById(R.id.creatorName);
		this.avatar = (ImageView) view.findViewById(R.id.creatorAvatar);
		this.flag = (TextView) view.findViewById(R.id.creatorFlag);
		this.time = (TextView) view.findViewById(R.id.publish_date);
		this.commentCount = (TextView) view
				.findViewById(R.id.text_comment_no);
		this.location = (TextView) view.findViewById(R.id.creatorLoc);
		this.sexIcon = (ImageView) view.findViewById(R.id.img_user_sex);
		this.levelText = (TextView) view
				.findViewById(R.id.owner_user_level);
		this.talentLayout = view.findViewById(R.id.ll_fh_talent);
		this.callLayout = view.findViewById(R.id.lay_call_creator);
	}
	
	public void bindArticle(Activity activity, ZhiyueModel model, String creatorName, String imagePath, 
			boolean verified, String date, PortalRegion location, 
			String creatorPropertyCompany, int level, boolean findHouseVerified, String findHouseJobTitle, boolean careerVerified, List<OrderProductMeta> groupItems,
			String sex, ArticleCreatorInfo info, LinearLayout productLayout) {
		// Article pages hide the comment count, whereas bindCard shows it.
		commentCount.setVisibility(View.GONE);
		
		if (StringUtils.isNotEmpty(imagePath)) {
			// Avatars of verified creators load without resizing and others use the resizing path.
			// An empty path falls back to a fixed drawable URI.
			if (verified) {
				ImageLoader.getInstance().displayUrlNoResize(imagePath, avatar,
						ImageLoader.getUserAvatarOptions());
			} else {
				ImageLoader.getInstance().displayUrl(imagePath, avatar,
						ImageLoader.getUserAvatarOptions());
			}
		} else {
			ImageLoader.getInstance().displayUrl(
					"drawable://2130837923", avatar,
					ImageLoader.getUserAvatarOptions());
		}

		// Names longer than six characters are cut to five plus "...", e.g. a 7-character name
		// shows 5 characters and the ellipsis, while exactly six stays whole. Unlike in bindCard,
		// creatorName must be non-null here.
		if (creatorName.length() > 6) {
			name.setText(creatorName.substring(0, 5) + "...");
		} else {
			name.setText(creatorName);
		}

		time.setText(date);
		bindLocation(location, creatorPropertyCompany);
		// Level 0 hides the level label; otherwise a non-empty job title replaces the formatted
		// level string.
		if (level != 0) {
			levelText.setVisibility(View.VISIBLE);
			levelText
					.setText(!StringUtils.isNotEmpty(findHouseJobTitle) ? String
							.format(view.getContext().getString(
									R.string.level_text), String
									.valueOf(level))
							: findHouseJobTitle);
		} else {
			levelText.setVisibility(View.GONE);
		}

		// The talent badge wins over the level label and hides it when shown, so this block must
		// stay after the level block.
		if (findHouseVerified) {
			talentLayout.setVisibility(View.VISIBLE);
			levelText.setVisibility(View.GONE);
		} else {
			talentLayout.setVisibility(View.GONE);
		}
		
		bindCreatorAction(activity, info);
		setSex(sex);
		
		// Only the first group item is shown. A null or empty list hides the product area, and a
		// null layout skips all of this.
		if (productLayout != null) {
			if (groupItems != null && groupItems.size() > 0) {
				productLayout.setVisibility(View.VISIBLE);
				bindProduct(activity, model, groupItems.get(0), productLayout);
			} else {
				productLayout.setVisibility(View.GONE);
			}
		}		
	}
	
	/**
	 * Any non-empty value other than "1" or "2" makes the icon visible but leaves its current
	 * image unchanged.
	 */
	private void setSex(String creatorSex){
		// 设置性别icon
		if (StringUtils.isNotEmpty(creatorSex)) {
			sexIcon.setVisibility(View.VISIBLE);
			if (StringUtils.equals(creatorSex, "1")) {// 创建人为男
				sexIcon.setImageResource(R.drawable.ico_article_user_man);
			} else if (StringUtils.equals(creatorSex, "2")) {
				sexIcon.setImageResource(R.drawable.ico_article_user_woman);
			}
		} else {
			sexIcon.setVisibility(View.GONE);
		}	
	}
	
	public void bindLocation(PortalRegion creatorCommunity, String creatorPropertyCompany) {
		// The text is the community name, plus "-company" when present. It is cut to four
		// characters plus "..." when longer than five, e.g. "ABCDEF" shows "ABCD...". A missing
		// community or name hides the whole location row.
		if (creatorCommunity != null && StringUtils.isNotEmpty(creatorCommunity.getName())) {
			String strPosition = "" + creatorCommunity.getName();
			if (StringUtils.isNotEmpty(creatorPropertyCompany)) {
				strPosition += "-" + creatorPropertyCompany;
			}
			if (strPosition.length() > 5) {
				strPosition = strPosition.substring(0, 4);
				location.setText(strPosition + "...");
			} else {
				location.setText(strPosition);
			}
			
			view.findViewById(R.id.createor_loc).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.createor_loc).setVisibility(
					View.GONE);
		}
	}
	
	public void bindCreatorAction(Activity activity, ArticleCreatorInfo info) {
		// When the card has no article or creator, creatorUserId keeps its previous value.
		if (card != null && card.getArticle() != null
				&& card.getArticle().getCreator() != null)
			creatorUserId =  card.getArticle().getCreator().getUserId();
		// The call button is hidden on the forum and second-hand article screens and when the
		// creator is the current user, but the click listener is attached either way.
		if (activity instanceof ArticleForumNewActivity
				|| activity instanceof ArticleSecondHandActivity
				|| StringUtils.equals(creatorUserId, zhiyueModel.getUserId())) {
			callLayout.setVisibility(View.GONE);
		} else {
			callLayout.setVisibility(View.VISIBLE);
		}
		
		callLayout
		.setOnClickListener(new CreatorActionClickListener(this, info, activity));
	}
	
	private void bindProduct(Activity activity, ZhiyueModel model, OrderProductMeta item, LinearLayout layout) {
        if (item != null) {
        	// The image loads only when an image id exists, while the click listener is set for
        	// any non-null item.
        	if (StringUtils.isNotEmpty(item.getImageId())) {
        		ImageLoader.getInstance().displayUrl(
        				item.getImageId(),
        				(ImageView) layout.findViewById(R.id.image_group_product),
                        ImageLoader.getSquareOptions());
            }	

        	layout.setOnClickListener(new ProductClickListener(this, item, model, activity));
        }
    }
	
	public void bindCard(Activity activity, String cardActionUserId, String creatorId, String creatorName, 
			String imagePath, String date, String commentCount, PortalRegion creatorCommunity, 
			String creatorPropertyCompany, int creatorLevel, boolean isFhTalent, boolean isComment, 
			String creatorLevelText, String creatorSex, int articleViewType) {
		this.commentCount.setVisibility(View.VISIBLE);

		// The creator flag shows only when the card's acting user id is non-empty and equals the
		// creator id.
		if (StringUtils.isEmpty(cardActionUserId)) {
			flag.setVisibility(View.GONE);
		} else if (StringUtils.equals(cardActionUserId, creatorId)) {
			flag.setVisibility(View.VISIBLE);
		} else {
			flag.setVisibility(View.GONE);
		}
		// List cards never show the call button or the sex icon.
		callLayout.setVisibility(View.GONE);
		if (StringUtils.isNotEmpty(imagePath)) {
			ImageLoader.getInstance().displayUrl(imagePath, avatar,
					ImageLoader.getUserAvatarOptions());
		} else {
			ImageLoader.getInstance().displayUrl(
					"drawable://2130837923", avatar,
					ImageLoader.getUserAvatarOptions());
		}

		if (StringUtils.isNotEmpty(creatorName) && creatorName.length() > 6) {
			String text = creatorName.substring(0, 5) + "...";
			name.setText(text);
		} else {
			name.setText(creatorName);
		}
		
		// View type 3 on the forum screen hides the time, the address divider and the location
		// icon; every other case sets the date and shows all three.
		if (activity instanceof ArticleForumNewActivity && articleViewType == 3) {
			view.findViewById(R.id.lay_time).setVisibility(View.GONE);
			view.findViewById(R.id.line_addr).setVisibility(View.GONE);
			view.findViewById(R.id.ico_loc).setVisibility(View.GONE);
		} else {
			time.setText(date);
			view.findViewById(R.id.lay_time).setVisibility(View.VISIBLE);
			view.findViewById(R.id.line_addr).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ico_loc).setVisibility(View.VISIBLE);
		}
		
		this.commentCount.setText(commentCount);

		sexIcon.setVisibility(View.GONE);	

		// Same location rule as bindLocation, repeated inline: more than five characters shows
		// four plus "...".
		if (creatorCommunity != null && StringUtils.isNotEmpty(creatorCommunity.getName())) {
			String strPosition = "" + creatorCommunity.getName();
			if (StringUtils.isNotEmpty(creatorPropertyCompany)) {
				strPosition += "-" + creatorPropertyCompany;
			}
			if (strPosition.length() > 5) {
				strPosition = strPosition.substring(0, 4);
				location.setText(strPosition + "...");
			} else {
				location.setText(strPosition);
			}
			
			view.findViewById(R.id.createor_loc).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.createor_loc).setVisibility(
					View.GONE);
		}

		// The level label is hidden for level 0 and for view type 3 on the forum screen. Unlike
		// bindArticle, the talent badge here does not hide it.
		if (creatorLevel != 0) {
			if (activity instanceof ArticleForumNewActivity && articleViewType == 3) {
				levelText.setVisibility(View.GONE);
			} else {
				levelText.setVisibility(View.VISIBLE);
				levelText.setText(!StringUtils.isNotEmpty(creatorLevelText) ? String
					.format(activity.getString(R.string.level_text), String.valueOf(creatorLevel)) : creatorLevelText);
			}
		} else {
			levelText.setVisibility(View.GONE);
		}
		if (isFhTalent) {
			talentLayout.setVisibility(View.VISIBLE);
		} else {
			talentLayout.setVisibility(View.GONE);
		}
		
	}

}
