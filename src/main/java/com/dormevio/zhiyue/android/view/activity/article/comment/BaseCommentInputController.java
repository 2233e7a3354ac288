/*
 * Controller over a CommentInputView that tracks where the next comment goes and sends anonymous
 * users to log in. defaultReply keeps the request given at construction, and currentReply moves
 * with setReplyRequest or setCommentRequest; only setCommentRequest and startReply also push the
 * target into the view. Many methods are plain aliases: setInputExpanded and setInputEnabled
 * forward to setExpanded, and four getters return currentReply. Emoticon insertion and backspace
 * go straight to the view.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.emoticon.meta.Emoticon;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * 评论输入控制器：defaultReply 为评论文章本身，currentReply 为下一次发送的对象。
 * viewMode 为未登录时打开登录页的请求码，登录结果回到页面的 onActivityResult
 */
public class BaseCommentInputController {

    /** 评论或回复的对象；commentId 为空时评论文章本身 */
    public static class CommentRequest {
        /**
         * The prefilled text; setCommentRequest shows it as the input hint.
         */
        String reservedText;
        String articleId;
        String commentId;
        String articleItemId;

        public CommentRequest(String reservedText, String articleId, String commentId, String articleItemId) {
            this.reservedText = reservedText;
            this.articleId = articleId;
            this.commentId = commentId;
            this.articleItemId = articleItemId;
        }

        public String getReservedText() {
            return reservedText;
        }

        public String getCommentId() {
            return commentId;
        }
    }

    /** 发送结果 */
    public interface ReplyResultListener {
        void onReplyResult(ActionMessage message, boolean success);
    }

    /**
     * inputView and inputPanel hold the same view; inputPanel is the public handle to it.
     */
    final CommentInputView inputView;
    public final CommentInputView inputPanel;
    final Activity activity;
    final ZhiyueModel zhiyueModel;
    /**
     * Request code passed to VipLoginActivity when an anonymous user has to log in.
     */
    final int viewMode;
    final String commentType;
    CommentRequest defaultReply;
    CommentRequest currentReply;
    ReplyResultListener replyResultListener;

    public BaseCommentInputController(CommentInputView inputView, int viewMode, boolean isSupportVoice,
                                      CommentRequest comment, String commentType) {
        this.inputView = inputView;
        this.inputPanel = inputView;
        // The activity comes from the input root view's context, so that context must be an
        // Activity or this cast fails.
        this.activity = (Activity) inputView.rootView.getContext();
        this.zhiyueModel = ((ZhiyueApplication) activity.getApplication()).getModel();
        this.viewMode = viewMode;
        this.commentType = commentType;
        // Both start at the same request, so hasReplyTarget reflects the initial comment id until
        // something changes it.
        defaultReply = comment;
        currentReply = comment;
    }

    /** 未登录时打开登录页（请求码 viewMode），返回 false */
    boolean needsUserCheck() {
        // Returns false after starting login for an anonymous user; callers go on only when it
        // returns true.
        if (zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.startForResult(activity, viewMode);
            return false;
        }
        return true;
    }

    public void setVisible(boolean visible) {
        inputView.setVisible(visible);
    }

    public void setExpanded(boolean expanded) {
        inputView.setExpanded(expanded);
    }

    public void setInputExpanded(boolean expanded) {
        setExpanded(expanded);
    }

    /**
     * This forwards straight to setExpanded: true expands with the keyboard, and false collapses
     * the panels and the keyboard.
     */
    public void setInputEnabled(boolean enabled) {
        setExpanded(enabled);
    }

    public void setInputListener(ReplyResultListener listener) {
        replyResultListener = listener;
    }

    public void setListener(ReplyResultListener listener) {
        setInputListener(listener);
    }

    /** 下一次发送给 request，不改动输入栏 */
    public void setReplyRequest(CommentRequest request) {
        currentReply = request;
    }

    /** 开始回复 request：显示“回复 xx：”提示，指向其评论并展开输入栏 */
    public void setCommentRequest(CommentRequest request) {
        currentReply = request;
        // A null request clears currentReply but leaves the view's target and hint as they were.
        if (request == null) {
            return;
        }
        // A blank commentId becomes "0" inside ReplyTarget.create; the view then takes the hint,
        // adopts a non-blank article id, and expands.
        inputView.setReplyTarget(CommentInputView.ReplyTarget.create(request.reservedText, request.articleId,
                request.commentId, null));
    }

    /** 回复 request：指向它，显示并展开输入栏 */
    public void startReply(CommentRequest request) {
        setCommentRequest(request);
        // setCommentRequest already expands through the view when the request is non-null; these
        // two calls also make the bar show and expand for a null request.
        setVisible(true);
        setExpanded(true);
    }

    /**
     * An alias of setCommentRequest; nothing is sent here.
     */
    public void sendCommentRequest(CommentRequest request) {
        setCommentRequest(request);
    }

    /**
     * getCurrentRequest, getReplyTarget, currentRequest and getLastRequest all return
     * currentReply.
     */
    public CommentRequest getCurrentRequest() {
        return currentReply;
    }

    public CommentRequest getReplyTarget() {
        return currentReply;
    }

    public CommentRequest currentRequest() {
        return currentReply;
    }

    public CommentRequest getLastRequest() {
        return currentReply;
    }

    public CommentRequest getDefaultRequest() {
        return defaultReply;
    }

    /** 正在回复某条评论 */
    public boolean hasReplyTarget() {
        // True only for a non-blank id other than "0": null, "", " " or "0" mean the article
        // itself, while "123" means a reply.
        return currentReply != null && StringUtils.isNotBlank(currentReply.commentId)
                && !StringUtils.equals(currentReply.commentId, "0");
    }

    public boolean isReplying() {
        return hasReplyTarget();
    }

    public void addEmoticon(Emoticon emoticon) {
        // The emoticon's code text is inserted at the cursor through CommentInputView.insertText.
        inputView.insertText(new SpannableString(emoticon.getCode()));
    }

    public void insertEmoticon(Emoticon emoticon) {
        addEmoticon(emoticon);
    }

    public void onEmoticonBackspaceClicked(View v) {
        // Sends a delete key press and release to the edit box, so deletion follows its normal
        // editing rules.
        inputView.backspace();
    }
}
