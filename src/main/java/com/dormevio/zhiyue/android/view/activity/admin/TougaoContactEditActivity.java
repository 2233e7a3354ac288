/*
 * Screen for editing the poster's contact name, address and phone, opened for a result by the post
 * editors. onCreate binds the fields and themes the save button. It shows a delete row only when
 * the caller passed needContact, then loads the saved contact through ContactApi. Saving validates
 * the fields and then either returns the loaded contact unchanged or sends the edits through
 * ContactApi. Results travel back as intent extras whose keys are shared by buildResult and the
 * static getters.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ContactApi;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;

public class TougaoContactEditActivity extends FrameActivity {

    /**
     * Read from the launching intent, and only startWithNeedContact sets it. start() therefore
     * leaves it false and the delete row hidden.
     */
    Boolean needContact;
    /**
     * The last loaded contact, which isContactChanged compares with the fields. A null value
     * counts as changed.
     */
    Contact contact = null;
    boolean showLoadError;
    AutoHideSoftInputEditView nameView;
    AutoHideSoftInputEditView addressView;
    AutoHideSoftInputEditView telView;

    ZhiyueApplication zhiyueApplication;
    ZhiyueModel zhiyueModel;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TougaoContactEditActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithNeedContact(Activity activity, boolean needContact, int requestCode) {
        Intent intent = new Intent(activity, TougaoContactEditActivity.class);
        intent.putExtra("needContact", needContact);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Each getter falls back to false or "" when its extra is absent. The keys must match
     * buildResult, including "needContactAddress" and "needContactTel", which carry the address
     * and phone.
     */
    public static boolean getNeedContactExtra(Intent intent) {
        return intent.hasExtra("needContact") ? intent.getBooleanExtra("needContact", false) : false;
    }

    public static String getContactNameExtra(Intent intent) {
        return intent.hasExtra("contactName") ? intent.getStringExtra("contactName") : "";
    }

    public static String getContactAddressExtra(Intent intent) {
        return intent.hasExtra("needContactAddress") ? intent.getStringExtra("needContactAddress") : "";
    }

    public static String getContactTelExtra(Intent intent) {
        return intent.hasExtra("needContactTel") ? intent.getStringExtra("needContactTel") : "";
    }

    final Intent buildResult(Boolean needContact, String contactName, String contactAddress, String contactTel) {
        Intent intent = new Intent();
        intent.putExtra("needContact", needContact);
        intent.putExtra("contactName", contactName);
        intent.putExtra("needContactAddress", contactAddress);
        intent.putExtra("needContactTel", contactTel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.post_contact_edit);

        initSlidingMenu();

        slidingMenu.setTouchModeAbove(0);

        zhiyueApplication = (ZhiyueApplication) getApplication();
        zhiyueModel = zhiyueApplication.getModel();
        nameView = (AutoHideSoftInputEditView) findViewById(R.id.text_name);
        addressView = (AutoHideSoftInputEditView) findViewById(R.id.text_address);
        telView = (AutoHideSoftInputEditView) findViewById(R.id.text_tel);
        needContact = this.getIntent().getBooleanExtra("needContact", false);
        // Must run after the three fields are bound, because it attaches watchers to nameView and
        // telView.
        applyTheme();
        if (needContact) {
            findViewById(R.id.lay_delete).setVisibility(View.VISIBLE);
            findViewById(R.id.lay_delete).setOnClickListener(new ContactDeleteClickListener(this));
        } else {
            findViewById(R.id.lay_delete).setVisibility(View.GONE);
        }
        loadContacts();

        findViewById(R.id.body).setOnTouchListener(new TouchHideListener(this));
    }

    /**
     * Picks an active and a disabled text color for the app theme, using the district pair for any
     * unlisted theme. It paints the save button in the active color and passes both colors to the
     * field watchers.
     */
    private void applyTheme() {
        int appTheme = zhiyueApplication.getAppVersion();
        int activeTextColor = 0;
        int disableTextColor = 0;

        if (appTheme == R.style.cuttThemeStyle_Blue) {
            activeTextColor = getResources().getColor(R.color.text_btn_trans__blue);
            disableTextColor = getResources().getColor(R.color.nav_btn_text__blue);
            ((Button) findViewById(R.id.btn_header_right)).setTextColor(activeTextColor);

        } else if (appTheme == R.style.cuttThemeStyle_Pink) {
            activeTextColor = getResources().getColor(R.color.text_btn_trans__pink);
            disableTextColor = getResources().getColor(R.color.nav_btn_text__pink);
            ((Button) findViewById(R.id.btn_header_right)).setTextColor(activeTextColor);

        } else if (appTheme == R.style.cuttThemeStyle_Red_ckxx01) {
            activeTextColor = getResources().getColor(R.color.text_btn_trans__ckxx);
            disableTextColor = getResources().getColor(R.color.nav_btn_text__ckxx);
            ((Button) findViewById(R.id.btn_header_right)).setTextColor(activeTextColor);

        } else if (appTheme == R.style.cuttThemeStyle_Grey) {
            activeTextColor = getResources().getColor(R.color.text_btn_trans);
            disableTextColor = getResources().getColor(R.color.nav_btn_text);
            ((Button) findViewById(R.id.btn_header_right)).setTextColor(activeTextColor);

        } else {
            activeTextColor = getResources().getColor(R.color.text_btn_trans__district);
            disableTextColor = getResources().getColor(R.color.nav_btn_text__district);
            ((Button) findViewById(R.id.btn_header_right)).setTextColor(activeTextColor);

        }

        setupColorWatchers(nameView, telView, (Button) findViewById(R.id.btn_header_right), disableTextColor, activeTextColor, getActivity());
    }

    /**
     * Puts one watcher type on the name field and another on the phone field. Each watcher gets
     * both fields, the save button and both colors.
     */
    public void setupColorWatchers(TextView nameTv, TextView telTv, TextView saveTv, int disableTextColor, int activeTextColor, Context ctx) {
        nameTv.addTextChangedListener(new ContactColorWatcher(this, nameTv, telTv, saveTv, disableTextColor, activeTextColor));

        telTv.addTextChangedListener(new ContactColorWatcher2(this, nameTv, telTv, saveTv, disableTextColor, activeTextColor));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadContacts() {
        new ContactApi(zhiyueModel).loadContact(new ContactLoadCallback(this));
    }

    /**
     * A validation failure stops here after its toast. If nothing changed, the activity returns
     * RESULT_OK with needContact true and the loaded values, without a save call. isContactChanged
     * is true whenever contact is null, so contact is non-null on that path. Otherwise the edited
     * text goes to ContactApi.saveContact and ContactSaveCallback.
     */
    public void btnActionHeaderRight0(View view) {
        if (!validateContact()) {
            return;
        }
        if (!isContactChanged()) {
            InputUtils.hideSoftInput(findViewById(R.id.text_name), getActivity(), true);
            InputUtils.hideSoftInput(findViewById(R.id.text_tel), getActivity(), true);
            InputUtils.hideSoftInput(findViewById(R.id.text_address), getActivity(), true);
            setResult(RESULT_OK, buildResult(true, contact.getName(), contact.getAddress(), contact.getPhone()));
            finish();
            return;
        }

        new ContactApi(zhiyueModel).saveContact(nameView.getText().toString(), addressView.getText().toString(), telView.getText().toString(), new ContactSaveCallback(this));


    }

    /**
     * Finishes without setResult, so the caller receives no data and keeps its current contact.
     */
    @Override
    public void btnActionHeaderLeft(View view) {
        InputUtils.hideSoftInput(findViewById(R.id.text_name), getActivity(), true);
        InputUtils.hideSoftInput(findViewById(R.id.text_tel), getActivity(), true);
        InputUtils.hideSoftInput(findViewById(R.id.text_address), getActivity(), true);

        finish();
    }

    /**
     * Compares each field with the loaded contact. For example, changing only the phone returns
     * true.
     */
    private boolean isContactChanged() {
        String name = nameView.getText().toString();
        String address = addressView.getText().toString();
        String tel = telView.getText().toString();

        return contact == null || !StringUtils.equals(contact.getName(), name) || !StringUtils.equals(contact.getAddress(), address) || !StringUtils.equals(contact.getPhone(), tel);
    }

    /**
     * Checks run in order, and the first failure shows its toast: blank name, name over 15
     * characters, address over 40, blank phone, then phone format. An empty address passes, while
     * a 16-character name fails on length.
     */
    private boolean validateContact() {
        String name = nameView.getText().toString();
        String address = addressView.getText().toString();
        String tel = telView.getText().toString();
        if (StringUtils.isBlank(name)) {
            showToast(R.string.contact_name_empty);
            return false;
        } else if (name.length() > 15) {
            showToast(R.string.contact_name_length_invalid);
            return false;
        } else if (address.length() > 40) {
            showToast(R.string.contact_address_length_invalid);
            return false;
        } else if (StringUtils.isBlank(tel)) {
            showToast(R.string.contact_tel_empty);
            return false;
        } else if (!StringUtils.isPhoneNumber(tel)) {
            showToast(R.string.shop_phone_invalid_fail);
            return false;
        }
        return true;
    }
}
