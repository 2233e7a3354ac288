/*
 * Wires the comment input footer. The constructor finds the child views and sets up toggles for
 * the emoticon, voice and more panels, which showPanel keeps to at most one open, and a
 * hold-to-talk button that records voice clips. The class also keeps the reply target that senders
 * read through getArticleId and getCommentId; setReplyTarget changes it, and closeReply or
 * resetReplyState return it to "0". A static map shared by all instances holds unsent reply text
 * keyed by article and target, and the three-string setReplyTarget restores text from it.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.media.MediaRecorder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.storage.draft.ReplyDraft;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioUtils;
import com.dormevio.zhiyue.android.utils.emoticon.input.EmoticonGridFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论输入栏：文字、图片、表情面板和按住录音。rootView 为包含输入栏的 footer。
 * replyArticleId 存当前用户 id，replyUserId 存评论类型，articleItemId 为文章 id，replyTargetId 为回复的评论 id（"0" 为评论文章）
 */
public class CommentInputView {

    /** 录好的语音 */
    public interface VoiceCallback {
        /**
         * Receives the absolute path of the finished .amr file and its length in whole seconds, at
         * least 1.
         */
        void onVoiceRecorded(String filePath, long seconds);
    }

    public interface ForumTitleListener {
        /**
         * Receives the non-blank hint each time setReplyTarget(ReplyTarget) applies one.
         */
        void onTitleChanged(String title);
    }

    /** 回复对象：提示文字、文章、被回复的评论 */
    public static class ReplyTarget {
        public String hint;
        public String articleId;
        public String commentId;
        public String text;

        /**
         * A blank comment id is normalised to "0", so commentId is never blank afterwards;
         * create("Reply A:", "9", "", null) gives commentId "0".
         */
        public static ReplyTarget create(String hint, String articleId, String commentId, String text) {
            ReplyTarget target = new ReplyTarget();
            target.hint = hint;
            target.articleId = articleId;
            target.commentId = StringUtils.isBlank(commentId) ? "0" : commentId;
            target.text = text;
            return target;
        }
    }

    /** 输入框上方的“回复 xx：”提示 */
    public static class ReplyHeader {
        final EditText edit;

        ReplyHeader(EditText edit) {
            this.edit = edit;
        }

        public void setReplyText(String text) {
            // Blank text restores the default comment hint from resources rather than leaving the
            // hint empty.
            edit.setHint(StringUtils.isBlank(text) ? edit.getContext().getString(R.string.article_comment_hint) : text);
        }
    }

    /** 未发送的回复，按 文章_回复对象 保存，回到同一回复时取回 */
    static final Map<String, ReplyDraft> drafts = new HashMap<String, ReplyDraft>();

    public final View rootView;
    public final EditText inputEdit;
    final View inputBar;
    final View sendButton;
    public final View emojiPanel;
    public final View voicePanel;
    final View morePanel;
    public final ViewGroup imageLayout;
    public final View imageAddButton;
    public final View imageScrollView;
    public final TextView imageCountText;
    public View grabLayout;
    public final ReplyHeader replyHeader;
    /**
     * Created in the constructor and replaced by setReplyTarget, closeReply and
     * resetReplyState(true).
     */
    public ReplyTarget replyTarget;
    final View startVoiceLayout;
    final View cancelVoiceLayout;
    final View voicePostBg;
    final VoiceCallback voiceCallback;
    ForumTitleListener forumTitleListener;
    View.OnClickListener sendClickListener;

    public String replyArticleId;
    public String replyUserId;
    public String articleItemId;
    /**
     * This is "0" for the article itself after closeReply, after resetReplyState(true), or when
     * setReplyTarget receives a blank id; the constructor stores its argument as given.
     */
    public String replyTargetId;

    /**
     * Recording state spans touch events: it is set on down, read on move and up, and the recorder
     * is cleared on up or cancel.
     */
    MediaRecorder recorder;
    String recordFile;
    long recordStart;
    boolean recordCanceled;

