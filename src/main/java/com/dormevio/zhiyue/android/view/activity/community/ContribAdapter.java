/*
 * Adapter for a contribution list that may be null, in which case it shows no rows. Each row is a
 * CommunityItemView bound to its item and to this adapter, so the row can reach the listener
 * fields below. setList, commitItem and addComments change the list and then redraw it. The like
 * listener sends a like or unlike in an ActionTask. On code 0 it flips the item's liked state,
 * removes an unliked item from the model's MYLIKE list and notifies the item action callback.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.community.CommunityItemView.ContribHost;
import com.dormevio.zhiyue.android.view.activity.community.CommunityItemView.ItemActionCallback;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/**
 * Rows of a contribution list; a null list shows no rows.
 */
public class ContribAdapter extends BaseAdapter {

	/**
	 * Other classes also change this list directly: ContribLongClickListener removes items from it
	 * and then calls notifyDataSetChanged.
	 */
	ContribList list;
	final ContribHost host;
	/**
	 * This field and the four below are set through the setters and may stay null; the like
	 * listener checks itemActionListener before each use.
	 */
	ItemActionCallback itemActionListener;
	CommentListener commentListener;
	ReplyListener replyListener;
	ContribLongClickListener longClickListener;
	ContribItemClickListener itemClickListener;

	/** Likes or unlikes the row's item; an anonymous user is asked to sign in first. */
	final View.OnClickListener likeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each like button carries its row's ContribItem as its view tag.
			final ContribItem item = (ContribItem) v.getTag();
			final ZhiyueModel model = host.getModel();
			// A null or anonymous user only gets onLoginRequired, and nothing is sent to the
			// server.
			if (model.getUser() == null || model.isUserAnonymous()) {
				if (itemActionListener != null)
					itemActionListener.onLoginRequired(item);
				return;
			}
			// The liked state is captured before the task runs, so the callback flips the same
			// state the request toggled. For example, liked 1 sends dislikeArticle, and on success
			// sets liked to -1.
			final boolean liked = item.getUserStat().getLiked() > 0;
			new ActionTask<Integer>() {
				@Override
				protected Integer doAction() throws Exception {
					Article article = item.toArticle();
					return liked ? model.dislikeArticle(article) : model.likeArticle(article, false);
				}
			}.setCallback(new ActionTask.ActionCallback<Integer>() {
				@Override
				public void onBegin() {
				}

				@Override
				public void handle(Exception e, Integer code, int what) {
					// An exception, a null code or any code other than 0 counts as failure; the
					// item's state is left as it was.
					if (e != null || code == null || code != 0) {
						ToastUtils.showError(host.context, e);
						return;
					}
					item.getUserStat().setLiked(liked ? -1 : 1);
					// Only an unlike removes the item from the kept MYLIKE list. The empty check
					// below runs after either action, so onDataEmpty can fire after a like too.
					ContribList likes = model.getContribManagers().getContribList(ContribFilter.Type.MYLIKE);
					if (liked && likes != null)
						likes.remove(item);
					notifyDataSetChanged();
					if (itemActionListener != null) {
						itemActionListener.onDataChanged();
						if (likes != null && likes.isEmpty())
							itemActionListener.onDataEmpty();
					}
				}
			}).execute();
		}
	};

	public ContribAdapter(ContribList list, ContribHost host) {
		this.list = list;
		this.host = host;
	}

	public void setList(ContribList list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/** Puts a newly posted item at the top. */
	public void commitItem(ContribItem item) {
		// A null list is replaced with an empty one so that the first posted item can be shown.
		if (list == null)
			list = new ContribList();
		// Index 0 puts the newest post at the top.
		list.add(0, item);
		notifyDataSetChanged();
	}

	/** Redraws the list when it shows items of this creator. */
	public void notifyCreator(String creater) {
		if (list == null)
			return;
		// One redraw is enough, so the loop stops at the first matching creator; if nothing
		// matches, nothing is redrawn.
		for (ContribItem item : list)
			if (StringUtils.equals(creater, item.getCreater())) {
				notifyDataSetChanged();
				return;
			}
	}

	/** Adds comments under the item of this article id. */
	public void addComments(String articleId, List<ArticleComment> comments, int scrollPosition) {
		if (list == null || comments == null)
			return;
		for (ContribItem item : list)
			if (StringUtils.equals(articleId, item.getId()) && item.getComments() != null) {
				item.getComments().addAll(comments);
				notifyDataSetChanged();
				return;
			}
	}

	public void setItemActionListener(ItemActionCallback itemActionListener) {
		this.itemActionListener = itemActionListener;
	}

	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}

	public void setReplyListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	public void setLongClickListener(ContribLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void setItemClickListener(ContribItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public ContribItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever commitItem inserts at the top.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view carries its CommunityItemView as its tag; without one, a new
		// CommunityItemView is built for the parent.
		CommunityItemView row = convertView != null ? (CommunityItemView) convertView.getTag()
				: new CommunityItemView(parent);
		row.bind(getItem(position), this);
		return row.root;
	}
}
