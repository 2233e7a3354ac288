/*
 * Opens the auto-saving posting screen with the draft as JSON and the column id. A tag id is added
 * only when one is given.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Opens the posting screen of a clip (TougaoAutoSaveActivity) with the draft and the tag chosen.
 */
public class TougaoEditor {

    /**
     * The caller is an Activity, so no new-task flag is needed, unlike TougaoActivity.open.
     */
    public static void open(Activity activity, TougaoDraft draft, String clipId, String tagId) throws ApiJsonException {
        Intent intent = new Intent(activity, TougaoAutoSaveActivity.class)
                .putExtra(IntentExtras.DRAFT, ImageDraftJson.toJson(draft))
                .putExtra(IntentExtras.CLIP_ID, clipId);
        // A blank or null tag id leaves the extra out, so the screen finds no tag extra at all.
        if (StringUtils.isNotBlank(tagId))
            intent.putExtra(IntentExtras.TAG_ID, tagId);
        activity.startActivity(intent);
    }
}
