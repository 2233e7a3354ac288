/*
 * Merges a date-to-status map from the server into the history activity's list of sign-in days,
 * then gives the list back to the adapter. Each map entry updates every history record whose date
 * string is equal to the entry's key. The adapter gets the list again on failure too, so the view
 * always shows the current contents of historyList.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.UsersignHistory;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.Map;

class SignHistoryMapCallback implements ActionTask.ActionCallback {

    final VipSigninHistoryctivity activity;

    SignHistoryMapCallback(VipSigninHistoryctivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception e, Object result, int code) {
        // An unchecked cast: the result is assumed to be a Map of String to String.
        handleResult(e, (Map<String, String>) result, code);
    }

    @Override
    public void onBegin() {
        activity.notice(activity.getString(R.string.notice_user_get_score_to_month));
    }

    public void handleResult(Exception e, final Map<String, String> value, int code) {
        if (e == null && value != null) {
            // Nested scan: each map entry walks the whole list, so the cost grows with map size
            // times list size. Records with duplicate dates are all updated.
            for (Map.Entry<String, String> entry : value.entrySet()) {
                String key = entry.getKey();
                String status = entry.getValue();

                if (activity.historyList != null && activity.historyList.size() > 0) {
                    for (UsersignHistory history : activity.historyList) {
                        if (history != null && StringUtils.equals(history.getDate(), key)) {
                            // Statuses must be decimal integer strings, because Integer.valueOf
                            // throws NumberFormatException otherwise. For example, "-1" makes the
                            // day available for a make-up sign-in.
                            history.setStatus(Integer.valueOf(status));
                        }
                    }
                }
            }

            activity.historyAdapter.setList(activity.historyList);
        } else {
            activity.notice(activity.getString(R.string.error_get_sign_info_month_failed));
            // Even after a failed load, the unchanged list is set so that the adapter still shows
            // the days it has.
            activity.historyAdapter.setList(activity.historyList);
        }
    }
}
