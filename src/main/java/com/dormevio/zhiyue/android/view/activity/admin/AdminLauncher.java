package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.Context;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.draft.ArticlePostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;

/**
 * The admin actions on a post: editing it (TougaoActivity, by the draft's item id) and publishing a
 * contribution as a column article (PublishActivity).
 */
public class AdminLauncher {

    public static void startTougaoEdit(Context context, TougaoDraft draft, String clipId, String tagId)
            throws ApiJsonException {
        TougaoActivity.open(context, draft, clipId, tagId);
    }

    public static void startArticlePublish(Context context, ArticlePostDraft draft) throws ApiJsonException {
        PublishActivity.start(context, draft);
    }
}
