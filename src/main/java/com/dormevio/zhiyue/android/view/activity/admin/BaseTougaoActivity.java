package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.setting.SettingActivity;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;
import com.slidingmenu.lib.SlidingMenu;

/**
 * Common part of the posting screens: title and text, the picture grid (album request 1, camera
 * 2), the contact block filled from TougaoContactEditActivity (request 5), the header's publish
 * button and leaving with or without keeping the draft.
 */
public abstract class BaseTougaoActivity extends FrameActivity {

    /** Asked to put the kept draft back into the views, e.g. to edit it again after a failure. */
    interface DraftLoadListener {
        void onLoadDraft();
    }

    ZhiyueApplication instance;
    TougaoDraft draft;
    VerticalScrollView scrollView;
    AutoHideSoftInputEditView titleView;
    AutoHideSoftInputEditView contentView;
    EditText titleEdit;
    EditText descEdit;
    EditText bodyEdit;
    GridView imageGrid;
    GridView imageGridView;
    TextView noticeAddImgView;
    int maxImageCount = 9;
    final TougaoImageGrid imageSelector = new TougaoImageGrid(this, maxImageCount);
    ViewGroup contactLayout;
    ViewGroup contactInfoLayout;
    ViewGroup insertContactView;
    TextView contactNameView;
    TextView contactAddressView;
    TextView contactTelView;
    int needContact;
    int contactMode;
    Dialog progressDialog;
    Draft resultDraft;
    Intent result;
    DraftLoadListener draftLoadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /** Screen set-up; the saved state gives back whether the contact is shown. */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            needContact = savedInstanceState.getInt("need_contact", 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("need_contact", needContact);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initLoader(savedInstanceState);
        if (insertContactView != null)
            insertContactView.setOnClickListener(new ContactEditClickListener(this));
        if (contactInfoLayout == null && contactLayout != null)
            contactLayout.setOnClickListener(new ContactEditClickListener(this));
        View publish = findViewById(R.id.btn_header_right_0);
        if (publish != null) {
            publish.setVisibility(View.VISIBLE);
            publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publish();
                }
            });
        }
    }

    /** Binds the picture grid of the content view and draws it. */
    protected void initLoader(Bundle savedInstanceState) {
        imageSelector.bind(imageGrid != null ? imageGrid : imageGridView);
        imageSelector.refresh();
    }

    /** The header's back button; with swipe the screen also closes by a swipe. */
    protected void initHeader(boolean swipe) {
        if (swipe)
            initSlidingMenu();
        else
            initHeader();
    }

    void setSwipeEnabled(boolean enabled) {
        if (slidingMenu != null)
            slidingMenu.setTouchModeAbove(enabled ? SlidingMenu.TOUCHMODE_FULLSCREEN : 0);
    }

    void setDraftLoadCallback(DraftLoadListener listener) {
        draftLoadListener = listener;
    }

    /** Back to editing: the progress is closed and the kept draft is shown again. */
    void continueEdit() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (draftLoadListener != null)
            draftLoadListener.onLoadDraft();
    }

    /** Opens the member's settings with the post setting read when asked. */
    void showUserSetting(boolean value) {
        startActivity(new Intent(this, SettingActivity.class).putExtra("setting_value", value));
    }

    /** Both blocks show the same contact: contactMode and needContact are 1 while one is set. */
    void showContact(boolean show, String name, String address, String tel) {
        needContact = show ? 1 : 0;
        contactMode = needContact;
        if (contactNameView != null) {
            contactNameView.setText(name);
            contactAddressView.setText(address);
            contactTelView.setText(tel);
        }
        if (contactInfoLayout != null)
            contactInfoLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        else if (contactLayout != null)
            contactLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (insertContactView != null)
            insertContactView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    void fillContact(boolean hasContact, String name, String address, String phone) {
        showContact(hasContact, name, address, phone);
    }

    private TextView titleInput() {
        return titleView != null ? titleView : titleEdit;
    }

    private TextView textInput() {
        return contentView != null ? contentView : descEdit != null ? descEdit : bodyEdit;
    }

    /** The text is required; the title may be empty. */
    protected boolean validateInput() {
        if (textInput() != null && StringUtils.isBlank(textInput().getText().toString())) {
            showToast("请输入内容");
            return false;
        }
        return true;
    }

    boolean hasContent() {
        return InputUtils.hasText(titleInput()) || InputUtils.hasText(textInput()) || !imageSelector.isEmpty();
    }

    protected abstract void publish();

    /** Keeps the draft while the screen is left for a while. */
    protected abstract void onSaveDraft();

    /** Leaves without keeping the draft. */
    protected abstract void onBackClick();

    protected abstract void saveDraftAndExit();

    @Override
    protected void onPause() {
        super.onPause();
        onSaveDraft();
    }

    @Override
    public void btnActionHeaderLeft(View view) {
        onBackPressed();
    }

    /** With something written the member chooses to keep the draft or drop it. */
    @Override
    public void onBackPressed() {
        if (!hasContent()) {
            onBackClick();
            return;
        }
        DialogUtils.showConfirmDialog(getActivity(), getLayoutInflater(), "是否保存草稿", null, "保存", "不保存", true,
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDraftAndExit();
                    }
                }, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClick();
                    }
                });
    }

    void back() {
        finish();
    }

    /** The caller gets the draft back, with what a successful post put into result. */
    @Override
    public void finish() {
        InputUtils.hideSoftInput(getWindow().getDecorView(), this, true);
        if (result != null || resultDraft != null)
            setResult(result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    (result != null ? result : new Intent()).putExtra("draft", resultDraft));
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TougaoImageGrid.REQUEST_ALBUM || requestCode == TougaoImageGrid.REQUEST_CAMERA) {
            imageSelector.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 5 && data != null) {
            showContact(TougaoContactEditActivity.getNeedContactExtra(data),
                    TougaoContactEditActivity.getContactNameExtra(data),
                    TougaoContactEditActivity.getContactAddressExtra(data),
                    TougaoContactEditActivity.getContactTelExtra(data));
        }
    }
}