    public CommentInputView(View rootView, String commentState, View startVoiceLayout, View cancelVoiceLayout,
                            View voicePostBg, VoiceCallback voiceCallback, String userId, String articleId,
                            String replyTargetId, String commentType) {
        this.rootView = rootView;
        this.startVoiceLayout = startVoiceLayout;
        this.cancelVoiceLayout = cancelVoiceLayout;
        this.voicePostBg = voicePostBg;
        this.voiceCallback = voiceCallback;
        this.replyArticleId = userId;
        this.articleItemId = articleId;
        this.replyTargetId = replyTargetId;
        this.replyUserId = commentType;
        // findViewById returns null for an id the layout lacks, and the casts and later calls on
        // that view then fail.
        inputEdit = (EditText) rootView.findViewById(R.id.text);
        inputBar = rootView.findViewById(R.id.comment_input_bar);
        sendButton = rootView.findViewById(R.id.post_comment);
        emojiPanel = rootView.findViewById(R.id.comment_emoticon_input_panel);
        voicePanel = rootView.findViewById(R.id.comment_voice);
        morePanel = rootView.findViewById(R.id.comment_more_input_panel);
        imageLayout = (ViewGroup) rootView.findViewById(R.id.post_img_holder);
        imageAddButton = rootView.findViewById(R.id.btn_add_image);
        imageScrollView = rootView.findViewById(R.id.scroll_post_img);
        imageCountText = (TextView) rootView.findViewById(R.id.cue_number);
        replyHeader = new ReplyHeader(inputEdit);
        // The starting target normalises a blank id to "0", while the replyTargetId field keeps
        // the raw value.
        replyTarget = ReplyTarget.create(null, articleId, replyTargetId, null);
        // A blank commentState leaves the edit box as inflated.
        if (StringUtils.isNotBlank(commentState)) {
            inputEdit.setText(commentState);
        }
        // Each toggle closes its panel if it is visible; otherwise it opens that panel and closes
        // the others.
        rootView.findViewById(R.id.btn_open_emoticon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(emojiPanel, emojiPanel.getVisibility() != View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.btn_switch_to_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(voicePanel, voicePanel.getVisibility() != View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.btn_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(morePanel, morePanel.getVisibility() != View.VISIBLE);
            }
        });
        // onRecordTouch returns true for down, move, up and cancel, so the record button keeps the
        // whole gesture.
        rootView.findViewById(R.id.btn_record).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRecordTouch(v, event);
            }
        });
    }

    Activity getActivity() {
        return (Activity) rootView.getContext();
    }

    /** 打开一个面板并收起其余面板与软键盘；show 为 false 时收起它 */
    final void showPanel(View panel, boolean show) {
        // All three panels and both icons are reset first, so calling with show false closes every
        // panel, not only the one passed.
        emojiPanel.setVisibility(View.GONE);
        voicePanel.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
        setIcon(R.id.ico_comment_emoji, R.drawable.comment_switch_emoji_unselect);
        setIcon(R.id.img_switch_voice, R.drawable.comment_switch_voice_unselect);
        if (!show) {
            return;
        }
        panel.setVisibility(View.VISIBLE);
        // Opening any panel also hides the soft keyboard.
        InputUtils.hideSoftInput(inputEdit, getActivity(), true);
        if (panel == emojiPanel) {
            setIcon(R.id.ico_comment_emoji, R.drawable.comment_switch_emoji_select);
            FragmentManager fm = ((FragmentActivity) getActivity()).getSupportFragmentManager();
            // The emoticon grid fragment is added only on the first open and found again by
            // container id afterwards, so repeated toggles do not stack fragments.
            if (fm.findFragmentById(R.id.comment_emoticon_input_panel) == null) {
                fm.beginTransaction().add(R.id.comment_emoticon_input_panel, new EmoticonGridFragment()).commit();
            }
        } else if (panel == voicePanel) {
            setIcon(R.id.img_switch_voice, R.drawable.comment_switch_voice_select);
        }
    }

    private void setIcon(int id, int res) {
        View icon = rootView.findViewById(id);
        // An id that is missing or is not an ImageView is skipped without error.
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageResource(res);
        }
    }

    /** 按住录音，上滑松开取消，松开后交给 voiceCallback */
    final boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new .amr file in the cache record directory, named by the
                // current time in milliseconds.
                File dir = ((ZhiyueApplication) getActivity().getApplication()).getCacheStore().getRecordDir();
                dir.mkdirs();
                recordFile = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
                recordCanceled = false;
                try {
                    recorder = AudioUtils.startRecording(recordFile, null);
                    recordStart = System.currentTimeMillis();
                    showRecordState(startVoiceLayout);
                } catch (Exception e) {
                    recorder = null;
                    ToastUtils.showToast(getActivity(), "录音失败");
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging above the button by more than its own height marks the clip as
                // cancelled: for a 120 px button, y -130 cancels and y -100 does not. Moving back
                // down clears the cancel.
                recordCanceled = event.getY() < -v.getHeight();
                showRecordState(recordCanceled ? cancelVoiceLayout : startVoiceLayout);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showRecordState(null);
                if (recorder == null) {
                    return true;
                }
                boolean stopped = AudioUtils.stopRecording(recorder);
                recorder = null;
                // The duration is truncated to whole seconds, so a 1.9 s press counts as 1 and a
                // 0.8 s press as 0.
                long seconds = (System.currentTimeMillis() - recordStart) / 1000;
                // The file is deleted when the clip was cancelled, when stopping fails, or when it
                // is under one second; the too-short toast shows only in the cases that were not
                // cancelled.
                if (recordCanceled || !stopped || seconds < 1) {
                    new File(recordFile).delete();
                    if (!recordCanceled) {
                        ToastUtils.showToast(getActivity(), "录音时间太短");
                    }
                } else if (voiceCallback != null) {
                    // The kept file's path and length go to voiceCallback; without a callback the
                    // clip stays on disk.
                    voiceCallback.onVoiceRecorded(recordFile, seconds);
                }
                return true;
            default:
                return false;
        }
    }

    private void showRecordState(View layout) {
        // null hides both layouts and the background; either layout shows only itself plus the
        // background.
        startVoiceLayout.setVisibility(layout == startVoiceLayout ? View.VISIBLE : View.INVISIBLE);
        cancelVoiceLayout.setVisibility(layout == cancelVoiceLayout ? View.VISIBLE : View.INVISIBLE);
        if (voicePostBg != null) {
            voicePostBg.setVisibility(layout != null ? View.VISIBLE : View.GONE);
        }
    }

    public void setSendClickListener(View.OnClickListener listener) {
        // Stored so that attachInputView can reuse the same listener on other buttons.
        sendClickListener = listener;
        sendButton.setOnClickListener(listener);
    }

    /** 另一个发送按钮（抢楼按钮）也发送输入内容 */
    public void attachInputView(View view) {
        // Has an effect only after setSendClickListener; called before that, the extra view gets
        // no listener.
        if (sendClickListener != null) {
            view.setOnClickListener(sendClickListener);
        }
    }

    public void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    /** true 为文字输入：收起语音面板 */
    public void setInputMode(boolean textMode) {
        if (textMode) {
            // Text mode hides only the voice panel; the emoticon and more panels keep their state.
            voicePanel.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
        } else {
            // Voice mode goes through showPanel, which closes the other panels and hides the
            // keyboard.
            showPanel(voicePanel, true);
        }
    }

    /** 不能切换时隐藏语音、图片按钮，只能输入文字 */
    public void setSwitchMode(boolean canSwitchMode) {
        int v = canSwitchMode ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.btn_switch_to_voice).setVisibility(v);
        rootView.findViewById(R.id.btn_select_photo).setVisibility(v);
    }

    /** 发送成功后清空并回到评论文章 */
    public void reset() {
        resetReplyState(true);
    }

    /** false 时收起输入栏 */
    public void setActive(boolean active) {
        setExpanded(active);
    }

    public void setVisible(boolean visible) {
        // Hides only the input bar; the panels keep their own visibility.
        inputBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 展开时输入框取得焦点并弹出软键盘，收起时关闭面板和软键盘 */
    public void setExpanded(boolean expanded) {
        // Expanding leaves any open panel as it is; collapsing closes all three panels through
        // showPanel.
        if (expanded) {
            inputEdit.requestFocus();
            InputUtils.setKeyboardShown(inputEdit, getActivity(), true);
        } else {
            showPanel(emojiPanel, false);
            InputUtils.hideSoftInput(inputEdit, getActivity(), true);
        }
    }

    public void setInputText(String text) {
        inputEdit.setText(text);
        // The cursor moves to the end of the text; null text skips the selection step.
        if (text != null) {
            inputEdit.setSelection(text.length());
        }
    }

    public String getPostText() {
        // Trimmed, so input made only of whitespace reads as empty.
        return inputEdit.getText().toString().trim();
    }

    public void clearInput() {
        inputEdit.setText("");
    }

    public void insertText(CharSequence text) {
        // A negative selection start, as when there is no cursor, is clamped to 0 so the text goes
        // at the front.
        int start = Math.max(inputEdit.getSelectionStart(), 0);
        inputEdit.getText().insert(start, text);
    }

    public void backspace() {
        inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void setForumTitleListener(ForumTitleListener listener) {
        forumTitleListener = listener;
    }

    public void setReplyTargetId(String commentId) {
        replyTargetId = commentId;
    }

    /** 指向文章 articleId 的评论 commentId；有保存的同一回复草稿时取回文字 */
    public void setReplyTarget(String userId, String articleId, String commentId) {
        replyArticleId = userId;
        articleItemId = articleId;
        // A blank id becomes "0"; the new replyTarget keeps the current hint but drops any preset
        // text.
        replyTargetId = StringUtils.isBlank(commentId) ? "0" : commentId;
        replyTarget = ReplyTarget.create(replyTarget.hint, articleId, replyTargetId, null);
        ReplyDraft draft;
        // The draft is removed from the shared map whether or not it is used, and it fills the box
        // only when the box is empty.
        synchronized (drafts) {
            // The key is articleId + "_" + targetId, such as "88_0" for the article itself and
            // "88_301" for comment 301.
            draft = drafts.remove(articleId + "_" + replyTargetId);
        }
        if (draft != null && StringUtils.isBlank(getPostText())) {
            setInputText(draft.getText());
        }
    }

    public void setReplyTarget(ReplyTarget target) {
        // Unlike the three-string overload, this applies the hint, any preset text and the title
        // listener, always expands, and never reads the drafts; a blank articleId keeps the old
        // articleItemId.
        replyTarget = target;
        replyTargetId = target.commentId;
        if (StringUtils.isNotBlank(target.articleId)) {
            articleItemId = target.articleId;
        }
        replyHeader.setReplyText(target.hint);
        if (StringUtils.isNotBlank(target.text)) {
            setInputText(target.text);
        }
        if (forumTitleListener != null && StringUtils.isNotBlank(target.hint)) {
            forumTitleListener.onTitleChanged(target.hint);
        }
        setExpanded(true);
    }

    public String getArticleId() {
        return articleItemId;
    }

    public String getCommentId() {
        return replyTargetId;
    }

    /** 丢掉文章 articleId 的全部草稿 */
    public static void removeDrafts(String articleId) {
        synchronized (drafts) {
            // Matching is on the "articleId_" prefix, so removing article "8" leaves the drafts of
            // article "88" alone.
            drafts.keySet().removeIf(key -> key.startsWith(articleId + "_"));
        }
    }

    public void addCommentDraft(ReplyDraft draft) {
        // Blank drafts are ignored; a second draft for the same article and target replaces the
        // first.
        if (draft != null && StringUtils.isNotBlank(draft.getText())) {
            synchronized (drafts) {
                drafts.put(draft.getArticleId() + "_" + draft.getTargetId(), draft);
            }
        }
    }

    /** 退出回复：清空文字（已存草稿），提示回到评论文章 */
    public void closeReply() {
        // Matches resetReplyState(true) step for step.
        clearInput();
        replyHeader.setReplyText(null);
        replyTargetId = "0";
        replyTarget = ReplyTarget.create(null, articleItemId, "0", null);
    }

    /** 发送成功或取消回复后回到评论文章 */
    public void resetReplyState(boolean clear) {
        // With clear false nothing changes.
        if (clear) {
            clearInput();
            replyHeader.setReplyText(null);
            replyTargetId = "0";
            // The new target keeps articleItemId, so the article stays the same while the comment
            // id returns to "0".
            replyTarget = ReplyTarget.create(null, articleItemId, "0", null);
        }
    }
}
