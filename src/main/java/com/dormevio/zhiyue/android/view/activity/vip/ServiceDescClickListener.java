/*
 * Edits the provider's service description. onClick opens an input dialog with the current text.
 * onInput stores the text and sends an app_id and desc patch through modifyProvider in an
 * ActionTask. handle, as that task's callback, either feeds the text to the activity's
 * onActivityResult or shows the error.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the service description, saves it with the provider, then shows it through the
 * service_desc result.
 */
class ServiceDescClickListener implements View.OnClickListener, DialogUtils.LinkInputCallback,
        ActionTask.ActionCallback<ActionMessage> {
    final VipInfoActivityV2 activity;
    /**
     * Set in onInput and read in handle, so it holds the latest input. If two inputs are made
     * before the first reply, both replies report the later text.
     */
    String desc;

    ServiceDescClickListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showInputDialog(activity, activity.getString(R.string.vip_service_desc),
                activity.serviceDescText.getText().toString(), this, null);
    }

    @Override
    public void onInput(View v, String text) {
        desc = text;
        final Map<String, String> patch = new HashMap<String, String>();
        patch.put("app_id", activity.application.getAppId());
        patch.put("desc", text);
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return ZhiyueApi.getInstance().modifyProvider(patch);
            }
        }.setCallback(this).execute();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ActionMessage result, int what) {
        // Success needs no exception, a non-null result and code 0. Any other code counts as a
        // failure.
        if (e == null && result != null && result.getCode() == 0) {
            Intent data = new Intent();
            data.putExtra("service_desc", desc);
            activity.onActivityResult(activity.serviceDescRequestCode, Activity.RESULT_OK, data);
        } else {
            // The toast uses the exception message first, then the server message, and is empty
            // when both are missing.
            activity.showToast(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
        }
    }
}
