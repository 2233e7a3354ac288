/*
 * Fetches one page of the clip's mixed feed from the remote source only, reading the block's clip
 * id, cursor, user id and sort when the task runs, so these must be set before it starts.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 载入话题栏目从 lastCursor 起的一页动态（sort 为排序）
 */
class TopicListTask extends ActionTask<MixFeedBvo> {
    final TopicMainBlock owner;

    TopicListTask(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    protected MixFeedBvo doAction() throws Exception {
        return ZhiyueApi.getInstance().getClipMixFeed(owner.clipId, null, owner.lastCursor,
                owner.zhiyueModel.getUserId(), true, DataLoadPolicy.CacheSource.REMOTE_ONLY,
                new DataLoadPolicy.ApiResponse(), "", owner.sort, null, "");
    }
}
