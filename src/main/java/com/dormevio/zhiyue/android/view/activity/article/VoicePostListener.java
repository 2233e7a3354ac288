/*
 * Uploads a recorded voice comment for the page's article and reports the outcome. Anonymous users
 * get a login toast and nothing is uploaded. Otherwise an AsyncTask calls uploadAudio in the
 * background, then on the UI thread shows a done or failure toast and calls onPosted after
 * success. The default onPosted casts to the forum activity, and subclasses override it for other
 * pages.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.AsyncTask;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.CommentDraft;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;

/**
 * 录好的语音评论：上传后重新载入评论
 */
class VoicePostListener implements CommentInputView.VoiceCallback {
	final ArticleActivityView activity;

	VoicePostListener(ArticleActivityView activity) {
		this.activity = activity;
	}

	@Override
	public void onVoiceRecorded(final String filePath, final long seconds) {
		if (activity.zhiyueModel.isUserAnonymous()) {
			ToastUtils.showToast(activity, R.string.ask_login);
			return;
		}
		new AsyncTask<Void, Void, ArticleComment>() {
			@Override
			protected ArticleComment doInBackground(Void... params) {
				try {
					// The duration is sent as whole-second text, such as "7"; any exception
					// becomes a null result, which the UI step treats as a failure.
					return activity.zhiyueModel.uploadAudio(filePath, CommentDraft.COMMENT_TYPE_ARTICLE,
							String.valueOf(seconds), activity.getArticle().getId(), "0", "");
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(ArticleComment comment) {
				// A result that arrives after the activity has begun finishing is dropped without
				// a toast.
				if (activity.isFinishing()) {
					return;
				}
				ToastUtils.showToast(activity, comment != null ? R.string.article_comment_done : R.string.action_fail);
				if (comment != null) {
					onPosted();
				}
			}
		}.execute();
	}

	void onPosted() {
		ArticleForumActivity forum = (ArticleForumActivity) activity;
		forum.commented = true;
		forum.commentList.reload();
	}
}
