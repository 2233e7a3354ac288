/*
 * Click handler for the save button that reads the trimmed text of R.id.desc and sends it through
 * the model's updateUserDesc in a background task, with DescSaveCallback receiving the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The save button of the description editor: one save at a time.
 */
class DescEditHolder implements View.OnClickListener {
    final VipDescEditActivity activity;

    DescEditHolder(VipDescEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap while activity.saving is true is dropped; this listener never sets the flag
        // itself.
        if (activity.saving)
            return;
        final String desc = ((android.widget.TextView) activity.findViewById(R.id.desc)).getText().toString().trim();
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return activity.app.getModel().updateUserDesc(desc);
            }
        }.setCallback(new DescSaveCallback(this, desc)).execute(new Void[0]);
    }
}
