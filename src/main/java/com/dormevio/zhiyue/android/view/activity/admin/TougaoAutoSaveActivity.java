/*
 * Post editor for one clip that keeps a per-user, per-clip draft record in DraftCache and restores
 * it when the screen opens again. restoreState sets up the layout, data and views in that order.
 * If a record exists, it then warns about an upload still running, offers retry or discard after a
 * failed upload, or loads the record into the views. Image, contact and link changes each update
 * the existing record or insert a new one. Publishing builds a TougaoDraft from the views, marks
 * the record as uploading and hands off to ImageUploader. The upload-status receiver is registered
 * only while the screen is resumed.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.parser.JsonMapParser;
import com.dormevio.zhiyue.android.system.ClipboardHelper;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.store.cache.DraftCache;
import com.dormevio.zhiyue.android.store.entity.DraftRecord;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.NumberParser;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.view.task.CouponService;
import com.dormevio.zhiyue.android.view.widget.AcpLinkView;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

public class TougaoAutoSaveActivity extends BaseTougaoActivity {
    /**
     * Empty until initData runs. DraftCache is opened for this user, so draft records are scoped
     * per user.
     */
    String userId = "";
    /**
     * Taken from the intent, and every draft record is keyed by it. A blank value makes
     * hasDraftForClip false.
     */
    String clipId;

    private ZhiyueModel zhiyueModel;
    UserSettings userSettings;
    DraftCache draftCache;

    private JsonMapParser draftConverter;

    AcpLinkView acpLinkView;
    private ViewGroup acpLinkLayout;

    /**
     * Registered in onResume and unregistered in onPause, so each unregister follows a matching
     * register.
     */
    private BroadcastReceiver uploadReceiver = new UploadStatusReceiver(this);

    /**
     * Built lazily by getImageUploader, so publish and onActivityResult share one instance.
     */
    private ImageUploader imageUploader;

    /**
     * The tip dialog shown when the record's upload is still recent.
     */
    Dialog dialog;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        setContentView(R.layout.activity_column_post);

        initHeader(false);

        // initData must run before the draft check below because it reads clipId and creates
        // draftCache. initViews must also run before it, because loadDraft writes into those
        // views.
        initData();

        initViews();

        setDraftLoadCallback(new DraftLoadCallback(this));

        if (hasDraftForClip()) {
            DraftRecord draftRecord = draftCache.getDraft(clipId);
            if (StringUtils.equals(draftRecord.uploadStat, UploadStat.UPLOADING.toString())) {
                // 正在发送中
                // 是否超过3分钟
                long timeStamp = NumberParser.parseLong(draftRecord.timeStamp);
                // The window is 3 * 60 * 1000 = 180000 ms. A record marked uploading 100000 ms ago
                // gets the tip dialog. One marked 200000 ms ago gets no dialog and no loadDraft,
                // so nothing is loaded into the views.
                if (System.currentTimeMillis() - timeStamp <= 3 * 60 * 1000) {
                    dialog = DialogUtils.createTipDialog(getActivity(), getLayoutInflater(),
                            R.string.post_info_tips_uploading,
                            new DialogDismissCallback(this));
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog(dialog);
                    }
                    dialog.setOnDismissListener(new DialogDismissListener(this));
                }
            } else if (StringUtils.equals(draftRecord.uploadStat, UploadStat.UPLOAD_FAILED.toString())) {
                // 发送失败
                DialogUtils.showConfirmDialog(getActivity(), getLayoutInflater(), draftRecord.title, "发送失败", "重新编辑", "丢弃", false, new DraftRetryCallback(this), new DraftDiscardCallback(this));
            } else {
                // Any status other than uploading or failed loads the saved fields straight into
                // the views.
                loadDraft();
            }
        }
    }

    /**
     * Seeds draft from the JSON extra when it is non-blank. The tag extra overrides the parsed tag
     * id only when parsing succeeds. A parse failure is only logged, and draft is left as it was.
     */
    private void loadDraftFromIntent() {
        String draftJson = IntentExtras.getDraftJsonExtra(getIntent());
        if (StringUtils.isNotBlank(draftJson)) {
            try {
                draft = draftConverter.toTougaoDraft(draftJson);
                if (IntentExtras.hasTagIdExtra(getIntent())) {
                    String tagId = IntentExtras.getTagIdExtra(getIntent());
                    draft.setTagId(tagId);
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

    }

    private void initData() {
        app = ZhiyueApplication.getInstance();
        clipId = IntentExtras.getClipIdExtra(getIntent());
        zhiyueModel = ZhiyueApplication.getInstance().getModel();
        userSettings = ZhiyueApplication.getInstance().getLocalStore();
        userId = zhiyueModel.getUserId();
        // The per-user cache must exist before any hasDraftForClip call.
        draftCache = new DraftCache(getApplicationContext(), userId);
        draftConverter = new JsonMapParser(new HttpRequestHelper());

        // Depends on draftConverter, which is created on the line above.
        loadDraftFromIntent();

        // Depends on clipId and zhiyueModel, which are set above.
        updateTitle();
    }

    private ViewGroup albumView;
    private ViewGroup linkView;

    private void initViews() {
        scrollView = (VerticalScrollView) findViewById(R.id.body);
        titleView = (AutoHideSoftInputEditView) findViewById(R.id.post_title);
        contentView = (AutoHideSoftInputEditView) findViewById(R.id.post_content);
        imageGrid = (GridView) findViewById(R.id.grid_post_img);


        contactAddressView = (TextView) findViewById(R.id.text_contact_address);
        contactNameView = (TextView) findViewById(R.id.text_contact_name);
        contactTelView = (TextView) findViewById(R.id.text_contact_tel);
        insertContactView = (ViewGroup) findViewById(R.id.text_insert_contact);
        contactLayout = (ViewGroup) findViewById(R.id.lay_contact);
        albumView = (ViewGroup) findViewById(R.id.rl_lpeb_album);
        linkView = (ViewGroup) findViewById(R.id.rl_lpeb_link);

        acpLinkLayout = (ViewGroup) findViewById(R.id.rl_acp_link);
        acpLinkView = new AcpLinkView(getActivity(), acpLinkLayout);

        InputUtils.setMaxLength(titleView, 60);

        addTextWatchers();
        // The contact section starts hidden. loadDraft shows it again when the saved record has
        // needContact set to 1.
        showContact(false, null, null, null);
        albumView.setOnClickListener(new AlbumClickListener(this));

        linkView.setOnClickListener(new LinkClickListener(this));
    }

    /**
     * Each time the window gains focus, the clipboard is checked. A URL that differs from the
     * stored last clipboard text opens the link dialog and is then stored. For example, copying
     * the same URL twice gives one prompt, and a different URL prompts again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            ClipboardHelper clipboardHelper = new ClipboardHelper(getActivity());
            String text = clipboardHelper.getText();
            if (StringUtils.isUrl(text)) {
                if (!StringUtils.equals(userSettings.getLastClipboardText(), text)) {
                    // 如果和上次读的链接不一样才提示
                    showLinkInputDialog(text);
                    userSettings.setLastClipboardText(text);
                }
            }
        }
    }

    /**
     * The dialog opens pre-filled with the URL, and LinkInputCallback receives the confirmed
     * value.
     */
    final void showLinkInputDialog(String url) {
        DialogUtils.showInputDialog(getActivity(), "输入网页链接", url, new LinkInputCallback(this), null);
    }

    /**
     * Shows the link card in a loading state, with placeholder text and no picture, before handing
     * the URL to zhiyueModel.resolveUrl with LinkResolveCallback.
     */
    final void resolveLink(String url) {
        acpLinkLayout.setVisibility(View.VISIBLE);
        acpLinkView.setContent("链接解析中...", null);
        acpLinkView.setPic(null);
        zhiyueModel.resolveUrl(this, url, new LinkResolveCallback(this));
    }

    /**
     * The header becomes the clip name, followed by "-" and the tag name when the tag extra names
     * a tag of that clip. For example, clip "Jobs" with tag "Part-time" gives "Jobs-Part-time". A
     * blank clipId, a missing clip or missing app clips leave the header unchanged.
     */
    private void updateTitle() {
        if (StringUtils.isNotBlank(clipId)) {
            if (zhiyueModel != null && zhiyueModel.getAppClips() != null) {
                ClipMeta clipMeta = zhiyueModel.getAppClips().getClip(clipId);
                if (clipMeta != null) {
                    String title = clipMeta.getName();
                    String tagId = IntentExtras.getTagIdExtra(getIntent());
                    if (StringUtils.isNotBlank(tagId)) {
                        ClipMeta.Tag tag = clipMeta.getTag(tagId);
                        if (tag != null) {
                            // Adjust title
                            title = title + "-" + tag.getName();
                        }
                    }

                    TextView headerTitle = (TextView) findViewById(R.id.header_title);
                    headerTitle.setText(title);
                }
            }
        }
    }

    /**
     * Copies a saved record into the views. Title and text are always set. Images are set only
     * when the stored JSON is non-blank, the contact block only when needContact is 1, and the
     * link card only when a link URL is stored, otherwise it is hidden. An image parse failure is
     * logged and the rest still loads.
     */
    final void loadDraft() {
        DraftRecord laodClipDraft = draftCache.getDraft(clipId);
        if (laodClipDraft != null) {
            titleView.setText(laodClipDraft.title);
            contentView.setText(laodClipDraft.content);
            try {
                if (StringUtils.isNotBlank(laodClipDraft.images)) {
                    imageSelector
                            .setImageInfos(draftConverter
                                    .toImageInfos(laodClipDraft.images));
                    imageSelector.refresh();
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
            if (laodClipDraft.needContact == 1) {
                showContact(true,
                        laodClipDraft.contactName,
                        laodClipDraft.contactAddress,
                        laodClipDraft.contactTel);
            } else {
                showContact(false, null, null, null);
            }

            if (StringUtils.isNotBlank(laodClipDraft.linkUrl)) {
                resolveLink(laodClipDraft.linkUrl);
            } else {
                acpLinkLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for a non-blank clipId that already has a record. The save methods use it to
     * choose between update and insert.
     */
    final boolean hasDraftForClip() {
        return StringUtils.isNotBlank(clipId) && draftCache.has(clipId);
    }

    /**
     * Reuses the draft parsed from the intent when there is one, so values such as its tag id
     * survive. Images, title and text are then overwritten from the views. The contact is set only
     * when needContact is 1; otherwise the draft keeps whatever contact it held.
     */
    private TougaoDraft buildDraft() {
        String content = contentView.getText().toString();
        String title = titleView.getText().toString();

        if (draft == null) {
            draft = new TougaoDraft();
        }

        draft.setImages(imageSelector.getImageInfos());

        draft.setTitle(title);
        draft.setPostText(content);

        if (needContact == 1) {
            String address = contactAddressView.getText().toString();
            String name = contactNameView.getText().toString();
            String tel = contactTelView.getText().toString();
            draft.setContact(new Contact(null, name, address, tel));
        }

        return draft;
    }

    @Override
    protected void onSaveDraft() {
    }

    /**
     * Backing out deletes the clip's record and then reports the cancel. The report carries the
     * typed content length and a business id, which is the draft's target when non-blank and
     * otherwise its issue id.
     */
    @Override
    protected void onBackClick() {
        if (hasDraftForClip()) {
            draftCache.deleteDraft(clipId);
        }

        String businessId;
        if (StringUtils.isNotBlank(draft.getTarget())) {
            businessId = draft.getTarget();
        } else {
            businessId = draft.getIssueId();
        }
        CouponService couponService = new CouponService(app);
        int length;
        if (contentView != null) {
            length = contentView.getText().length();
        } else {
            length = 0;
        }
        couponService.reportCancel(length, draft.getEntry(), businessId);

        back();
    }

    @Override
    protected void saveDraftAndExit() {
        // Unlike onBackClick, this path keeps the clip's record instead of deleting it.
        back();
        draftCache.keepDraft(clipId);
    }

    private void registerUploadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("post.intent.action.UiUpdateService");
        registerReceiver(uploadReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(uploadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerUploadReceiver();
    }

    /**
     * Nothing happens unless validateInput passes. The record is marked uploading before the
     * upload starts, and restoreState checks that status to show the in-progress tip.
     */
    @Override
    protected void publish() {
        if (validateInput()) {
            draft = buildDraft();
            draftCache.markUploading(clipId);
            getImageUploader().startUpload();
        }
    }

    private ImageUploader getImageUploader() {
        if (imageUploader == null) {
            // The 100 passed here lines up with the threshold in onActivityResult, which forwards
            // request codes of 100 and above to this uploader.
            imageUploader = new ImageUploader(getActivity(), 100, new UploadCallback(this));
        }
        return imageUploader;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 save the image list, 5 is the contact editor's result, and 100 and
        // above go to the uploader. For example, 101 reaches the uploader and 3 is ignored.
        switch (requestCode) {
            case 1:
            case 2:
                saveImages();
                break;
            case 5:
                // Data is null when the editor finishes without setting a result, for example
                // through its left header button, so the stored contact stays as it was.
                if (data != null) {
                    boolean needContact = TougaoContactEditActivity.getNeedContactExtra(data);
                    String contactName = TougaoContactEditActivity.getContactNameExtra(data);
                    String contactAddress = TougaoContactEditActivity.getContactAddressExtra(data);
                    String contactTel = TougaoContactEditActivity.getContactTelExtra(data);
                    saveContact(needContact, contactName, contactAddress, contactTel);
                }
                break;
            default:
                if (requestCode >= 100) {
                    getImageUploader().onActivityResult(requestCode, resultCode, data);
                }
        }
    }

    /**
     * Updates the link fields of the existing record, or inserts a new record for this user and
     * clip that carries only the link and a timestamp.
     */
    final void saveLink(String linkUrl, String linkTitle, String linkDesc, String linkImg, int linkType) {
        if (hasDraftForClip()) {
            draftCache.updateLink(linkUrl, linkTitle, linkDesc, linkImg, linkType, clipId);
        } else {
            DraftRecord anyonsClipDraft = new DraftRecord();
            anyonsClipDraft.userId = ZhiyueApplication.getInstance().getModel().getUserId();
            anyonsClipDraft.clipId = clipId;
            anyonsClipDraft.linkUrl = linkUrl;
            anyonsClipDraft.linkTitle = linkTitle;
            anyonsClipDraft.linkDesc = linkDesc;
            anyonsClipDraft.linkImg = linkImg;
            anyonsClipDraft.linkType = linkType;
            // The timestamp is current milliseconds as text, which restoreState reads back with
            // NumberParser.parseLong.
            anyonsClipDraft.timeStamp = String.valueOf(System.currentTimeMillis());
            draftCache.insert(anyonsClipDraft);
        }
    }

    /**
     * Same update-or-insert pattern as saveLink. The boolean is stored as 1 or 0, and loadDraft
     * reads it back with needContact == 1.
     */
    private void saveContact(boolean needContact, String name, String address, String tel) {
        if (hasDraftForClip()) {
            int needContacts = needContact ? 1 : 0;
            draftCache.updateContact(needContacts, name, address, tel, clipId);
        } else {
            DraftRecord anyonsClipDraft = new DraftRecord();
            anyonsClipDraft.userId = ZhiyueApplication.getInstance().getModel().getUserId();
            anyonsClipDraft.clipId = clipId;
            anyonsClipDraft.needContact = needContact ? 1 : 0;
            anyonsClipDraft.contactAddress = address;
            anyonsClipDraft.contactName = name;
            anyonsClipDraft.contactTel = tel;
            anyonsClipDraft.timeStamp = String.valueOf(System.currentTimeMillis());
            draftCache.insert(anyonsClipDraft);
        }
    }

    /**
     * The image list is serialized to JSON. An empty list or a serialization error leaves images
     * null, and that null is what gets stored, replacing any earlier list.
     */
    final void saveImages() {
        String images = null;
        try {
            List<ImageDraftImpl> imageInfos = imageSelector.getImageInfos();
            if (imageInfos != null && imageInfos.size() > 0) {
                images = ImageDraftJson.toJson(imageInfos);
            }
        } catch (ApiJsonException e) {
            e.printStackTrace();
        }
        if (hasDraftForClip()) {
            draftCache.updateImages(images, clipId);
        } else {
            DraftRecord clipDraft = new DraftRecord();
            clipDraft.userId = ZhiyueApplication.getInstance().getModel().getUserId();
            clipDraft.clipId = clipId;
            clipDraft.timeStamp = String.valueOf(System.currentTimeMillis());
            clipDraft.images = images;
            draftCache.insert(clipDraft);
        }
    }

    private void addTextWatchers() {
        titleView.addTextChangedListener(new TitleWatcher(this));
        contentView.addTextChangedListener(new ContentWatcher(this));
    }

}
