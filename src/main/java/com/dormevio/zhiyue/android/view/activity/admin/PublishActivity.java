/*
 * Screen for publishing a draft into a column. It is started with the draft as JSON and a "post"
 * flag that tells which draft class to parse. restoreState builds the form, parses the draft (any
 * parse failure gives an empty ArticleDraft), fills the fields, selects the draft's column and
 * starts location updates. onSaveDraft copies the form back into the draft and PostMeta. publish
 * validates, saves, requires a column, starts a PostArticleTask and leaves without waiting for it.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.ArticlePostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.service.draft.ArticlePostDraftUploader;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandler;
import com.dormevio.zhiyue.android.view.task.PostArticleTask;

/**
 * Publishing an article into a column: a new article (ArticleDraft, with pictures) or a community
 * contribution (ArticlePostDraft). The column, its tag, a note and the location are chosen here;
 * the article is sent in the background while the screen closes.
 */
public class PublishActivity extends BaseTougaoActivity {

    /** Where the article goes: column, note and location. */
    static class PostMeta {
        /**
         * The column chosen in the spinner, copied in onSaveDraft; null blocks publish.
         */
        String clipId;
        String note;
        String loc;

        String getClipId() {
            return clipId;
        }

        String getNote() {
            return note;
        }

        void setLoc(String loc) {
            this.loc = loc;
        }
    }

    ZhiyueModel zhiyueModel;
    final PostMeta postMeta = new PostMeta();
    /**
     * Always either an ArticleDraft or an ArticlePostDraft; every else branch below casts to
     * ArticlePostDraft.
     */
    Draft articleDraft;
    ClipChooser clipSelector;
    TagChooser tagSelector;
    /**
     * The incoming draft's column, selected in the spinner once the spinner is built.
     */
    String initialClipId;
    String initialTagId;
    EditText noteEdit;
    TextView locationText;
    ImageView locationFlag;
    /**
     * Started in restoreState and stopped in onDestroy.
     */
    PostLocation location;

