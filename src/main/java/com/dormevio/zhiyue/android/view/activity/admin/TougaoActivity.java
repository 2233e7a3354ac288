/*
 * Contribution screen for a column post. restoreState() builds the draft from the intent extra, or
 * a fresh one when the extra is missing or cannot be parsed. It binds the column and tag spinners
 * and fills the views from the draft. When the draft carries an item id, it loads that article for
 * editing. onSaveDraft() copies the views back into tougaoDraft. Publishing, saving to the draft
 * box and going back all call it first. Every exit goes through goBack(), which stops the location
 * lookup before leaving.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.parser.JsonMapParser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.fixnav.more.MoreController;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandler;
import com.dormevio.zhiyue.android.view.task.ArticleEditLoader;
import com.dormevio.zhiyue.android.view.task.PostArticleTask;

/**
 * Contribution screen: the member chooses the column and its tag, writes title and text, adds
 * pictures, contact and location. With an item id in the draft it edits that article. A post is
 * sent in the background while the screen closes with result 1.
 */
public class TougaoActivity extends BaseTougaoActivity {
    ZhiyueApplication zhiyueApplication;
    ZhiyueModel zhiyueModel;
    TougaoDraft tougaoDraft;
    /**
     * Holds whatever the inherited imageSelector refers to when this activity is built; the images
     * read and written here go through that object.
     */
    final TougaoImageGrid imageGrid = imageSelector;
    ClipChooser clip;
    TagChooser clipView;
    String selectedClipId;
    /**
     * Holds the tag id extra from the intent.
     */
    String pendingClip;
    /**
     * Starts as the column id from the intent. onSaveDraft() replaces it whenever a column is
     * chosen in the spinner.
     */
    String channelId;
    TextView tagNameText;
    TextView tagValueText;
    TextView locationText;
    ImageView locationIcon;
    PostLocation location;

