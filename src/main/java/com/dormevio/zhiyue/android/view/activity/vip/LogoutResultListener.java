/*
 * Receives the result of the kick-off task started in VipMePage.load. Whatever startup data or
 * error arrives, it shows a confirm dialog with the server-side logout message and a close button,
 * whose click goes to LogoutDialogClickListener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.view.task.LogoutTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class LogoutResultListener implements LogoutTask.ResultCallback {
    final VipMePage page;

    LogoutResultListener(VipMePage page) {
        this.page = page;
    }

    @Override
    public void onResult(AppStartup appStartup, Exception e) {
        DialogUtils.showConfirmDialog(this.page.getActivity(), this.page.getActivity().getLayoutInflater(), this.page.getString(R.string.profile_user_log_out_in_server), "", this.page.getString(R.string.btn_close), false, false, new LogoutDialogClickListener(this));
    }
}
