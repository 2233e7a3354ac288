/*
 * Reacts to upload status broadcasts on the preview screen. It handles only intents that carry the
 * UI update action and the activity's own clip id, and it ignores those with no status. The status
 * drives the upload banner. Uploading shows a sending message. Failure hides the banner and shows
 * the failure text. Success shows a success message, schedules DismissStatusTask after three
 * seconds, takes the article id from the intent if present and refreshes the data.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.UploadBroadcasts;

class UploadStatusReceiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        if (StringUtils.equals(action = intent.getAction(), "post.intent.action.UiUpdateService")) {
            String clipId = UploadBroadcasts.getClipId(intent);
            UploadStat stat;
            if (StringUtils.equals(activity.clipId, clipId)) {
                stat = UploadBroadcasts.getUploadStat(intent);
                // The status is logged before the null check, so a missing status logs null.
                Logger.d("uploadstat", stat == null ? null : stat.toString());
            } else {
                return;
            }
            if (stat == null) {
                return;
            }
            switch (stat) {
                case UPLOADING:
                    activity.uploadFailedText.setVisibility(View.GONE);
                    activity.initUploadMessage();
                    activity.uploadText.setText("正在发送...");
                    activity.uploadMessageView.setVisibility(View.VISIBLE);
                    break;
                case UPLOAD_FAILED:
                    // Only this branch checks for a null message view; the other branches call
                    // initUploadMessage every time.
                    if (activity.uploadMessageView == null)
                        activity.initUploadMessage();
                    activity.uploadMessageView
                            .setVisibility(View.GONE);
                    activity.uploadFailedText.setVisibility(View.VISIBLE);
                    break;
                case UPLOAD_SUCCESS:
                    activity.initUploadMessage();
                    // The Handler is created on the thread running onReceive and posts the
                    // dismissal 3000 ms later.
                    activity.uploadText.setText("发送成功");
                    (new Handler()).postDelayed(new DismissStatusTask(this), 3000L);
                    // A blank article id in the intent keeps the activity's existing one.
                    if (StringUtils.isNotBlank(UploadBroadcasts.getArticleId(intent))) {
                        activity.articleId = UploadBroadcasts.getArticleId(intent);
                    }
                    activity.refreshData();
                    break;
            }

        }
    }

    UploadStatusReceiver2(TougaoPreviewActivity tougaopreviewactivity) {
        super();
        activity = tougaopreviewactivity;
    }

    final TougaoPreviewActivity activity;
}
