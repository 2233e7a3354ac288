/*
 * Callback of the gender save: it shows the header progress when the task begins and hides it
 * first thing in handle, then updates the model and radios according to the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * A saved gender is checked and fixed; a failure unchecks the radios again.
 */
class GenderUpdateCallback implements ActionTask.ActionCallback<ResultMessage> {
    final VipInfoActivityV2 activity;
    final int viewId;

    GenderUpdateCallback(VipInfoActivityV2 activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception e, ResultMessage result, int what) {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // Any id other than the boy radio counts as girl, the same mapping GenderUpdateTask uses.
        boolean boy = viewId == R.id.rb_vi2_gender_boy;
        if (e == null && result != null && result.getResult() == 0) {
            // The local user gets the same code the server was sent: "1" for boy, "2" for girl.
            activity.zhiyueModel.getUser().setGender(boy ? "1" : "2");
            activity.genderBoyRadio.setChecked(boy);
            activity.genderGirlRadio.setChecked(!boy);
            // Both radios stop reacting to taps after a success, so the choice cannot be made
            // again from this screen.
            activity.genderBoyRadio.setClickable(false);
            activity.genderGirlRadio.setClickable(false);
            activity.application.refreshFeed();
        } else {
            activity.genderBoyRadio.setChecked(false);
            activity.genderGirlRadio.setChecked(false);
            activity.showToast(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
        }
    }
}