    static void start(Context context, Draft draft) throws ApiJsonException {
        // The draft crosses as JSON; the boolean tells restoreState whether to parse it as an
        // ArticlePostDraft.
        Intent intent = new Intent(context, PublishActivity.class)
                .putExtra(IntentExtras.DRAFT, JsonUtils.ImageDraftJson.toJson(draft))
                .putExtra("post", draft instanceof ArticlePostDraft);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Result 1 of signing in opens a new article, 2 says that signing in is required. */
    public static void handleAccessResult(Activity activity, int resultCode, NavigationHandler navigation) {
        // Any other result code does nothing.
        if (resultCode == 1)
            navigation.openNewArticle();
        else if (resultCode == 2)
            ToastUtils.show(activity, "必须登录才允许进入");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        setContentView(R.layout.post_publish);
        initHeader(false);
        zhiyueModel = app.getModel();
        titleEdit = (EditText) findViewById(R.id.post_title);
        bodyEdit = (EditText) findViewById(R.id.post_content);
        noteEdit = (EditText) findViewById(R.id.post_note);
        imageGridView = (GridView) findViewById(R.id.grid_post_img);
        locationText = (TextView) findViewById(R.id.text_location);
        locationFlag = (ImageView) findViewById(R.id.ico_loc);
        String json = IntentExtras.getDraftJson(getIntent());
        try {
            // Any exception from parsing, including one caused by a missing extra, lands in the
            // catch below.
            articleDraft = getIntent().getBooleanExtra("post", false) ? JsonUtils.parse(json, ArticlePostDraft.class)
                    : JsonUtils.parse(json, ArticleDraft.class);
        } catch (Exception e) {
            // Fallback: an empty, unprocessed ArticleDraft stamped with the current time, so the
            // form opens blank.
            articleDraft = new ArticleDraft(System.currentTimeMillis(), "", "", UploadStat.UN_PROCESS);
        }
        if (articleDraft instanceof ArticleDraft) {
            ArticleDraft d = (ArticleDraft) articleDraft;
            initialClipId = d.getClipId();
            initialTagId = d.getTagId();
            titleEdit.setText(d.getTitle());
            // Only an ArticleDraft's pictures go into the image grid; a contribution hides the
            // grid instead.
            imageSelector.setImageInfos(d.getImages());
        } else {
            ArticlePostDraft d = (ArticlePostDraft) articleDraft;
            initialClipId = d.getClipId();
            initialTagId = d.getTagId();
            titleEdit.setText(d.getTitle());
            imageGridView.setVisibility(android.view.View.GONE);
        }
        bodyEdit.setText(articleDraft.getPostText());
        Spinner clipSpinner = (Spinner) findViewById(R.id.spinner_clip);
        clipSelector = new ClipChooser(clipSpinner, zhiyueModel.getAppClips());
        tagSelector = new TagChooser((Spinner) findViewById(R.id.spinner_tag));
        clipSpinner.setOnItemSelectedListener(new ClipSelectedListener(this));
        // The listener is attached first, so it is already in place when the draft's column is
        // selected.
        clipSelector.select(initialClipId);
        // Subscribes at once; the subscription lasts until onDestroy.
        location = new PostLocation(this, new LocationCallback2(this));
    }

    @Override
    protected void onSaveDraft() {
        // The text applies to both draft kinds. Title and images are set per kind through each
        // class's own setters.
        articleDraft.setPostText(bodyEdit.getText().toString());
        if (articleDraft instanceof ArticleDraft) {
            ((ArticleDraft) articleDraft).setTitle(titleEdit.getText().toString());
            ((ArticleDraft) articleDraft).setImages(imageSelector.getImageInfos());
        } else {
            ((ArticlePostDraft) articleDraft).setTitle(titleEdit.getText().toString());
        }
        // Read by publish, which refuses to send without a column.
        postMeta.clipId = clipSelector.getClipId();
        postMeta.note = noteEdit.getText().toString();
    }

    @Override
    protected void publish() {
        if (!validateInput())
            return;
        // Saving first makes postMeta.clipId reflect the current spinner choice before it is
        // checked.
        onSaveDraft();
        if (postMeta.clipId == null) {
            showToast("请选择栏目");
            return;
        }
        // A new article goes through ArticlePublishCallback; a contribution is rebuilt below.
        if (articleDraft instanceof ArticleDraft) {
            new PostArticleTask(new ArticlePublishCallback(this, (ArticleDraft) articleDraft)).execute();
        } else {
            final ArticlePostDraft d = (ArticlePostDraft) articleDraft;
            // A fresh draft marked UPLOADING, carrying the chosen column and the current title.
            // Post time, text, contribution id and images come from the saved draft.
            final ArticlePostDraft post = new ArticlePostDraft(d.getPostTime(), d.getPostText(),
                    titleEdit.getText().toString(), postMeta.clipId, d.getContribId(), d.getImages(), UploadStat.UPLOADING);
            new PostArticleTask(new PostArticleTask.DraftPostCallback() {
                @Override
                public ActionMessage publishArticle() {
                    return (ActionMessage) new ArticlePostDraftUploader(zhiyueModel).submit(post);
                }

                @Override
                public void onPublishResult(boolean success, ActionMessage message) {
                    // Uses the application context, which outlives this screen; back() below may
                    // already have closed the screen.
                    ToastUtils.show(getApplicationContext(), success ? "发布成功" : "发布失败");
                }
            }).execute();
        }
        // Leaves at once without waiting for the task; only the callbacks report the outcome.
        back();
    }

    @Override
    protected void onBackClick() {
        back();
    }

    @Override
    protected void saveDraftAndExit() {
        // Writes the form into the draft before the draft service stores it.
        onSaveDraft();
        app.getDraftService().saveDraft(articleDraft);
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // location is set in restoreState, so this relies on restoreState having run.
        location.stop();
    }
}
