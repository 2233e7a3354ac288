/*
 * Sends a text comment when the keyboard's send or done action fires in the comment box. The
 * permission and user-info checks come first. Non-blank text is then wrapped in an unprocessed
 * TextCommentDraft that targets the controller's current article, item and comment, and it is
 * handed to DraftUploadService.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.async.UserInfoChecker;

/**
 * 评论框回车键监听器
 * 处理回车发送文字评论
 */
class CommentEditorActionListener implements TextView.OnEditorActionListener {
    CommentEditorActionListener(CommentInputController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // When commenting is not allowed, false is returned so the action is reported as
        // unhandled.
        if (owner.canComment()) {
            // A true result from the user-info check consumes the action without sending anything.
            if (UserInfoChecker.checkUserInfo(owner.zhiyueModel.getUser(), owner.activity)) {
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                String content = v.getText().toString();
                // Blank text only shows a toast and falls through to false.
                if (StringUtils.isNotBlank(content)) {
                    long postTime = System.currentTimeMillis();
                    // The current time serves as the draft's post time.
                    TextCommentDraft commentDraft = new TextCommentDraft(postTime,
                            owner.commentTarget.articleId, owner.commentTarget.articleItemId,
                            owner.commentTarget.commentId, content, false,
                            UploadStat.UN_PROCESS);
                    DraftUploadService.submit(owner.activity, commentDraft, false);
                    return true;
                } else {
                    ToastUtils.showToast(owner.activity, "评论内容不能为空");
                }
            }
        }
        return false;
    }

    private final CommentInputController owner;
}
