/*
 * Serves as both the birthday picker's selection listener and the callback of the update task it
 * starts, so the formatted value travels from onBirthSelected to handle through the birth field.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.BirthdayPickerDialog;

import java.util.Locale;

/**
 * Saves the birthday picked, as "MM-dd", and shows it once the server took it.
 */
class BirthSelectListener implements BirthdayPickerDialog.OnBirthSelectListener,
        ActionTask.ActionCallback<ResultMessage> {
    final VipInfoActivityV2 activity;
    /**
     * Written before each task starts and read back in handle; a second pick before the first
     * answer arrives overwrites it.
     */
    String birth;

    BirthSelectListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onBirthSelected(int month, int day) {
        // Zero-padded with Locale.US so the digits stay ASCII; month 3, day 7 gives 03-07.
        birth = String.format(Locale.US, "%02d-%02d", month, day);
        new ActionTask<ResultMessage>() {
            @Override
            protected ResultMessage doAction() throws Exception {
                return activity.zhiyueModel.updateUserBirth(birth);
            }
        }.setCallback(this).execute();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ResultMessage result, int what) {
        // Success needs no exception, a result, and result code 0; only then is the local user
        // updated, the row redrawn and the feed refreshed.
        if (e == null && result != null && result.getResult() == 0) {
            activity.zhiyueModel.getUser().setBirth(birth);
            activity.updateBirth(activity.zhiyueModel.getUser());
            activity.application.refreshFeed();
        } else {
            // Error text prefers the exception message, then the server message, else an empty
            // toast.
            activity.showToast(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
        }
    }
}
