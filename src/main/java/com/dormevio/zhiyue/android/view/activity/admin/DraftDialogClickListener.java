/*
 * Handles a two-choice dialog in TougaoActivity. Position 0 saves the given draft through the
 * draft manager and notifies the activity. Position 1 logs a discard event and goes back. Any
 * other position does nothing, and the dialog is dismissed in every case.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.DialogInterface;

import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.EditLogger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DraftDialogClickListener implements DialogInterface.OnClickListener {
    final TougaoActivity activity;
    final DraftManager draftManager;
    final Draft draft;

    DraftDialogClickListener(TougaoActivity activity, DraftManager draftManager, Draft draft) {
        this.activity = activity;
        this.draftManager = draftManager;
        this.draft = draft;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int position) {
        VdsAgent.onClick(this, dialog, position);
        switch (position) {
            case 0:
                activity.saveDraft(draftManager, draft);
                // onDraftSaved is called right after saveDraft returns, within the same click.
                activity.onDraftSaved();
                break;

            case 1:
				/* 统计一下丢弃草稿 */
                String target = activity.tougaoDraft != null
                        && StringUtils.isNotBlank(activity.tougaoDraft.getTarget()) ? activity.tougaoDraft
                        .getTarget() : activity.tougaoDraft == null ? "" : activity.tougaoDraft.getIssueId();
                String entry = activity.tougaoDraft == null ? "" : activity.tougaoDraft.getEntry();

                EditLogger editLogger = new EditLogger(activity.zhiyueApplication);
                // The logged length is the character count of the body text, or 0 when the body
                // edit view is null.
                editLogger.logDiscard(activity.bodyEdit == null ? 0 : activity.bodyEdit.getText()
                        .length(), entry, target);

                activity.goBack();
                break;
            default:
                break;
        }

        dialog.dismiss();
    }
}
