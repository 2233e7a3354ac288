package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;

/**
 * Opens the posting screens of a column: a post, a second-hand offer (trade type 0), a want (1) or
 * the choice of both (-1). The second-hand screens answer RESULT_OK with "share" and "tradeType"
 * once posted.
 */
public class TougaoLauncher {

    public static void startTougao(Activity activity, TougaoDraft draft, String clipId, String tagId)
            throws ApiJsonException {
        TougaoEditor.open(activity, draft, clipId, tagId);
    }

    /** A want draft opens the want form, any other the offer screen. */
    public static void startSecondHandEdit(Activity activity, SecondHandTougaoDraft draft, int requestCode)
            throws ApiJsonException {
        if (draft.getTradeType() == 1) {
            startSecondHandPublish(activity, draft, requestCode);
            return;
        }
        activity.startActivityForResult(new Intent(activity, SecondHandSaleTougaoActivity.class)
                .putExtra(IntentExtras.DRAFT, ImageDraftJson.toJson(draft)), requestCode);
    }

    public static void startSecondHandPublish(Activity activity, SecondHandTougaoDraft draft, int requestCode)
            throws ApiJsonException {
        SecondHandTougaoActivity.start(activity, ImageDraftJson.toJson(draft), 1, requestCode);
    }

    public static void startSecondHandCompose(Activity activity, SecondHandTougaoDraft draft, int requestCode)
            throws ApiJsonException {
        SecondHandTougaoActivity.start(activity, ImageDraftJson.toJson(draft), draft.getTradeType(), requestCode);
    }
}
