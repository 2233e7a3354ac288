/*
 * Fetches the chat task list with its discover entries for the user id given at construction,
 * through one API call in ActionTask's doAction; the result or the failure goes to the task's
 * callback.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;

/**
 * Loads the chat header's task list (with the discover entries) of a user.
 */
public class ChattingTasksLoadTask extends ActionTask<ChattingTasksWithDiscover> {
    final ZhiyueModel model;
    final String userId;

    public ChattingTasksLoadTask(ZhiyueModel model, String userId) {
        this.model = model;
        this.userId = userId;
    }

    @Override
    protected ChattingTasksWithDiscover doAction() throws Exception {
        return ZhiyueApi.getInstance().getChattingTasks(userId);
    }
}
