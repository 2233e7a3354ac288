/*
 * Connects a comment input view to an image selector and a send button, and turns each send click
 * into a background comment post. SendClickListener checks that there is text or at least one
 * image, builds a TextImageCommentDraft from the current reply target and starts a
 * CommentPostTask. Whether a ReplyCallback was supplied decides the path: with one, posts go
 * through SendCallback and at most three may be pending; without one, they go through
 * SimpleSendCallback and the send button is disabled. Both callbacks reach back into this
 * controller through the listener's controller field and update pendingSubmitCount,
 * replyToastView, the image selector and the reply target. Activity results for the image and
 * voice request codes are passed to the selector, and cancelReply either drops the reply state or
 * saves a ReplyDraft.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.CommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.storage.draft.ReplyDraft;
import com.dormevio.zhiyue.android.utils.DimenUtil;
import com.dormevio.zhiyue.android.utils.TraceUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.task.CommentPostTask;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoPreviewActivity;
import com.dormevio.zhiyue.android.view.activity.ImageSelector;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 评论输入控制器2
 */
public class CommentInputViewV2Controller extends BaseCommentInputController {

    public ImageSelector     imageSelector;// 图片选择器
    /**
     * Together with voiceRequestCode, used to pick out which activity results onActivityResult
     * handles; both codes are also given to the ImageSelector.
     */
    int imageRequestCode;
    int voiceRequestCode;
    /**
     * When null, clicks use the SimpleSendCallback path and look up a toast view from the
     * activity; when set, posts are limited by pendingSubmitCount.
     */
    ReplyCallback callback;

    /**
     * Only looked up in onClick when there is no callback, so in callback mode it stays null
     * unless an earlier callback-less click set it. It is shown while a post runs and hidden again
     * by both send callbacks.
     */
    View replyToastView;
    String pendingText = null;
    boolean pendingFlag = false;
    /**
     * Posts started in callback mode that have not finished yet. onClick increments it and
     * SendCallback.onResult decrements it. Example: with 3 pending, a fourth click raises it to 4,
     * which fails the <= 3 test, so it is put back to 3 and no task starts.
     */
    int pendingSubmitCount=0;

    /**
     * 发表评论的回调
     */
    public interface ReplyCallback {

        /**
         * 点击发送评论
         */
        void onBeginReply();

    }

    /**
     * Stores the request codes and callback, then builds the ImageSelector on the view's image
     * layout, add button, scroll view and count text.
     */
    public CommentInputViewV2Controller(ZhiyueActivity activity, CommentInputView commentInputView,
                                        int viewMode, boolean isSupportVoice, CommentRequest comment, int imageRequestCode,
                                        int voiceRequestCode, String commentType, ReplyCallback callback) {
        super(commentInputView, viewMode, isSupportVoice, comment, commentType);
        this.imageRequestCode = imageRequestCode;
        this.voiceRequestCode = voiceRequestCode;
        this.callback = callback;
        ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
        // 图片初始化
        imageSelector = new ImageSelector(activity, app.getCacheStore(),
                app.getImageCache(), commentInputView.imageLayout,
                commentInputView.imageAddButton, commentInputView.imageScrollView,
                DimenUtil.dp2px(activity, 85.0F), 9, false, imageRequestCode,
                voiceRequestCode, new ImageSelectorListener(this,commentInputView),
                new ImageSelectorCallback(this,commentInputView), commentInputView.imageCountText);
        // Set after imageSelector is built, because onClick reads imageSelector.
        commentInputView.setSendClickListener(new SendClickListener());
    }

    /**
     * Same as the full constructor, with the comment type fixed to
     * CommentDraft.COMMENT_TYPE_ARTICLE.
     */
    public CommentInputViewV2Controller(ZhiyueActivity activity, CommentInputView commentInputView,
                                        int viewMode, boolean isSupportVoice, CommentRequest comment,
                                        int imageRequestCode, int voiceRequestCode, ReplyCallback callback) {
        this(activity, commentInputView, viewMode, isSupportVoice, comment, imageRequestCode, voiceRequestCode, CommentDraft.COMMENT_TYPE_ARTICLE,callback);
    }

