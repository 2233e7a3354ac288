/*
 * Drives the like button of one grab winner on an article screen. bind shows the button's row and
 * the count and listens for taps. Each tap sends a like, or an unlike if the item is already
 * liked, for the article and the winner's user. A successful like raises the count by one and
 * marks the item as liked; a LikeCancelCallback handles unlikes.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.view.View;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityView;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 抢楼帖里当前用户的中奖一栏：赞（再点取消赞），按钮显示 "赞(n)"
 */
public class GrabPage implements View.OnClickListener {
    public final ArticleActivityView activity;
    final GrabWinnerMeta item;

    public GrabPage(ArticleActivityView activity, GrabWinnerMeta item) {
        this.activity = activity;
        this.item = item;
    }

    Button button() {
        return (Button) activity.contentView.findViewById(R.id.btn_like_user_second);
    }

    public void bind() {
        Button button = button();
        // Without the button in the content view, nothing is shown or bound.
        if (button == null) {
            return;
        }
        ((View) button.getParent()).setVisibility(View.VISIBLE);
        showCount(item.getAgrees());
        button.setOnClickListener(this);
    }

    void showCount(int likes) {
        String label = activity.getString(R.string.like_with_num);
        if (likes <= 0) {
            button().setText(label);
        } else {
            // Counts of ten thousand and over are shown in units of 万 by integer division: 25300
            // gives label + "(2万)", and 42 gives label + "(42)".
            String text = label + "(" + (likes >= 10000 ? likes / 10000 + "万" : likes) + ")";
            // The index of "(" marks where the count part starts for highlighting.
            button().setText(activity.highlightCount(text, text.indexOf("(")));
        }
    }

    @Override
    public void onClick(View v) {
        // Agreed equal to 1 means the item is already liked, so this tap unlikes and sends "0";
        // otherwise it sends "1".
        final boolean cancel = item.getAgreed() == 1;
        ActionTask<ActionMessage> task = new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return ZhiyueApi.getInstance().doLikeToGrabWinner(activity.getArticle().getId(), item.getUserId(), "",
                        cancel ? "0" : "1");
            }
        };
        if (cancel) {
            task.setCallback(new LikeCancelCallback(this));
        } else {
            task.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
                @Override
                public void onBegin() {
                    // Taps are blocked while the like is in flight, so it is not sent twice.
                    button().setClickable(false);
                }

                @Override
                public void handle(Exception e, ActionMessage result, int what) {
                    button().setClickable(true);
                    if (e == null && result != null) {
                        item.setAgrees(item.getAgrees() + 1);
                        item.setAgreed(1);
                        showCount(item.getAgrees());
                    } else {
                        activity.showNotice("点赞失败，请重试");
                    }
                }
            });
        }
        task.execute();
    }
}
