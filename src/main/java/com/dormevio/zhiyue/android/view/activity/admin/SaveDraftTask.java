package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.Context;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.UploadBroadcasts;
import com.dormevio.zhiyue.android.view.controller.BadgeController;

/**
 * After a draft went into the draft box: the badge of failed drafts is brought up to date and the
 * draft lists hear of the change.
 */
class SaveDraftTask extends AsyncTask<Void, Void, Integer> {
    final Context context;

    SaveDraftTask(SecondHandSaleTougaoActivity activity) {
        this(activity.getApplicationContext());
    }

    SaveDraftTask(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return ZhiyueApplication.getInstance().getDraftService().getFailedCount();
    }

    @Override
    protected void onPostExecute(Integer count) {
        BadgeController.update(context, count, BadgeController.Type.draft);
        context.sendBroadcast(UploadBroadcasts.draftUpdatedIntent());
        ToastUtils.showToast(context, "已保存到草稿箱");
    }
}
