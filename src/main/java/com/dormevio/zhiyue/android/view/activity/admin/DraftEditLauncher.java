/*
 * Entry point that opens an article draft in the publishing screen.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;

/**
 * Opens an article draft in PublishActivity.
 */
public class DraftEditLauncher {

    /**
     * Any ApiJsonException from PublishActivity.start reaches the caller.
     */
    public static void startDraftEdit(Activity activity, ArticleDraft draft) throws ApiJsonException {
        PublishActivity.start(activity, draft);
    }
}
