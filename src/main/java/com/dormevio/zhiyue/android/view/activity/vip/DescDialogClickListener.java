/*
 * Handles the choice made in the description dialog of VipDescEditActivity: item 0 fills the
 * description field with the activity's default text, item 1 clears the description through
 * setDescription, and any other index only closes the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DescDialogClickListener implements DialogInterface.OnClickListener {
    final VipDescEditActivity activity;

    DescDialogClickListener(VipDescEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this,dialog,which);
        switch (which) {
            case 0:
                ((AutoHideSoftInputEditView) activity.findViewById(R.id.desc)).setText(activity.getDefaultDescription());
                break;
            case 1:
                activity.setDescription("");
                break;
        }
        // The dialog is dismissed after every choice, including indexes the switch does not match.
        dialog.dismiss();
    }
}
