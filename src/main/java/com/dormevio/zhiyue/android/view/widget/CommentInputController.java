/*
 * Wires a CuttInputView into a comment bar and turns its input into drafts posted through
 * DraftPostTask. The constructor binds every control, registers a global-layout listener on the
 * decor view and sets postAudio as the default audio handler. Call setCommentTarget before
 * posting, because both post paths read their ids from commentTarget. The emoticon, voice and
 * image panels are mutually exclusive: each toggle first hides all three, then shows its own, and
 * showing any panel hides the keyboard. Image picks come back only through onActivityResult, which
 * the hosting activity has to forward.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.DimenUtil;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioUtils;
import com.dormevio.zhiyue.android.view.activity.ImageSelectHelper;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;
import com.dormevio.zhiyue.android.view.async.UserInfoChecker;

import java.io.File;
import java.io.IOException;

/**
 * Drives a CuttInputView as a comment bar: text with images (album or camera), hold-to-record
 * voice comments (slide up to cancel) and the emoticon panel. Comments go to commentTarget.
 */
public class CommentInputController {

    /**
     * Request codes handed to the image picker and checked in onActivityResult; results with any
     * other code are ignored there.
     */
    static final int REQUEST_ALBUM = 0x71;
    static final int REQUEST_CAMERA = 0x72;

    interface KeyboardCallback {
        void onVisibilityChanged(boolean visible, int heightDiff, int visibleHeight);
    }

    public interface MoreActionListener {
        void onMoreClick();
    }

    public interface InputTextListener {
        void setInputText(String text);
    }

    public interface ResultListener {
        void onResult(ActionMessage message, boolean success);
    }

    public interface AudioSubmitListener {
        void onSubmit(String filePath, long duration, String text);
    }

    public interface CommentsListener {
        void onRefreshComments(String articleId, String articleItemId, String commentType);
    }

    /**
     * commentId starts as "0", and setCommentTarget maps a blank id back to "0", so drafts get "0"
     * rather than a blank comment id. articleId and articleItemId stay null until set.
     */
    static class CommentTarget {
        String articleId;
        String articleItemId;
        String commentId = "0";
    }

    final Activity activity;
    final CuttInputView inputView;
    final ZhiyueModel zhiyueModel;
    final boolean finishAfterUpload;
    final ImageSelectHelper imageList;
    final CommentTarget commentTarget = new CommentTarget();
    /**
     * The no-argument Handler is bound to the thread that builds the controller; both the click
     * debounce and the record ticks run on it.
     */
    final Handler handler = new Handler();
    /**
     * 60 dp converted to pixels once at construction; at density 2 that is 120 px.
     */
    final float slideThreshold;
    String commentType = "0";
    /**
     * clickLocked blocks a second postComment until ClickDebounceReset runs one second later.
     * lastClickTime is also the draft's first argument.
     */
    boolean clickLocked;
    long lastClickTime;
    boolean keyboardShown;
    int pendingUploadCount;
    /** after a post: 1 hide (or finish), 2 close the input, 3 keep it */
    int showType = 2;
    float touchStartY;
    View loadingView;
    View lastAttachButton;
    MoreActionListener moreActionListener;
    InputTextListener inputTextListener;
    ResultListener resultListener;
    AudioSubmitListener audioSubmitListener;
    CommentsListener commentsListener;

    public CommentInputController(Activity activity, CuttInputView inputView, boolean finishAfterUpload,
                                  KeyboardCallback keyboardCallback) {
        this.activity = activity;
        this.inputView = inputView;
        this.finishAfterUpload = finishAfterUpload;
        this.zhiyueModel = ((ZhiyueApplication) activity.getApplication()).getModel();
        this.slideThreshold = DimenUtil.dp2px(activity, 60);
        inputView.initView(activity, CuttInputView.INPUT_TYPE_NORMAL);
        imageList = new ImageSelectHelper(activity, inputView.postImageHolder, new CuttInputCountListener(this, inputView));
        // Default audio handler: a finished recording is posted straight away as an audio comment.
        audioSubmitListener = new AudioSubmitListener() {
            @Override
            public void onSubmit(String filePath, long duration, String text) {
                postAudio(filePath, duration, text);
            }
        };
        bindViews();
        View root = activity.getWindow().getDecorView();
        // Keyboard visibility is tracked through layout passes of the whole window, and the given
        // callback is handed to that listener.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root, keyboardCallback));
    }

