/*
 * Listens for upload status broadcasts for TougaoAutoSaveActivity and drives its progress dialog.
 * Only intents with the expected action and the activity's clipId are handled. An uploading status
 * creates the dialog once and shows it, success dismisses it, and failure dismisses it and shows a
 * confirm dialog offering to edit again or discard the draft. The dismiss listener is removed
 * before each dismiss made here.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.UploadBroadcasts;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;

class UploadStatusReceiver extends BroadcastReceiver {
    final TougaoAutoSaveActivity activity;

    UploadStatusReceiver(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Matching on clipId keeps broadcasts for other clips from touching this activity's
        // dialog.
        if (StringUtils.equals(intent.getAction(), "post.intent.action.UiUpdateService")
                && StringUtils.equals(activity.clipId, UploadBroadcasts.getClipId(intent))) {
            UploadStat stat = UploadBroadcasts.getUploadStat(intent);
            Logger.d("uploadstat", stat == null ? null : stat.toString());
            switch (stat) {
                case UPLOADING:
                    // The dialog is built on the first uploading status and reused for later ones.
                    if (activity.progressDialog == null) {
                        activity.progressDialog = DialogUtils.createDialog(
                                activity.getActivity(), activity.getLayoutInflater(),
                                R.string.post_info_tips_uploading, new UploadingDialogClickListener(this));
                    }
                    Dialog dialog = activity.progressDialog;
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog(dialog);
                    }
                    // The dismiss listener is attached again on every uploading status, after the
                    // dialog is shown.
                    activity.progressDialog
                            .setOnDismissListener(new UploadingDialogDismissListener(this));
                    break;
                case UPLOAD_SUCCESS:
                    if (activity.progressDialog != null) {
                        // Clearing the listener first means UploadingDialogDismissListener is not
                        // triggered by this dismissal.
                        activity.progressDialog.setOnDismissListener(null);
                        activity.progressDialog.dismiss();
                    }
                    break;
                case UPLOAD_FAILED:
                    if (activity.progressDialog != null) {
                        activity.progressDialog.setOnDismissListener(null);
                        activity.progressDialog.dismiss();
                    }
                    // The failure dialog is titled with the draft title. Its retry button goes to
                    // RetryEditClickListener and its discard button to DraftDiscardClickListener,
                    // both built around this receiver.
                    DialogUtils.showConfirmDialog(activity.getActivity(), activity
                            .getLayoutInflater(), activity.draft.getTitle(), "发送失败", "重新编辑", "丢弃",
                            false, new RetryEditClickListener(this), new DraftDiscardClickListener(this));
                    break;
                default:
                    break;
            }
        }
    }
}
