/*
 * Hosts a TopicMainBlock inside the topic_main layout and forwards lifecycle events to it.
 * onCreate hands the block a list of clip id, title and sort taken from the intent, then asks it
 * to refresh. Resume, pause, destroy and activity results are passed straight on, with resume
 * calling onVisible with no monitor object and not from foreground.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 话题页：承载 TopicMainBlock（参数为栏目 id、标题、排序）
 */
public class TopicMainActivity extends ZhiyueActivity {

    static final String EXTRA_CLIP_ID = "CLIP_ID";
    static final String EXTRA_TITLE = "TITLE";
    static final String EXTRA_SORT = "SORT";

    TopicMainBlock block;

    public static void start(Activity activity, String clipId, String title, String sort) {
        activity.startActivity(new Intent(activity, TopicMainActivity.class).putExtra(EXTRA_CLIP_ID, clipId)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_SORT, sort));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_main);
        block = new TopicMainBlock(this, findViewById(R.id.topic_root));
        Intent intent = getIntent();
        // The order clip id, title, sort is fixed by this call; a missing extra becomes a null
        // entry in the list.
        block.restoreArguments(savedInstanceState, new ArrayList<String>(Arrays.asList(
                intent.getStringExtra(EXTRA_CLIP_ID), intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_SORT))));
        // The arguments must be in place before this refresh.
        block.refreshIfIdle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        block.onVisible(null, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        block.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        block.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        block.onActivityResult(requestCode, resultCode, data);
    }
}
