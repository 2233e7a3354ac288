/*
 * Handles two messages for the block on the main thread. Message 1 carries the list from
 * RecentPhotoThread and may reveal the header prompt that opens the post screen; message 2 asks
 * the counts manager to init its pop for the clip. The prompt stays hidden when the header lacks
 * it, fewer than two entries arrive, or the hide record says it was closed enough times recently.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import com.dormevio.zhiyue.android.R;
import java.util.List;

/**
 * 话题页的消息：1 为最近照片扫描结果（头部提示去发话题），2 为页面可见一秒后刷新新消息提示
 */
class TopicMainHandler extends Handler {
    final TopicMainBlock owner;

    TopicMainHandler(TopicMainBlock owner) {
        // Bound to the main looper so background threads can post here and the views are changed
        // on the UI thread.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            showRecentPhotos((List<CharSequence>) msg.obj);
        } else if (msg.what == 2 && owner.zhiyueModel != null) {
            owner.zhiyueModel.getAppCountsManager().initPop(owner.clipId);
        }
    }

    /** 最后一项为最新照片的时间；提示关掉 3 次后 7 天内不再出现 */
    private void showRecentPhotos(List<CharSequence> photos) {
        View show = owner.headView == null ? null : owner.headView.findViewById(R.id.ll_tmh_show);
        if (show == null || photos == null || photos.size() < 2 || isHidden()) {
            return;
        }
        ((TextView) show.findViewById(R.id.tv_tmh_show)).setText(
                owner.getActivity().getString(R.string.topic_recent_photos, photos.size() - 1));
        show.setVisibility(View.VISIBLE);
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.openSubjectPost();
            }
        });
        show.findViewById(R.id.iv_tmh_close).setOnClickListener(new TopicHeadHideClickListener(this));
    }

    private boolean isHidden() {
        String record = owner.userSettings.getHeadHideRecord();
        String[] split = record == null ? null : record.split("_");
        try {
            // A record "T_N" hides the prompt only when now minus T is within expireInterval and N
            // is at least 3; a malformed record shows it.
            return split != null && split.length > 1
                    && System.currentTimeMillis() - Long.parseLong(split[0]) <= owner.expireInterval
                    && Integer.parseInt(split[1]) >= 3;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
