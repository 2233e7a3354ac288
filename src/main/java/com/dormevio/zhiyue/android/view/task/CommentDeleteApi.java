/*
 * Deletes one comment through the model on an ActionTask; an adapter turns the task's begin and
 * result calls into DeleteCallback calls and adds the comment id given at construction to the
 * result.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Deletes one of the user's comments.
 */
public class CommentDeleteApi {

    public interface DeleteCallback {
        void onBegin();

        void onDeleted(Exception e, ActionMessage result, String commentId);
    }

    final ZhiyueModel model;
    final String commentId;

    public CommentDeleteApi(ZhiyueModel model, String commentId) {
        this.model = model;
        this.commentId = commentId;
    }

    public void delete(final DeleteCallback callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return model.userRemoveComment(commentId);
            }
        }.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
            @Override
            public void onBegin() {
                // A null callback is allowed: the delete still runs and both notices are dropped.
                if (callback != null) {
                    callback.onBegin();
                }
            }

            @Override
            public void handle(Exception e, ActionMessage result, int what) {
                if (callback != null) {
                    // e is the failure, or null with result holding the model's answer; the what
                    // code from ActionTask is dropped.
                    callback.onDeleted(e, result, commentId);
                }
            }
        }).execute();
    }

    /**
     * An alias of delete; each call starts a new request.
     */
    public void execute(DeleteCallback callback) {
        delete(callback);
    }
}