    /**
     * Ignores every request code except the image and voice codes. After the selector has handled
     * the result, any selected images switch the view to input mode and close the emoji and voice
     * panels.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        if (requestCode == voiceRequestCode || requestCode == imageRequestCode) {
            // A successful voice result resets the selector's images before the selector processes
            // that result.
            if (requestCode == voiceRequestCode && resultCode == android.app.Activity.RESULT_OK) {
                imageSelector.resetImages(false);
            }
            imageSelector.onActivityResult(requestCode, resultCode, data);
            List<ImageDraftImpl> selectedAttaches = imageSelector.getImageInfos();
            // inputView is already typed as CommentInputView (it is assigned without a cast in
            // cancelReply), so this instanceof test fails only when it is null.
            if (selectedAttaches != null && selectedAttaches.size() > 0
                    && inputView instanceof CommentInputView) {
                // 选择到图片（或者图片拍摄取回）
                inputView.setInputMode(true);
                inputView.emojiPanel.setVisibility(View.GONE);
                // The icon is looked up by id and only changed if the current layout contains it;
                // the voice icon below is handled the same way.
                if (inputView.rootView.findViewById(R.id.ico_comment_emoji) != null) {
                    ((ImageView) inputView.rootView.findViewById(R.id.ico_comment_emoji))
                            .setImageResource(R.drawable.comment_switch_emoji_unselect);
                }
                inputView.voicePanel.setVisibility(View.GONE);
                if (inputView.rootView.findViewById(R.id.img_switch_voice) != null) {
                    ((ImageView) inputView.rootView.findViewById(R.id.img_switch_voice))
                            .setImageResource(R.drawable.comment_switch_voice_unselect);
                }
            }
        }
    }

    /**
     * 获取选择的图片列表
     */
    public List<ImageDraftImpl> getImageInfos() {
        return imageSelector.getImageInfos();
    }

    public void setImageList(List<ImageDraftImpl> imagesList) {
        imageSelector.setImageInfos(imagesList);
    }

    /**
     * 设置回复的回调
     */
    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    public void setInputText(String text) {
        inputView.setInputText(text);
    }

    /**
     * After the view is attached, the send listener is set again so that clicks from the attached
     * view run onClick.
     */
    public void attachInputView(View inputView) {
        this.inputView.attachInputView(inputView);
        this.inputView.setSendClickListener(new SendClickListener());
    }

    public void setReplyTargetId(String replyTargetId){
        inputView.replyTargetId = replyTargetId;
    }

    public void setReplyArticleId(String replyArticleId){
        inputView.replyArticleId = replyArticleId;
    }

    public void setSwitchMode(boolean canSwitchMode){
        inputView.setSwitchMode(canSwitchMode);
    }

    public void setInputMode(boolean mode){
        // As in onActivityResult, the instanceof test here only guards against a null inputView.
        if(inputView instanceof CommentInputView){
            inputView.setInputMode(mode);
        }
    }

    /**
     * Unlike setInputMode, this does not check inputView first, so inputView must not be null.
     */
    public void setForumTitleListener(CommentInputView.ForumTitleListener forumTitleListener){
        this.inputView.setForumTitleListener(forumTitleListener);
    }

    /**
     * 清除输入内容
     */
    public void clearInput() {
        inputView.clearInput();
    }

    /**
     * 点击取消回复
     */
    public void cancelReply() {
        TraceUtils
                .beginTracer("CommentInputViewV2Controller_onCancelReplyComment");
        if (inputView instanceof CommentInputView) {
            CommentInputView commentInputView = inputView;
            // The input counts as empty only if the text is blank and the selector has no images.
            // An empty input just leaves reply mode; any content is first saved as a draft.
            String postText = commentInputView.getPostText();
            List<ImageDraftImpl> images = imageSelector.getImageInfos();
            if (StringUtils.isBlank(postText)
                    && (images == null || images.size() == 0)) {
                // 退出回复状态
                commentInputView.resetReplyState(true);
                // Points the reply target back at the ids still held by the view.
                setReplyTarget(commentInputView.replyArticleId, commentInputView.articleItemId,
                        commentInputView.replyTargetId);
                currentReply = defaultReply;
            } else {
                // 保存草稿
                commentInputView
                        .addCommentDraft(new ReplyDraft(
                                commentInputView.replyArticleId, commentInputView.replyUserId,
                                commentInputView.articleItemId, commentInputView.replyTargetId,
                                commentInputView.getPostText(),
                                "" + System.currentTimeMillis()));
                commentInputView.closeReply();
                currentReply = defaultReply;

                // This collapses the view only in the draft branch; the check below collapses the
                // controller's input for these activities in every case, including a null view.
                if (activity instanceof ArticleForumNewActivity ||
                        activity instanceof ArticleForumActivity ||
                        activity instanceof TougaoPreviewActivity) {
                    inputView.setExpanded(false);
                }
            }
        }
        if (activity instanceof ArticleForumNewActivity ||
                activity instanceof ArticleForumActivity ||
                activity instanceof TougaoPreviewActivity) {
            setInputExpanded(false);
        }

        TraceUtils.endTracer("CommentInputViewV2Controller_onCancelReplyComment");
    }