    private void bindViews() {
        inputView.commentEdit.setOnEditorActionListener(new CommentEditorActionListener(this));
        inputView.commentEdit.setOnFocusChangeListener(new InputFocusListener(this));
        inputView.commentEdit.setOnTouchListener(new InputTouchFocusListener(this));
        inputView.selectPhotoButton.setOnClickListener(new InputActionClickListener(this));
        inputView.cueNumberButton.setOnClickListener(new ClickActionListener(this));
        inputView.takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped button is remembered so onActivityResult can replay it after a
                // successful photo.
                lastAttachButton = v;
                imageList.takePhoto(REQUEST_CAMERA);
            }
        });
        inputView.postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
        inputView.emoticonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before hidePanels; read afterwards, the panel would always
                // look hidden and a second tap could never close it.
                boolean show = inputView.emoticonPanel.getVisibility() != View.VISIBLE;
                hidePanels();
                showPanel(inputView.emoticonPanel, inputView.emojiIcon, show);
            }
        });
        inputView.voiceSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = inputView.voiceLayout.getVisibility() != View.VISIBLE;
                hidePanels();
                showPanel(inputView.voiceLayout, inputView.voiceSwitchIcon, show);
            }
        });
        // One animation instance is loaded per controller and shared with the record listener;
        // resetRecordState later resets that same instance.
        Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.widgets_slide_up);
        inputView.recordButton.setOnTouchListener(new VoiceRecordTouchListener(this,
                ((ZhiyueApplication) activity.getApplication()).getCacheStore(), slideUp));
    }

    public void setCommentTarget(String articleId, String articleItemId, String commentId, String commentType) {
        commentTarget.articleId = articleId;
        commentTarget.articleItemId = articleItemId;
        commentTarget.commentId = StringUtils.isNotBlank(commentId) ? commentId : "0";
        // commentType is stored as given, without the blank-to-"0" mapping applied to commentId.
        this.commentType = commentType;
    }

    public void setCommentsListener(CommentsListener listener) {
        this.commentsListener = listener;
    }

    /** Anonymous users are sent to sign in first. */
    boolean canComment() {
        if (zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.start(activity);
            return false;
        }
        return true;
    }

    private void hidePanels() {
        showPanel(inputView.emoticonPanel, inputView.emojiIcon, false);
        showPanel(inputView.voiceLayout, inputView.voiceSwitchIcon, false);
        showPanel(inputView.morePanel, inputView.albumIcon, false);
    }

    /**
     * Only showing a panel hides the keyboard; hiding one leaves the keyboard as it is.
     */
    private void showPanel(View panel, View icon, boolean show) {
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
        icon.setSelected(show);
        if (show) {
            InputUtils.setKeyboardShown(inputView.commentEdit, activity, false);
        }
    }

    /**
     * Closes the emoticon and voice panels but leaves the image panel as it is.
     */
    final void focusCommentEdit() {
        showPanel(inputView.emoticonPanel, inputView.emojiIcon, false);
        showPanel(inputView.voiceLayout, inputView.voiceSwitchIcon, false);
    }

    /** Shows or hides the picked images; with none picked yet it opens the album. */
    final void toggleExtraPanel() {
        boolean show = inputView.morePanel.getVisibility() != View.VISIBLE;
        hidePanels();
        // On the first tap with no images, the album opens instead of an empty panel. Once images
        // are picked, taps alternate between showing and hiding the panel.
        if (show && imageList.getImageInfos().isEmpty()) {
            lastAttachButton = inputView.selectPhotoButton;
            imageList.selectImages(REQUEST_ALBUM);
        } else {
            showPanel(inputView.morePanel, inputView.albumIcon, show);
        }
    }

    final void sendImages() {
        showPanel(inputView.morePanel, inputView.albumIcon, true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAMERA) {
            imageList.onActivityResult(requestCode, resultCode, data);
            // A cancelled pick still goes to imageList but replays nothing. Only RESULT_OK with a
            // remembered button triggers the attach click.
            if (resultCode == Activity.RESULT_OK && lastAttachButton != null) {
                new ImageAttachClickListener(this, inputView, activity).onAttachClick(lastAttachButton);
            }
        }
    }

    /** Posts the text and the picked images to the comment target. */
    final void postComment() {
        // The lock check comes first, so a double tap does nothing. canComment may open the
        // sign-in screen, and a true result from the user-info check also aborts.
        if (clickLocked || !canComment() || UserInfoChecker.checkUserInfo(zhiyueModel.getUser(), activity)) {
            return;
        }
        String text = inputView.commentEdit.getText().toString().trim();
        // Blank text is allowed when at least one image is picked. Text is trimmed first, so
        // spaces alone count as blank.
        if (StringUtils.isBlank(text) && imageList.getImageInfos().isEmpty()) {
            ToastUtils.showToast(activity, "评论内容不能为空");
            return;
        }
        clickLocked = true;
        lastClickTime = System.currentTimeMillis();
        // The lock is lifted after 1000 ms whether or not the upload has finished. Input stays
        // disabled separately until setInputEnabled(true) is called.
        handler.postDelayed(new ClickDebounceReset(this), 1000);
        TextImageCommentDraft draft = new TextImageCommentDraft(lastClickTime, commentTarget.articleId,
                commentTarget.articleItemId, commentTarget.commentId, text, imageList.getImageInfos(),
                UploadStat.UN_PROCESS, commentType);
        setInputEnabled(false);
        // loadingView is optional; when it is null the post goes on without a spinner.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        post(draft, new TextCommentUploadCallback(new ImageCommentHolder(), draft));
    }

    final void postAudio(String filePath, long duration, String text) {
        // The duration is sent as text, so 12 becomes "12". The draft takes the article id and
        // comment id but no article item id.
        AudioCommentDraft draft = new AudioCommentDraft(System.currentTimeMillis(), commentTarget.articleId,
                commentTarget.commentId, text, filePath, String.valueOf(duration), UploadStat.UN_PROCESS, commentType);
        post(draft, new AudioCommentUploadCallback(new AudioCommentHolder(), draft));
    }

    private void post(Draft draft, DraftPostTask.DraftPostCallback callback) {
        ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
        // Each call builds and starts a fresh DraftPostTask, so two posts run as two separate
        // tasks.
        new DraftPostTask(zhiyueModel, draft, activity, app.getDraftService(),
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE), false,
                app.getCacheStore(), callback).execute();
    }

    final void onUploadFinished(boolean success) {
        ToastUtils.showToast(activity, success ? "评论成功" : "评论失败");
    }

    String getCommentType() {
        return commentType;
    }

    String getArticleId() {
        return commentTarget.articleId;
    }

    String getArticleItemId() {
        return commentTarget.articleItemId;
    }

    final void refreshComments(String articleId, String articleItemId, String commentType) {
        // Does nothing until a listener is set through setCommentsListener.
        if (commentsListener != null) {
            commentsListener.onRefreshComments(articleId, articleItemId, commentType);
        }
    }

    final void setInputEnabled(boolean enabled) {
        // Only the post button and the edit box are toggled; the attach, emoticon and voice
        // buttons stay usable.
        inputView.postButton.setEnabled(enabled);
        inputView.commentEdit.setEnabled(enabled);
    }

    final void finishAfterSend() {
        activity.finish();
    }

    public void setVisible(boolean visible) {
        inputView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void closeInput() {
        hidePanels();
        InputUtils.setKeyboardShown(inputView.commentEdit, activity, false);
        inputView.commentEdit.clearFocus();
    }

    public void setText(String text) {
        inputView.commentEdit.setText(text);
    }

    /** Shows the seconds recorded and schedules the next tick. */
    final void startRecordTick(int seconds, RecordTask task) {
        // Example: 5 gives the label 5" on both the hold layout and the cancel layout. The next
        // tick is queued one second later on the shared handler.
        String text = seconds + "\"";
        inputView.recordStartSeconds.setText(text);
        inputView.recordCancelSeconds.setText(text);
        handler.postDelayed(new RecordTickTask(this, task, seconds), 1000);
    }

    final void onRecordError(RecordTask task, String error) {
        ToastUtils.showToast(activity, error);
        // The recorder is released before the layouts are hidden. Both layouts go INVISIBLE rather
        // than GONE, so they keep their space.
        task.release();
        inputView.startRecordLayout.setVisibility(View.INVISIBLE);
        inputView.cancelRecordLayout.setVisibility(View.INVISIBLE);
    }

    final void resetRecordState(SystemManagers recorder, Animation slideAnimation) {
        // The animation is both cleared from the view and reset, and both labels are emptied, so
        // the next hold starts from a blank state.
        inputView.startRecordLayout.clearAnimation();
        slideAnimation.reset();
        inputView.recordStartSeconds.setText("");
        inputView.recordCancelSeconds.setText("");
    }

    /** One hold of the record button: records into the record folder until released. */
    class RecordTask {
        final CommentInputController owner = CommentInputController.this;
        final File recordDir;
        String mFileName;
        MediaRecorder recorder;
        long startTime;

        RecordTask(File recordDir) {
            this.recordDir = recordDir;
        }

        void startRecording() {
            // Each hold writes a new file named from the current time in milliseconds plus ".amr",
            // so holds started in different milliseconds never share a file.
            mFileName = new File(recordDir, System.currentTimeMillis() + ".amr").getAbsolutePath();
            try {
                recorder = AudioUtils.startRecording(mFileName, new AudioRecordCallback(this, owner));
                // startTime is set only after the recorder starts. If starting throws, recorder
                // stays null and isStop reports true.
                startTime = System.currentTimeMillis();
            } catch (IOException e) {
                // onRecordError calls release, which finds no recorder here, and hides both record
                // layouts.
                onRecordError(this, "录音失败");
            }
        }

        boolean isStop() {
            return recorder == null;
        }

        /** in seconds */
        long getDuration() {
            // Whole seconds, rounded down: 2.9 s gives 2.
            return (System.currentTimeMillis() - startTime) / 1000;
        }

        void release() {
            if (recorder != null) {
                AudioUtils.stopRecording(recorder);
                // Clearing the reference makes a second release do nothing and makes isStop return
                // true.
                recorder = null;
            }
        }

        String getFilePath() {
            return mFileName;
        }
    }

    /**
     * Holds a reference to this controller; postAudio makes a new one for each post and hands it
     * to the upload callback.
     */
    class AudioCommentHolder {
        final CommentInputController owner = CommentInputController.this;
    }

    /**
     * Holds a reference to this controller; postComment makes a new one for each post and hands it
     * to the upload callback.
     */
    class ImageCommentHolder {
        final CommentInputController owner = CommentInputController.this;
    }
}
