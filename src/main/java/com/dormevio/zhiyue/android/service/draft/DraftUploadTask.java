/*
 * Uploads a single draft and reports progress through one shared notification, the DraftManager
 * listener and a refresh broadcast. execute shows the uploading state and checks the network.
 * dispatchDraft then picks an uploader by the draft's concrete type and turns its answer into an
 * ActionMessage, and handleResult maps code 0 to success and anything else to a reason stored on
 * the draft. The listener's failed count drives the notification text and the draft badge.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.ArticlePostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.stat.EventLogger;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoPreviewActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.DraftNotificationIntents;
import com.dormevio.zhiyue.android.view.activity.launcher.UploadBroadcasts;
import com.dormevio.zhiyue.android.view.controller.BadgeController;

public class DraftUploadTask extends UploadTask {

	ZhiyueModel zhiyueModel;
	Draft draft;
	Context context;
	DraftManager listener;
	private NotificationManager notificationManager;
	private SystemManagers systemManagers;
	/**
	 * Only controls whether the upload-start event is logged.
	 */
	boolean showToast;

	public DraftUploadTask(ZhiyueModel zhiyueModel, Draft draft,
			Context context, DraftManager listener,
			NotificationManager notificationManager, boolean showToast, SystemManagers systemManagers) {
		this.zhiyueModel = zhiyueModel;
		this.draft = draft;
		this.context = context;
		this.listener = listener;
		this.notificationManager = notificationManager;
		this.showToast = showToast;
		this.systemManagers = systemManagers;
	}

	@Override
	public void execute() {
		final String viewPostText = draft.viewPostText();
		if (showToast) {
			EventLogger.onUploadStart(context, viewPostText);
		}
		// This uses the same tag and id as every later notify, so one upload notification is
		// cleared here and then replaced in place on each status change.
		notificationManager.cancel(TougaoPreviewActivity.UPLOADER_TAG, TougaoPreviewActivity.UPLOADER_NOTIFICATION_ID);

		updateNotification(draft, UploadStat.UPLOADING, "");
		listener.onUploading(draft);

		boolean isPostSuccess = false;
		// With no network no uploader runs: the reason is set and control falls to the failure
		// branch with isPostSuccess still false.
		if (!systemManagers.isNetworkAvailable()) {
			setReason("无法连接到网络，请检查网络配置");
		} else {
			ActionMessage result = dispatchDraft();
			// A null result or any non-zero code triggers a second full dispatch, and only that
			// result is handled. Images from the first try that ImageUploader marked non-local
			// return early on the second pass instead of uploading again.
			if (result == null || result.getCode() != 0) {
				result = dispatchDraft();
			}
			isPostSuccess = handleResult(result, viewPostText);
		}

		// The no-network case and a failed result share this path. updateStat runs before
		// notifyStatus, so updateNotification reads the failed count after the stat change.
		if (!isPostSuccess) {
			EventLogger.onUploadFailed(context, draft.getReason());
			listener.updateStat(draft, UploadStat.UPLOAD_FAILED);
			notifyStatus(draft, UploadStat.UPLOAD_FAILED, "");
		}
	}

	/**
	 * The first instanceof match wins. If a listed type extends one checked later, such as
	 * ArticlePostDraft and ArticleDraft or SecondHandTougaoDraft and TougaoDraft, the narrower
	 * check must stay first.
	 */
	private ActionMessage dispatchDraft() {
		ActionMessage result;
		if (draft instanceof ArticlePostDraft) {
			ArticlePostDraftUploader postDraftHandler = new ArticlePostDraftUploader(
					zhiyueModel);
			result = (ActionMessage) postDraftHandler.submit(draft);
		} else if (draft instanceof ArticleDraft) {
			ArticleDraftUploader draftHandler = new ArticleDraftUploader(
					zhiyueModel);
			result = (ActionMessage) draftHandler.submit(draft);
		} else if (draft instanceof PostDraft) {
			PostDraftUploader draftHandler = new PostDraftUploader(zhiyueModel);
			result = (ActionMessage) draftHandler.submit(draft);
		} else if (draft instanceof AudioCommentDraft) {
			// This uploader yields an ArticleComment rather than an ActionMessage, so a null
			// comment becomes code -1 and any comment becomes code 0.
			AudioCommentDraftUploader draftHandler = new AudioCommentDraftUploader(
					zhiyueModel);
			ArticleComment comment = (ArticleComment) draftHandler.submit(draft);
			if (comment == null) {
				result = new ActionMessage(-1, "上传失败");
			} else {
				result = new ActionMessage(0, "上传成功");
			}
		} else if (draft instanceof TextCommentDraft) {
			TextCommentDraftUploader draftHandler = new TextCommentDraftUploader(
					zhiyueModel);
			result = (ActionMessage) draftHandler.submit(draft);
		} else if (draft instanceof TextImageCommentDraft) {
			TextImageCommentDraftUploader draftHandler = new TextImageCommentDraftUploader(
					zhiyueModel);
			result = (ActionMessage) draftHandler.submit(draft);
		} else if (draft instanceof SecondHandTougaoDraft) {
			SecondHandTougaoUploader draftHandler = new SecondHandTougaoUploader(
					zhiyueModel);
			result = (ActionMessage) draftHandler.submit(draft);
		} else if (draft instanceof TougaoDraft) {
			TougaoUploader draftHandler = new TougaoUploader(zhiyueModel);
			result = (ActionMessage) draftHandler.submit(draft);
		} else {
			result = new ActionMessage(-1,
					"未定义处理方法");
		}

		return result;
	}

	/**
	 * On success it updates the listener, logs the event and posts the success notification with
	 * the result's extra. On failure it only records the reason and leaves the listener and
	 * notification to execute.
	 */
	private boolean handleResult(ActionMessage result, final String viewPostText) {
		boolean isPostSuccess;
		if (result != null) {
			if (result.getCode() == 0) {
				isPostSuccess = true;
				listener.updateStat(draft, UploadStat.UPLOAD_SUCCESS);
				EventLogger.onUploadSuccess(context, viewPostText);
				notifyStatus(draft, UploadStat.UPLOAD_SUCCESS,
						result.getExtra());
			} else {
				isPostSuccess = false;
				setReason(result.getMessage());
			}
		} else {
			isPostSuccess = false;
			setReason("上传结果返回为空");
		}

		return isPostSuccess;
	}

	private void setReason(String reason) {
		draft.setReason(reason);
	}

	private void notifyStatus(Draft draft, UploadStat stat, String extra) {
		updateNotification(draft, stat, extra);

		broadcastRefresh();
	}

	private void broadcastRefresh() {
		context.sendBroadcast(UploadBroadcasts.draftUpdatedIntent());
	}

	/**
	 * Replaces the content text set by buildNotification for the three known stats, posts under
	 * the shared tag and id, then sets the draft badge to the listener's failed count. Example: a
	 * failure with reason X and 3 failed drafts gets draft.name() plus the failed string resource
	 * plus ":X" as title, and content text counting 3 failures.
	 */
	void updateNotification(Draft draft, UploadStat stat, String extra) {
		NotificationCompat.Builder mBuilder = buildNotification(draft, stat);

		String message = "";
		int failed_count = listener.getFailedCount();
		if (stat == UploadStat.UPLOAD_FAILED) {
			mBuilder.setSmallIcon(R.drawable.attitude_falseinfo_icon);
			message = context
					.getString(R.string.notification_upload_failed);
			if (StringUtils.isNotBlank(draft.getReason())) {
				message += ":" + draft.getReason();
			}

			mBuilder.setContentText(" " + failed_count + " 条上传失败，点击进入草稿箱");
		} else if (stat == UploadStat.UPLOADING) {
			mBuilder.setSmallIcon(R.drawable.upload_gif3);
			message = context
					.getString(R.string.notification_uploading_progress);

			mBuilder.setContentText("正在上传：" + draft.viewPostText());
		} else if (stat == UploadStat.UPLOAD_SUCCESS) {
			mBuilder.setSmallIcon(R.drawable.post_success);
			// An extra of exactly "1" selects the wait_verify string; any other value, including
			// null, selects the plain one.
			if (StringUtils.equals(extra, "1")) {
				message = context
						.getString(R.string.notification_uploadsuccess_post_wait_verify);
			} else {
				message = context
						.getString(R.string.notification_uploadsuccess_post);
			}

			// With failed_count 2 the text reports one success and two drafts still failed; with 0
			// it reports only the success.
			mBuilder.setContentText(" 1 条上传成功"
					+ (failed_count == 0 ? "" : "，仍有 " + failed_count + " 条上传失败"));
			if (failed_count == 0) {
				mBuilder.setAutoCancel(true);
			}
		}

		mBuilder.setWhen(System.currentTimeMillis());
		String contentTitle = draft.name() + message;
		mBuilder.setContentTitle(contentTitle);
		mBuilder.setTicker(contentTitle);

		notificationManager.notify(TougaoPreviewActivity.UPLOADER_TAG,
				TougaoPreviewActivity.UPLOADER_NOTIFICATION_ID,
				mBuilder.build());

		BadgeController.update(context, failed_count, BadgeController.Type.draft);
	}

	/**
	 * Uploading notifications are ongoing and other states cancel on tap. Only the failed state
	 * links to the draft box; every other state gets an empty Intent.
	 */
	private NotificationCompat.Builder buildNotification(Draft draft,
			UploadStat stat) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);

		builder.setContentText(draft.viewPostText());
		if (stat == UploadStat.UPLOADING) {
			builder.setOngoing(true);
		} else {
			builder.setAutoCancel(true);
		}
		PendingIntent contentIntent;
		Intent intent = new Intent();
		Intent draftIntent;
		if (stat == UploadStat.UPLOAD_FAILED) {
			draftIntent = DraftNotificationIntents.draftBoxIntent(context,draft);
		} else {
			draftIntent = intent;
		}
		contentIntent = PendingIntent.getActivity(context,
				10001, draftIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);
		return builder;
	}
}