    /**
     * 重置
     */
    public void resetReply() {
        // Resets the reply state, clears the selected images and sets currentReply back to
        // defaultReply.
        if (inputView instanceof CommentInputView) {
            inputView.resetReplyState(true);
        }
        imageSelector.resetImages(false);
        currentReply = defaultReply;
    }

    /**
     * 添加评论草稿
     */
    public void addCommentDraft(ReplyDraft draft) {
        inputView.addCommentDraft(draft);
    }

    public void setReplyTarget(String articleId, String articleItemId,
                               String uid){
        inputView.setReplyTarget(articleId, articleItemId, uid);
    }

    /**
     * 点击发送
     */
    @NBSInstrumented
    class SendClickListener implements View.OnClickListener {

        // 外部控制器，供发送回调使用
        final CommentInputViewV2Controller controller = CommentInputViewV2Controller.this;

        /**
         * Each exit path calls NBSEventTraceEngine.onClickEventExit, so the enter and exit calls
         * stay paired.
         */
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            TraceUtils
                    .beginTracer("CommentInputViewV2Controller_beginReplyMeta");
            String text = inputView.getPostText();
            List<ImageDraftImpl> images = imageSelector.getImageInfos();
            // Nothing is posted when the text is blank and there are no images; only a toast is
            // shown.
            if (StringUtils.isBlank(text) && (images == null || images.size()==0)) {
                ToastUtils.showMessage(activity,
                        "评论内容不能为空");
                NBSEventTraceEngine.onClickEventExit();
            } else {
                if (callback != null) {
                    // With a callback, the click goes on only when needsUserCheck() is true and
                    // the user is not blocked; otherwise it returns here before a draft is built.
                    if (!needsUserCheck() || needsUserCheck() && UserInfoLoadTask.isUserBlocked(zhiyueModel.getUser(), activity)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    inputView.setSendEnabled(true);
                    callback.onBeginReply();
                } else {
                    inputView.setSendEnabled(false);
                }
                // The draft copies the ids from currentReply now, so resetting currentReply at the
                // end of the click does not change the post that is under way.
                TextImageCommentDraft draft = new TextImageCommentDraft(
                        System.currentTimeMillis(), currentReply.articleId,
                        currentReply.articleItemId, currentReply.commentId,
                        text, images, UploadStat.UN_PROCESS, commentType);
                // A blocked user gets a toast and no task is started, but the reply is still reset
                // and the keyboard hidden below.
                if (!UserInfoLoadTask.isUserBlocked(zhiyueModel.getUser(), activity)) {
                    ZhiyueApplication zhiyueApplication = (ZhiyueApplication) activity
                            .getApplicationContext();
                    // 发表评论
                    if (callback == null) {
                        inputView.setSendEnabled(false);
                        replyToastView = activity
                                .findViewById(R.id.tv_afn_toast);
                    }
                    if (replyToastView != null) {
                        replyToastView.setVisibility(View.VISIBLE);
                    }
                    if (callback != null) {
                        pendingSubmitCount++;
                        if(pendingSubmitCount <= 3){
                            // The task receives this listener through SendCallback, which later
                            // decrements pendingSubmitCount.
                            new CommentPostTask(
                                    zhiyueModel,
                                    draft,
                                    activity,
                                    zhiyueApplication.getDraftService(),
                                    (NotificationManager) activity
                                            .getSystemService(Context.NOTIFICATION_SERVICE),
                                    false, true,
                                    zhiyueApplication.getCacheStore(),
                                    new SendCallback(this,draft)).execute();
                        }else{
                            pendingSubmitCount--;
                        }
                    } else {
                        // The callback-less path has no limit on pending posts; the send button,
                        // which was disabled above, is enabled again by SimpleSendCallback.
                        new CommentPostTask(
                                zhiyueModel,
                                draft,
                                activity,
                                zhiyueApplication.getDraftService(),
                                (NotificationManager) activity
                                        .getSystemService(Context.NOTIFICATION_SERVICE),
                                false, zhiyueApplication.getCacheStore(),
                                new SimpleSendCallback(this,draft)).execute();
                    }
                } else {
                    ToastUtils
                            .showMessageRes(activity, R.string.forum_comment_blocked_post_failed);
                }
                // Runs whether or not a task was started.
                currentReply = defaultReply;
                InputUtils.hideSoftInput(inputView.inputEdit, activity,
                        true);
                TraceUtils.endTracer("CommentInputViewV2Controller_beginReplyMeta");
                NBSEventTraceEngine.onClickEventExit();
            }
        }

    }
}
