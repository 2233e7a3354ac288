/*
 * Handles one page of the topic feed: a missing result shows a failure toast, otherwise the items
 * replace the list when topProgress is set or are appended to it, and the next cursor is stored on
 * the block for TopicListTask's following request.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 一页话题动态：topProgress 时替换列表，否则接在后面；记下下一页的位置
 */
class TopicListCallback implements ActionTask.ActionCallback<MixFeedBvo> {
    final TopicMainBlock owner;
    final boolean topProgress;

    TopicListCallback(TopicMainBlock owner, boolean topProgress) {
        this.owner = owner;
        this.topProgress = topProgress;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, MixFeedBvo result, int what) {
        // Views of an activity that is closing are not touched.
        if (owner.getActivity().isFinishing()) {
            return;
        }
        if (result == null) {
            ToastUtils.showToast(owner.getActivity(), R.string.action_fail);
            // A failed page is passed on as null items with no further pages.
            owner.feedAdapter.appendItems(null, false);
            return;
        }
        String next = result.getNext();
        // A cursor such as "abc" means more pages; blank, null, "-1" or "0" end the list.
        boolean hasMore = StringUtils.isNotBlank(next) && !"-1".equals(next) && !"0".equals(next);
        if (topProgress) {
            owner.feedAdapter.setItems(result.getItems(), hasMore);
        } else {
            owner.feedAdapter.appendItems(result.getItems(), hasMore);
        }
        // At the end of the list lastCursor keeps the previous page's value.
        if (hasMore) {
            owner.lastCursor = next;
        }
    }
}
