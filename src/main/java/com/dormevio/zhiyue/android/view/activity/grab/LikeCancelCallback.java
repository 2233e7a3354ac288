/*
 * Reacts to the result of an unlike request on a grab page. onBegin makes the second like button
 * unclickable and shows a notice, and handle makes it clickable again. On success, handle lowers
 * the item's agree count by one, clears its agreed flag and relabels the button with the new
 * count; on failure it shows a retry notice.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class LikeCancelCallback implements ActionTask.ActionCallback {
    final GrabPage grabPage;

    LikeCancelCallback(final GrabPage grabPage) {
        this.grabPage = grabPage;
    }

    @Override
    public void onBegin() {
        grabPage.activity.contentView.findViewById(R.id.btn_like_user_second).setClickable(false);
        grabPage.activity.showNotice(grabPage.activity.getString(R.string.grab_notice_setting));
    }

    @Override
    public void handle(Exception error, Object result, int resultCode) {
        grabPage.activity.contentView.findViewById(R.id.btn_like_user_second).setClickable(true);
        String nums = "";
        if (error == null && result != null) {
            int likeNum = grabPage.item.getAgrees();
            likeNum = likeNum - 1;
            grabPage.item.setAgrees(likeNum);
            grabPage.item.setAgreed(0);
            nums = likeNum + "";
            if (likeNum >= 10000) {
                // Counts of 10000 or more are shown in units of 万 using integer division, so 23456
                // becomes "2万".
                nums = (likeNum / 10000) + "万";
            }
            // When the count falls to zero or below, the label carries no bracketed number.
            if (likeNum <= 0) {
                ((Button) grabPage.activity.contentView.findViewById(R.id.btn_like_user_second)).setText(grabPage.activity.getString(R.string.like_with_num));
            } else {
                String likeCancel = grabPage.activity.getString(R.string.like_with_num) + "(" + (nums) + ")";
                // Index of the opening parenthesis, so highlightCount receives where the bracketed
                // count starts.
                int p = likeCancel.indexOf("(");
                ((Button) grabPage.activity.contentView.findViewById(R.id.btn_like_user_second)).setText(grabPage.activity.highlightCount(likeCancel, p));
            }
        } else {
            grabPage.activity.showNotice("取消点赞失败，请重试");
        }
    }
}
