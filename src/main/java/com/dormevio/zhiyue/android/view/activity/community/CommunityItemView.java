/*
 * Holds the views of one contribution row and binds a ContribItem to them. The constructor
 * inflates the layout and stores itself as the root's tag, so the holder can be fetched from the
 * row. bind fills the texts and images and rebuilds the reply lines. It then tags each clickable
 * view with the item and wires it to the shared listeners held by ContribAdapter, which read the
 * item back from the tag.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.contrib.CommunityItem;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * One row of the contribution list: author, time, text, first image, the latest comments and the
 * comment, like and share buttons. The clickable views carry the item as their tag.
 */
public class CommunityItemView {

	/** The screen a contribution list is shown in. */
	public static class ContribHost {
		public final Context context;
		public final Application application;

		/**
		 * The activity serves as the context; its application supplies the model and the
		 * application context.
		 */
		public ContribHost(Activity activity) {
			this.context = activity;
			this.application = activity.getApplication();
		}

		public ZhiyueModel getModel() {
			// Casts to ZhiyueApplication, so the host's application must be one.
			return ((ZhiyueApplication) application).getModel();
		}

		public Context getApplicationContext() {
			return application.getApplicationContext();
		}
	}

	/** What a row action asks of the list's owner. */
	public interface ItemActionCallback {
		void onLoginRequired(CommunityItem item);

		void onDataEmpty();

		void onDataChanged();
	}

	final View root;
	final ImageView avatar;
	final TextView name;
	final TextView time;
	final TextView text;
	final ImageView image;
	final ViewGroup replies;
	final TextView comment;
	final TextView like;
	final View share;

	CommunityItemView(ViewGroup parent) {
		root = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item, parent, false);
		avatar = (ImageView) root.findViewById(R.id.contrib_avatar);
		name = (TextView) root.findViewById(R.id.contrib_name);
		time = (TextView) root.findViewById(R.id.contrib_time);
		text = (TextView) root.findViewById(R.id.contrib_text);
		image = (ImageView) root.findViewById(R.id.contrib_image);
		replies = (ViewGroup) root.findViewById(R.id.contrib_replies);
		comment = (TextView) root.findViewById(R.id.contrib_comment);
		like = (TextView) root.findViewById(R.id.contrib_like);
		share = root.findViewById(R.id.contrib_share);
		// The holder is stored on its own root so it can be read back from a reused row view.
		root.setTag(this);
	}

	void bind(ContribItem item, ContribAdapter adapter) {
		name.setText(item.getCreaterName());
		time.setText(DateUtils.formatTime(item.getCreateTime()));
		String summary = item.getContent() != null ? item.getContent().getSummary() : null;
		// A non-blank title wins; otherwise the content summary shows, which is null when the item
		// has no content.
		text.setText(StringUtils.isNotBlank(item.getTitle()) ? item.getTitle() : summary);
		ImageLoader.getInstance().displayUrlAvatar(item.getCreaterImageId(), avatar);
		String imageId = item.getContent() != null ? item.getContent().getImageId() : null;
		// Visibility is reset on every bind, so a reused row never keeps the previous item's image
		// shown when this item has none.
		image.setVisibility(StringUtils.isNotBlank(imageId) ? View.VISIBLE : View.GONE);
		if (StringUtils.isNotBlank(imageId))
			ImageLoader.getInstance().displayUrlStandard(imageId, image);

		// Cleared first because the row may have shown another item; without this, reply lines
		// would pile up across binds.
		replies.removeAllViews();
		if (item.getComments() != null) {
			for (ArticleComment c : item.getComments()) {
				TextView reply = (TextView) LayoutInflater.from(root.getContext())
						.inflate(R.layout.community_item_reply, replies, false);
				// Each reply reads as the user name, a full-width colon, then the comment text.
				reply.setText(c.getUserName() + "：" + c.getText());
				// Reply lines carry the contribution, not the comment, so the reply listener
				// learns only which item was touched.
				reply.setTag(item);
				reply.setOnClickListener(adapter.replyListener);
				replies.addView(reply);
			}
		}
		int count = item.getStat() != null ? item.getStat().getCommentCount() : 0;
		// A missing stat or zero comments shows the comment label; three comments show "3".
		comment.setText(count > 0 ? String.valueOf(count) : root.getContext().getString(R.string.community_comment));
		// Any positive liked value counts as liked; a missing user stat counts as not liked.
		boolean liked = item.getUserStat() != null && item.getUserStat().getLiked() > 0;
		like.setText(liked ? R.string.community_liked : R.string.community_like);

		// Tags are set here, on text, image, share, comment and like, so the shared listeners can
		// cast v.getTag() to ContribItem, as CommentListener does.
		for (View v : new View[] {text, image, share, comment, like})
			v.setTag(item);
		text.setOnClickListener(adapter.itemClickListener);
		image.setOnClickListener(adapter.itemClickListener);
		share.setOnClickListener(adapter.itemClickListener);
		comment.setOnClickListener(adapter.commentListener);
		like.setOnClickListener(adapter.likeListener);
		// Only the text takes a long press; the image and buttons react to ordinary clicks alone.
		text.setOnLongClickListener(adapter.longClickListener);
	}
}
