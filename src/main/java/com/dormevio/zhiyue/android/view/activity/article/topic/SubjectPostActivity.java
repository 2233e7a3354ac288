/*
 * Lets the user write a topic post with a title and content for one clip id. The caller starts it
 * for a result; a prefilled topic name becomes "#name#" in the title field. The send button checks
 * the content, disables itself and runs PostArticleTask, which calls back publishArticle to post
 * and onPublishResult to report. On success the activity returns RESULT_OK and closes; on failure
 * the button is enabled again and the server's message, or a generic one, is shown.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.PostArticleTask;

/**
 * 发话题：标题与内容发到话题栏目，成功后以 RESULT_OK 返回
 */
public class SubjectPostActivity extends ZhiyueActivity implements PostArticleTask.DraftPostCallback {

    static final String EXTRA_CLIP_ID = "CLIP_ID";
    static final String EXTRA_TITLE = "TITLE";

    String clipId;
    EditText titleEdit;
    EditText contentEdit;
    View sendButton;

    /** subjectTitle 为预填的话题名；finish 为真时调用方随后关闭 */
    public static void start(Activity activity, String subjectId, String subjectTitle, String clipId, boolean isTopic,
                             int requestCode, boolean finish) {
        // Starting for a result under requestCode lets the caller's onActivityResult see RESULT_OK
        // after a successful post.
        activity.startActivityForResult(new Intent(activity, SubjectPostActivity.class).putExtra(EXTRA_CLIP_ID, clipId)
                .putExtra(EXTRA_TITLE, subjectTitle), requestCode);
    }

    public static void startForResult(Activity activity, String clipId, String ptag, int requestCode) {
        // A shortcut with no prefilled title.
        start(activity, null, null, clipId, true, requestCode, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_post);
        // This clip id decides where publishArticle posts.
        clipId = getIntent().getStringExtra(EXTRA_CLIP_ID);
        titleEdit = (EditText) findViewById(R.id.et_subject_title);
        contentEdit = (EditText) findViewById(R.id.et_subject_content);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A blank or missing title leaves the field empty; a name "Travel" appears as "#Travel#".
        if (StringUtils.isNotBlank(title)) {
            titleEdit.setText("#" + title + "#");
        }
        findViewById(R.id.btn_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendButton = findViewById(R.id.btn_subject_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content is required; the title is not checked.
                if (StringUtils.isBlank(contentEdit.getText().toString())) {
                    ToastUtils.showToast(SubjectPostActivity.this, R.string.topic_post_empty);
                    return;
                }
                // Disabled until onPublishResult so further taps cannot start another post while
                // this one runs.
                sendButton.setEnabled(false);
                new PostArticleTask(SubjectPostActivity.this).execute();
            }
        });
    }

    @Override
    public ActionMessage publishArticle() throws Exception {
        // Both fields are trimmed before posting, the clip id from the intent picks the
        // destination, and every other argument is fixed.
        return ZhiyueApi.getInstance().postArticle(contentEdit.getText().toString().trim(), null, "0",
                titleEdit.getText().toString().trim(), null, null, clipId, null, 0, null, null, null, null, null);
    }

    @Override
    public void onPublishResult(boolean success, ActionMessage message) {
        // Re-enabled on both outcomes, so a failed post can be sent again.
        sendButton.setEnabled(true);
        if (success) {
            ToastUtils.showToast(this, R.string.topic_post_done);
            setResult(RESULT_OK);
            finish();
        } else {
            // Falls back to the generic failure text when there is no message object or it has no
            // text.
            ToastUtils.showToast(this, message != null && message.getMessage() != null ? message.getMessage()
                    : getString(R.string.action_fail));
        }
    }
}
