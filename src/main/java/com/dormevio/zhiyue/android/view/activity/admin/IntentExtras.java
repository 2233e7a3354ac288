/*
 * Names the extra keys the posting screens share and reads them back from an Intent. The three
 * draft getters all read the same DRAFT key, so a draft stored under it comes back from any of
 * them.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.Intent;

/**
 * Extras of the posting screens: the draft as JSON, the clip posted to and its tag.
 */
class IntentExtras {
    static final String DRAFT = "draft_json";
    static final String CLIP_ID = "clip_id";
    static final String TAG_ID = "tag_id";

    static String getDraftJsonExtra(Intent intent) {
        return intent.getStringExtra(DRAFT);
    }

    static String getDraftJson(Intent intent) {
        return intent.getStringExtra(DRAFT);
    }

    static String getDraft(Intent intent) {
        return intent.getStringExtra(DRAFT);
    }

    static boolean hasTagIdExtra(Intent intent) {
        return intent.hasExtra(TAG_ID);
    }

    /**
     * Returns null when the extra is absent; hasTagIdExtra tells an absent tag from a present one.
     */
    static String getTagIdExtra(Intent intent) {
        return intent.getStringExtra(TAG_ID);
    }

    static String getClipIdExtra(Intent intent) {
        return intent.getStringExtra(CLIP_ID);
    }
}
