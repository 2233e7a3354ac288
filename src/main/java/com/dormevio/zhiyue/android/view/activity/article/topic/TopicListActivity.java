/*
 * Opens the topic page using TopicMainActivity's setup; the clip id extra falls back to the
 * subject id when the given clip id is blank, and the subject id, portal and level are added as
 * separate extras.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * 一个话题的页面（从链接打开）：话题 id 所在栏目的话题页；portal、level 为打开来源
 */
public class TopicListActivity extends TopicMainActivity {

    public static void start(Activity activity, String subjectId, String clipId, String portal, int level) {
        activity.startActivity(new Intent(activity, TopicListActivity.class)
                .putExtra(EXTRA_CLIP_ID, StringUtils.isNotBlank(clipId) ? clipId : subjectId)
                .putExtra("SUBJECT_ID", subjectId).putExtra("PORTAL", portal).putExtra("LEVEL", level));
    }
}
