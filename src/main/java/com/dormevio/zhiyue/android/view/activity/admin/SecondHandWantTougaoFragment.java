/*
 * Runs a form for posting a second-hand "want" entry with a title, a description and a price,
 * backed by a SecondHandTougaoDraft. On creation the draft is restored from the saved state or
 * from the activity's intent, and then trade type 1 and type id "999999" are set on it. The save
 * button validates the input and starts the image uploader. An activity result with request code 3
 * and RESULT_OK then calls submitDraft, which checks sign-in and the network before running
 * TougaoPostTask with a PostCallback. The draft is kept across recreation as JSON under
 * "article_draft", and saveDraftAndExit stores it through the draft service.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.parser.JsonMapParser;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.view.task.CouponService;
import com.dormevio.zhiyue.android.view.helper.TougaoPostTask;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.widget.PriceDialog;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecondHandWantTougaoFragment extends BaseTougaoFragment implements View.OnClickListener {

    /**
     * Set only by loadDraftFromIntent or loadDraftFromBundle; both leave it unchanged when no
     * string is present or parsing throws ApiException.
     */
    SecondHandTougaoDraft draft;
    JsonMapParser draftApi;
    Activity activity;
    ViewGroup rootView;
    ZhiyueApplication app;
    /**
     * Created lazily by getPickerHelper with request code 100, which is why onActivityResult
     * routes codes of 100 and up to it.
     */
    private ImageUploader pickerHelper;

    // 自定义view
    LinearLayout priceLayout;
    TextView priceText;
    EditText titleEdit;
    EditText descEdit;
    Button saveButton;
    VerticalScrollView scrollView;

    public static SecondHandWantTougaoFragment newInstance() {
        return new SecondHandWantTougaoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = ZhiyueApplication.getInstance();
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_second_hand_tougao_want, container, false);
        draftApi = new JsonMapParser(new HttpRequestHelper());
        initView();
        // A saved state takes priority over the intent, so edits made before recreation are not
        // replaced by the intent's draft.
        if (savedInstanceState != null) {
            loadDraftFromBundle(savedInstanceState);
            populateForm();
        } else {
            loadDraftFromIntent();
            populateForm();
        }
        // Runs after populateForm, so populateForm sees the draft's own trade type rather than
        // this value.
        draft.setTradeType(1);
        draft.setTypeId("999999");
        return rootView;
    }

    private void initView() {
        scrollView = (VerticalScrollView) rootView.findViewById(R.id.vsv_fshtw_body);
        titleEdit = (EditText) rootView.findViewById(R.id.et_fshtw_title);
        descEdit = (EditText) rootView.findViewById(R.id.et_fshtw_desc);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.ll_fshtw_price);
        priceText = (TextView) rootView.findViewById(R.id.tv_fshtw_price);
        saveButton = (Button) rootView.findViewById(R.id.btn_fshtw_save);
        saveButton.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_fshtw_price:
                //弹出价格对话框
                new PriceDialog(getActivity(), getActivity().getLayoutInflater(),
                        new PriceSelectListener(this)).showPriceDialog(0.0F, true);
                break;
            case R.id.btn_fshtw_save:
                // Posting does not start here; submitDraft runs later, when onActivityResult gets
                // request code 3 with RESULT_OK.
                if (validateInput()) {
                    getPickerHelper().start();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Copies the untrimmed title and description into the draft; when the draft is null nothing is
     * copied and null is returned.
     */
    private SecondHandTougaoDraft syncDraftFromForm() {
        String titleStr = titleEdit.getText().toString();
        String descStr = descEdit.getText().toString();
        if (draft != null) {
            draft.setPostText(descStr);
            draft.setTitle(titleStr);
        }
        return draft;
    }

    private void populateForm() {
        String descStr = null;
        String titleStr = null;
        String priceStr = null;
        // A draft whose trade type is 0 fills no fields, and blank values leave the layout's
        // existing text in place.
        if (draft != null && draft.getTradeType() != 0) {
            descStr = draft.getPostText();
            titleStr = draft.getTitle();
            priceStr = draft.getSalePrice();
        }
        if (StringUtils.isNotBlank(descStr)) {
            descEdit.setText(descStr);
        }
        if (StringUtils.isNotBlank(titleStr)) {
            titleEdit.setText(titleStr);
        }
        if (StringUtils.isNotBlank(priceStr)) {
            // Shows the price followed by the unit and limit strings, for example "50" plus the
            // two resources.
            priceText.setText(priceStr + getString(R.string.pay_account_unit) + getString(R.string.price_limit));
        }
    }

    private void loadDraftFromIntent() {
        // A null extra leaves the draft as it was.
        String draftStr = IntentExtras.getDraft(getActivity().getIntent());
        if (draftStr != null) {
            try {
                draft = draftApi.toSecondHandDraft(draftStr);
            } catch (ApiException ignored) {
            }
        }
    }

    private void loadDraftFromBundle(Bundle savedInstanceState) {
        String draftStr = savedInstanceState.getString("article_draft");
        // Uses isNotBlank rather than a null check, so an empty saved string is skipped as well.
        if (StringUtils.isNotBlank(draftStr)) {
            try {
                draft = draftApi.toSecondHandDraft(draftStr);
            } catch (ApiException ignored) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Syncing first makes typed text that never reached the draft survive recreation; if
        // serialization fails the key is simply not written, and the draft is not restored.
        syncDraftFromForm();
        try {
            outState.putString("article_draft", ImageDraftJson.toJson(draft));
        } catch (ApiJsonException e) {
        }
    }

    public void submitDraft() {
        if (validateInput()) {
            // Blocks repeat taps while posting; in this method it is re-enabled when the network
            // is unavailable or sign-in is asked for.
            saveButton.setClickable(false);
            // Trimmed here, unlike in syncDraftFromForm, so the posted text has no leading or
            // trailing spaces.
            draft.setTitle(titleEdit.getText().toString().trim());
            draft.setPostText(descEdit.getText().toString().trim());

            // A true result from requireLogin means sign-in was asked for, which leads to the else
            // branch that re-enables the button.
            if (!UserInfoLoadTask.requireLogin(app.getModel().getUser(), activity)) {
                if (!app.getCacheStore().isNetworkAvailable()) {
                    ToastUtils.showToast(activity, R.string.error_network_disable);
                    saveButton.setClickable(true);
                } else {
                    new TougaoPostTask(
                            app.getModel(),
                            draft,
                            getActivity(),
                            app.getDraftService(),
                            (NotificationManager) app
                                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE),
                            false, app.getCacheStore(), new PostCallback(this)).execute(new Void[0]);
                }
            } else {
                saveButton.setClickable(true);
            }
        }
    }

    public boolean validateInput() {
        boolean valid = true;
        // The title is checked first and only one toast is shown per call; with both fields blank,
        // only the title message appears.
        if (StringUtils.isBlank(titleEdit.getText().toString().trim())) {
            valid = false;
            ToastUtils.showTextToast(activity, "请填写商品标题");
        } else if (StringUtils.isBlank(descEdit.getText().toString().trim())) {
            valid = false;
            ToastUtils.showTextToast(activity, "请填写商品描述");
        }
        return valid;
    }

    @Override
    public void onDraftSaved() {

    }

    @Override
    public void onPostSuccess() {
        // Uses the untrimmed description length, or 0 when the view is absent.
        int articleLength = descEdit != null ? descEdit.getText().length() : 0;
        CouponService couponService = new CouponService(app);
        couponService.onArticlePosted(articleLength, draft.getEntry(), draft.getTarget());
        activity.finish();
    }

    @Override
    public void saveDraftAndExit() {
        // The draft is saved synchronously before the notification task is queued and the activity
        // closes.
        app.getDraftService().saveDraft(syncDraftFromForm());
        DraftSavedTask task = new DraftSavedTask(this);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
        activity.finish();
    }

    @Override
    protected boolean hasUnsavedContent() {
        // Only the title and description count; a chosen price alone does not mark the form as
        // unsaved.
        boolean result = InputUtils.hasText(titleEdit)
                || InputUtils.hasText(descEdit);

        return result;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes below 100 other than a successful 3 are ignored here after the superclass has
        // handled them.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            submitDraft();
        } else if (requestCode >= 100) {
            getPickerHelper().onActivityResult(requestCode, resultCode, data);
        }
    }

    private ImageUploader getPickerHelper() {
        if (pickerHelper == null) {
            // Base code 100 matches the requestCode >= 100 routing in onActivityResult; the result
            // comes back through ImageResultCallback.
            pickerHelper = new ImageUploader(getActivity(), 100, new ImageResultCallback(this));
        }
        return pickerHelper;
    }
}
