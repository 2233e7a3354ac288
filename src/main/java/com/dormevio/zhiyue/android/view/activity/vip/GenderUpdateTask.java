/*
 * Background task that sends a gender code to the model's updateUserGender; the code is fixed at
 * construction from the radio id.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Saves the gender of the radio tapped: "1" boy, "2" girl.
 */
class GenderUpdateTask extends ActionTask<ResultMessage> {
    final VipInfoActivityV2 activity;
    final String gender;

    GenderUpdateTask(VipInfoActivityV2 activity, int viewId) {
        this.activity = activity;
        // Only the boy radio id yields "1"; every other id, not only the girl radio, yields "2".
        this.gender = viewId == R.id.rb_vi2_gender_boy ? "1" : "2";
    }

    @Override
    protected ResultMessage doAction() throws Exception {
        return activity.zhiyueModel.updateUserGender(gender);
    }
}
