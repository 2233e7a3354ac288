/*
 * Reports the progress and outcome of saving a description. onBegin raises the activity's saving
 * flag, and handle clears it before looking at the result, so the flag drops on failure as well as
 * on success. A result code of 0 counts as success; any other code shows the server's message.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class DescSaveCallback implements ActionTask.Callback {
    final DescEditHolder outer;
    final String description;

    DescSaveCallback(DescEditHolder outer, String description) {
        this.outer = outer;
        this.description = description;
    }

    @Override
    public void onBegin() {
        outer.activity.saving = true;
    }

    @Override
    public void handle(Exception ex, ActionMessage actionMessage) {
        outer.activity.saving = false;
        if (ex != null) {
            ToastUtils.showError(outer.activity.getActivity(), ex);
        } else {
            // Assumes actionMessage is non-null whenever no exception was passed.
            if (actionMessage.getCode() == 0) {
                // On success the field is cleared, changed is set and the saved text is kept
                // before the activity finishes.
                outer.activity.setDescription("");
                outer.activity.changed = true;
                outer.activity.savedDescription = description;
                ToastUtils.showToast(outer.activity.getActivity(), "修改成功");
                outer.activity.finish();
            } else {
                ToastUtils.showToast(outer.activity.getActivity(), "修改失败：" + actionMessage.getMessage());
            }
        }
    }
}