    /**
     * Draft, column and tag travel as extras; the draft is turned into JSON first, which can throw
     * ApiJsonException.
     */
    static void open(Context context, TougaoDraft draft, String clipId, String tagId) throws ApiJsonException {
        Intent intent = new Intent(context, TougaoActivity.class)
                .putExtra(IntentExtras.DRAFT, ImageDraftJson.toJson(draft))
                .putExtra(IntentExtras.CLIP_ID, clipId).putExtra(IntentExtras.TAG_ID, tagId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** After signing in (result 1) the screen opens; the More page then shows the new state. */
    public static void start(Activity activity, int resultCode, MoreController more) {
        if (handleResult(activity, resultCode, null) && more != null)
            more.refresh();
    }

    /** Result 1 of signing in opens the screen, 2 says that signing in is required. */
    public static boolean handleResult(Activity activity, int resultCode, NavigationHandler navigation) {
        if (resultCode == 1) {
            // The screen is opened with request code 4, so the caller's onActivityResult sees 4
            // when it closes.
            activity.startActivityForResult(new Intent(activity, TougaoActivity.class), 4);
            return true;
        }
        if (resultCode == 2)
            ToastUtils.show(activity, "必须登录才允许进入");
        return false;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The layout must be set before any findViewById below, and every view must be found
        // before fillViews() uses it.
        setContentView(R.layout.post_tougao);
        initHeader(false);
        zhiyueApplication = ZhiyueApplication.getInstance();
        zhiyueModel = zhiyueApplication.getModel();
        titleEdit = (EditText) findViewById(R.id.post_title);
        bodyEdit = (EditText) findViewById(R.id.post_content);
        imageGridView = (GridView) findViewById(R.id.grid_post_img);
        contactLayout = (ViewGroup) findViewById(R.id.lay_contact);
        insertContactView = (ViewGroup) findViewById(R.id.text_insert_contact);
        contactNameView = (TextView) findViewById(R.id.text_contact_name);
        contactAddressView = (TextView) findViewById(R.id.text_contact_address);
        contactTelView = (TextView) findViewById(R.id.text_contact_tel);
        tagNameText = (TextView) findViewById(R.id.text_tag_name);
        tagValueText = (TextView) findViewById(R.id.text_tag_value);
        locationText = (TextView) findViewById(R.id.text_location);
        locationIcon = (ImageView) findViewById(R.id.ico_loc);
        String json = IntentExtras.getDraftJsonExtra(getIntent());
        try {
            // No extra gives no draft. A parse failure is printed, and the draft stays null as
            // well. Either way a fresh draft is built below.
            tougaoDraft = json == null ? null : new JsonMapParser(new HttpRequestHelper()).toTougaoDraft(json);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        if (tougaoDraft == null)
            tougaoDraft = new TougaoDraft(System.currentTimeMillis(), "", UploadStat.UN_PROCESS, "", "20000", null);
        // The inherited draft field and tougaoDraft refer to the same object, so base-class code
        // sees the same draft.
        draft = tougaoDraft;
        selectedClipId = IntentExtras.getClipIdExtra(getIntent());
        pendingClip = IntentExtras.getTagIdExtra(getIntent());
        channelId = selectedClipId;
        Spinner clipSpinner = (Spinner) findViewById(R.id.spinner_clip);
        clip = new ClipChooser(clipSpinner, zhiyueModel.getAppClips());
        clipView = new TagChooser((Spinner) findViewById(R.id.spinner_tag));
        clipSpinner.setOnItemSelectedListener(new ClipSpinnerListener(this, clipSpinner));
        // The column from the intent is preselected; a null id is passed to ClipChooser as it is.
        clip.select(selectedClipId);
        showContact(false, "", "", "");
        fillViews();
        location = new PostLocation(this, new LocationCallback(this));
        // A non-blank item id means an existing article is being edited. ArticleLoadListener
        // receives the loaded article and fills the screen.
        if (StringUtils.isNotBlank(tougaoDraft.getItemId()))
            new ArticleEditLoader(zhiyueModel).load(tougaoDraft.getItemId(), new ArticleLoadListener(this));
    }

    private void fillViews() {
        titleEdit.setText(tougaoDraft.getTitle());
        bodyEdit.setText(tougaoDraft.getPostText());
        imageGrid.setImageInfos(tougaoDraft.getImages());
        Contact contact = tougaoDraft.getContact();
        // The contact counts as present only when its name is not blank. The other fields are
        // shown either way.
        if (contact != null)
            setContact(StringUtils.isNotBlank(contact.getName()), contact.getName(), contact.getAddress(),
                    contact.getPhone());
    }

    /** The row under the spinners names the column and tag chosen. */
    void refreshTagInfo() {
        ClipMeta meta = clip.getClipInfo();
        ClipMeta.Tag tag = clipView.getTag();
        tagNameText.setText(meta == null ? "" : meta.getName());
        tagValueText.setText(tag == null ? "" : tag.getName());
        // With no tag chosen, the whole row is hidden, even when a column is chosen.
        findViewById(R.id.lay_tag_info).setVisibility(tag == null ? View.GONE : View.VISIBLE);
    }

    void setLoading(boolean loading) {
        findViewById(R.id.header_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    void setContact(boolean hasContact, String name, String address, String phone) {
        showContact(hasContact, name, address, phone);
    }

    /** The views go into the draft. */
    @Override
    protected void onSaveDraft() {
        tougaoDraft.setTitle(titleEdit.getText().toString());
        tougaoDraft.setPostText(bodyEdit.getText().toString());
        tougaoDraft.setImages(imageGrid.getImageInfos());
        tougaoDraft.setTagId(clipView.getTagId());
        // Without a contact the fields are empty, as ArticleLoadListener leaves them.
        tougaoDraft.setContact(new Contact(null, contactNameView.getText().toString(),
                contactAddressView.getText().toString(), contactTelView.getText().toString()));
        // With no column chosen, channelId keeps its last value.
        if (clip.getClipId() != null)
            channelId = clip.getClipId();
    }

    @Override
    protected void publish() {
        // Input is checked first, then the column. Only then are the views copied into the draft
        // so the task posts what is on screen.
        if (!validateInput())
            return;
        if (clip.getClipId() == null) {
            showToast("请选择栏目");
            return;
        }
        onSaveDraft();
        // The task runs on while the screen closes at once with result 1. The callback hears the
        // outcome.
        new PostArticleTask(new DraftPostCallback(this, tougaoDraft)).execute();
        setResult(1);
        goBack();
    }

    void saveDraft(DraftManager draftManager, Draft draft) {
        // The views are copied in first; otherwise the stored draft would miss the latest edits.
        onSaveDraft();
        draftManager.saveDraft(draft);
    }

    void onDraftSaved() {
        showToast("已保存到草稿箱");
        goBack();
    }

    void goBack() {
        // location is null until restoreState() creates it, so going back before that skips the
        // stop.
        if (location != null)
            location.stop();
        back();
    }

    @Override
    protected void onBackClick() {
        goBack();
    }

    @Override
    protected void saveDraftAndExit() {
        saveDraft(zhiyueApplication.getDraftService(), tougaoDraft);
        onDraftSaved();
    }

    /** With something written: keep it in the draft box (item 0) or drop it (item 1). */
    @Override
    public void onBackPressed() {
        // With nothing written there is no prompt and the screen closes at once.
        if (!hasContent()) {
            goBack();
            return;
        }
        new AlertDialog.Builder(this).setItems(new String[]{"保存草稿", "不保存"},
                new DraftDialogClickListener(this, zhiyueApplication.getDraftService(), tougaoDraft)).show();
    }
}
