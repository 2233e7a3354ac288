package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.badge.BadgeType;

/**
 * The message entry of the district page's header: shows how many messages are unread, refreshed
 * each time the page comes back.
 */
public class DistrictMenuWidget {

    final Activity activity;
    final TextView messageView;

    public DistrictMenuWidget(Activity activity, ViewGroup root) {
        this.activity = activity;
        this.messageView = (TextView) root.findViewById(R.id.tv_msg);
        onResume();
    }

    public void onResume() {
        if (messageView == null) {
            return;
        }
        int unread = ((ZhiyueApplication) activity.getApplication()).getSettings().countOf(BadgeType.user_center_message, null);
        messageView.setText(unread > 0 ? activity.getString(R.string.widgets_message_unread, unread)
                : activity.getString(R.string.widgets_message));
    }
}
