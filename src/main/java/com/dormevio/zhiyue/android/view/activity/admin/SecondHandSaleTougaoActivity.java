/*
 * Lets the user compose a second-hand listing, either for sale or as a giveaway, and publish it.
 * onCreate binds the views and builds the shared `draft` from the saved instance state or from the
 * launching intent's JSON. It then copies the draft into the views and starts loading categories.
 * Edits reach `draft` through the sale/free switch callbacks, collectDraft and helper listener
 * objects built with this activity. publish validates the form, copies title, text and images into
 * the draft and hands it to DraftPostTask. The draft is turned into JSON in onSaveInstanceState,
 * parsed back in restoreSavedState, and handed out as resultDraft in finish.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.parser.JsonMapParser;
import com.dormevio.zhiyue.android.model.manager.SecondHandManager;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.utils.NumberParser;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.widget.PricePopup;
import com.dormevio.zhiyue.android.view.widget.RadiusWheelPopup;
import com.dormevio.zhiyue.android.view.widget.VDHLayout;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class SecondHandSaleTougaoActivity extends BaseTougaoActivity implements
        View.OnClickListener, VDHLayout.OnSwitchListener,
        VerticalScrollView.OnScrollListener {
    private TextView headerTitle;
    ProgressBar headerProgress;
    TextView publishButton;
    private RelativeLayout tipsLayout; // tips的根布局
    TextView sortView; // 分类选择
    private SortPopup sortPopup;
    TextView priceView; // 卖价
    TextView originPriceView; // 原价
    TextView qualityLevelView; // 转手品相
    private VDHLayout switchLayout; // 出售or赠送
    private ImageView switchIcon;
    private TextView freeView; // 赠送文字说明
    private LinearLayout saleLayout; // 出售图标组
    private TextView switchFreeView; // 赠送or出售文字组
    private TextView switchSaleView;
    /**
     * Mirrors the sale/free switch. It is written only by switchToSale and switchToFree, and
     * validateInput and isSalePriceTooHigh read it to skip every price check for giveaways.
     */
    private boolean isFree = false; // 是否选中赠送
    PopupWindow exposurePopup; // 曝光popup
    SecondHandManager secondHandManager;
    JsonMapParser draftConverter;

    /**
     * Read by loadCategories, which only starts a request while this is at most 1; any higher
     * value gives the failure toast instead.
     */
    int categoryLoadAttempts = 0; // 多次请求文章分类

    /**
     * Shared listing state. The switch callbacks, collectDraft and publish write into it, and
     * onSaveInstanceState, finish and DraftPostTask read it, so most methods assume it is
     * non-null.
     */
    SecondHandTougaoDraft draft;

    SortPopup.SortListener sortListener = new SortItemListener(this);

    private RadiusWheelPopup qualityLevelPopup;// 品相

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, and findViews must run before initTitle,
        // updateTipsVisibility and fillViewsFromDraft, because those dereference the view fields
        // it assigns.
        setContentView(R.layout.activity_secondhandsale_tougao);
        setSwipeEnabled(false);

        // `instance` is needed by the manager, the tips check and every later store or service
        // call, so it is set before any of them.
        instance = ZhiyueApplication.getInstance();
        draftConverter = new JsonMapParser(new HttpRequestHelper());
        secondHandManager = new SecondHandManager(instance.getModel());
        findViews();
        initTitle();
        updateTipsVisibility();
        initLoader(null);

        // A non-null bundle means the activity is being recreated, so the draft is rebuilt from
        // the JSON saved in onSaveInstanceState instead of the intent. Contact views are then
        // filled inside restoreSavedState.
        if (savedInstanceState != null) {
            restoreSavedState(savedInstanceState);
            fillViewsFromDraft();
        } else {
            loadDraftFromIntent();
            fillViewsFromDraft();
            // 默认联系信息
            if (draft.getContact() != null) {
                fillContact(StringUtils.isNotEmpty(draft.getContact().getName()), draft.getContact().getName(),
                        draft.getContact().getAddress(), draft.getContact().getPhone());
            } else {
                fillContact(false, "", "", "");
            }

        }
        loadCategories();

    }

    /**
     * 加载分类。多次尝试
     */
    final void loadCategories() {
        // Example: with the counter at 0 or 1 a new CategoryLoadTask is started with
        // CategoryLoadCallback; once it reaches 2 only the toast is shown.
        if (categoryLoadAttempts <= 1) {
            new CategoryLoadTask(this).setCallback(new CategoryLoadCallback(this)).execute();
        } else {
            showToast("加载分类失败");
        }
    }

    /**
     * tips展示
     */
    private void updateTipsVisibility() {
        // The flag is keyed by the current user id, so a tip closed by one user still shows for
        // another user on this device.
        if (instance.getLocalStore().getBoolean(instance.getModel().getUserId(), "tip_close")) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        headerTitle.setText("转出");
        publishButton.setText("发布");
    }

    private void findViews() {
        // scrollView, noticeAddImgView, imageGridView, descEdit, titleEdit and the contact views
        // are inherited fields that the base class and collectDraft also use, so their ids must
        // stay bound here.
        scrollView = (VerticalScrollView) findViewById(R.id.sv_shstg);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerProgress = (ProgressBar) findViewById(R.id.header_progress);
        publishButton = (TextView) findViewById(R.id.btn_header_right_0);
        TextView tipsView = (TextView) findViewById(R.id.tv_shstg_tips);
        ImageButton closeButton = (ImageButton) findViewById(R.id.ib_shstg_tip_close);
        tipsLayout = (RelativeLayout) findViewById(R.id.ll_shstg_tips);
        noticeAddImgView = (TextView) findViewById(R.id.tv_shstg_notice_add_img);
        imageGridView = (GridView) findViewById(R.id.gv_shstg_add_img);
        descEdit = (EditText) findViewById(R.id.et_shstg_desc);
        titleEdit = (EditText) findViewById(R.id.et_shstg_title);
        sortView = (TextView) findViewById(R.id.tv_shstg_sort);
        contactLayout = (LinearLayout) findViewById(R.id.ll_shstg_contact);
        contactInfoLayout = (RelativeLayout) findViewById(R.id.rl_shstg_contact_info);
        contactNameView = (TextView) findViewById(R.id.tv_shstg_contact_name);
        contactAddressView = (TextView) findViewById(R.id.tv_shstg_contact_address);
        contactTelView = (TextView) findViewById(R.id.tv_shstg_contact_tel);

        ViewGroup priceLayout = (ViewGroup) findViewById(R.id.ll_shstg_price);
        priceView = (TextView) findViewById(R.id.tv_shstg_price);
        ViewGroup originPriceLayout = (ViewGroup) findViewById(R.id.ll_shstg_origin_price);
        originPriceView = (TextView) findViewById(R.id.tv_shstg_origin_price);

        ViewGroup qualityLevelLayout = (ViewGroup) findViewById(R.id.ll_shstg_qualityLevel);// 品相
        qualityLevelView = (TextView) findViewById(R.id.tv_shstg_qualityLevel);

        switchLayout = (VDHLayout) findViewById(R.id.vl_shstg_switch);
        switchIcon = (ImageView) findViewById(R.id.iv_shstg_switch_icon);
        freeView = (TextView) findViewById(R.id.tv_shstg_free);
        saleLayout = (LinearLayout) findViewById(R.id.ll_shstg_sale);
        switchFreeView = (TextView) findViewById(R.id.tv_shstg_switch_free);
        switchSaleView = (TextView) findViewById(R.id.tv_shstg_switch_sale);

        // 图片选择
        noticeAddImgView.setText(String.format(getString(R.string.text_notice_add_img), maxImageCount));

        // Every tap target goes to the single onClick below and is told apart by view id. The
        // switch and the scroll view get their own callbacks instead.
        contactLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        tipsView.setOnClickListener(this);
        sortView.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        originPriceLayout.setOnClickListener(this);
        qualityLevelLayout.setOnClickListener(this);// 品相
        switchLayout.setOnSwitchListener(this);
        scrollView.setOnScrollListener(this);
    }

    @Override
    protected void publish() {
        // Nothing is written to the draft unless all checks in validateInput pass.
        if (validateInput()) {
            // The button is made unclickable for the rest of the submission. Each early exit below
            // makes it clickable again so the user can retry.
            publishButton.setClickable(false);
            // Title and text are trimmed here, whereas collectDraft stores them untrimmed for
            // drafts.
            draft.setTitle(titleEdit.getText().toString().trim());
            draft.setPostText(descEdit.getText().toString().trim());
            draft.setImages(imageSelector.getImageInfos());

            // When checkUser returns true, publishing stops here and the button is re-enabled.
            if (UserInfoLoadTask.checkUser(instance.getModel().getUser(), this)) {
                publishButton.setClickable(true);
                return;
            }

            if (!instance.getCacheStore().isNetworkAvailable()) {
                showToast(R.string.error_network_disable);
                publishButton.setClickable(true);
            } else {
                // The post task receives the draft, the draft service, the notification manager
                // and the cache store. It reports back through PublishDraftCallback, which holds
                // this activity.
                new DraftPostTask(instance.getModel(), draft, getActivity(),
                        instance.getDraftService(),
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE),
                        false, instance.getCacheStore(),
                        new PublishDraftCallback(this))
                        .execute();
            }
        }
    }

    @Override
    protected void onSaveDraft() {
    }

    @Override
    protected void onBackClick() {
        back();
    }

    /**
     * 暂存退出
     */
    @Override
    protected void saveDraftAndExit() {
        // The current form is saved to the draft service synchronously through collectDraft before
        // SaveDraftTask runs and before leaving the screen.
        instance.getDraftService().saveDraft(collectDraft());
        SaveDraftTask saveDraftTask = new SaveDraftTask(this);
        Void[] params = new Void[0];
        // AsyncTask instances are started through the NBS instrumentation wrapper, and anything
        // else is executed directly.
        if (!(saveDraftTask instanceof AsyncTask)) {
            saveDraftTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) saveDraftTask, params);
        }
        back();
    }

    private void showExposurePopup() {
        // The popup is built once and reused on later taps. It fills the screen, takes focus, and
        // gets its close listener from ExposureCloseListener.
        if (exposurePopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.layout_exposure_pop, null);
            contentView.findViewById(R.id.iv_lep_close).setOnClickListener(new ExposureCloseListener(this));
            exposurePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            exposurePopup.setTouchable(true);
            // A non-null background drawable lets PopupWindow handle back presses and outside
            // touches. Full transparency keeps the screen behind it visible.
            exposurePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        View decorView = getWindow().getDecorView();
        if (!(exposurePopup instanceof PopupWindow)) {
            exposurePopup.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            VdsAgent.showAtLocation(exposurePopup, decorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    protected boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure with its own toast. Example: a
        // giveaway with a category, title, description and an image but no price passes, because
        // the price check is skipped when isFree is true.
        if (StringUtils.isEmpty(sortView.getText().toString().trim())) {
            showToast("请选择分类");
            return false;
        }
        if (StringUtils.isEmpty(titleEdit.getText().toString().trim())) {
            showToast("请填写商品标题");
            return false;
        }
        if (StringUtils.isEmpty(descEdit.getText().toString().trim())) {
            showToast("请填写商品描述");
            return false;
        }
        if (imageSelector.isEmpty()) {
            showToast("请选择图片");
            return false;
        }
        if (!isFree && StringUtils.isEmpty(priceView.getText().toString().trim())) {
            showToast("请输入卖价");
            return false;
        }
        // This cap check uses the prices stored in the draft, not the text shown in the price
        // views.
        if (isSalePriceTooHigh()) {
            showToast("卖价不能超过原价");
            return false;
        }
        return true;
    }

    /**
     * 卖价是否超过原价
     */
    private boolean isSalePriceTooHigh() {
        // True only when selling, both prices are non-empty and positive, and the original price
        // is lower. Example: old "100", sale "120" gives true; old "0" or empty gives false, so
        // without an original price the sale price is never capped.
        return !isFree && !StringUtils.isEmpty(draft.getOldPrice())
                && !(NumberParser.parseFloat(draft.getOldPrice()) <= 0)
                && !StringUtils.isEmpty(draft.getSalePrice())
                && !(NumberParser.parseFloat(draft.getSalePrice()) <= 0)
                && NumberParser.parseFloat(draft.getOldPrice()) < NumberParser.parseFloat(draft.getSalePrice());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatch is by view id, so adding a new clickable row means registering it in findViews
        // and adding a case here.
        switch (v.getId()) {
            case R.id.ib_shstg_tip_close:
                // Stores the per-user flag that updateTipsVisibility reads on the next launch, and
                // hides the tips right away.
                instance.getActiveLocalStore().putBoolean(instance.getModel().getUserId(), "tip_close",
                        true);
                tipsLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_shstg_tips:
                showExposurePopup();
                break;
            case R.id.tv_shstg_sort:
                // The sort popup is created lazily and reused, but its select listener is replaced
                // on every tap.
                if (sortPopup == null) {
                    sortPopup = new SortPopup(getActivity(), sortListener);
                }
                sortPopup.setOnSortSelectListener(new SortSelectListener(this));
                sortPopup.showAt(sortView);
                // The arrow points up while the popup is showing and down otherwise.
                // SortDismissListener receives the dismiss event when the popup closes.
                if (sortPopup.isShowing())
                    sortView
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up,
                                    0);
                else
                    sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down,
                            0);
                sortPopup.setOnDismissListener(new SortDismissListener(this));
                break;
            case R.id.ll_shstg_price:
                // Sale price and original price use separate PricePopup instances, each opening at
                // 0 and reporting through its own listener class.
                new PricePopup(getActivity(), getActivity().getLayoutInflater(), new ActivityPriceListener(this)).show(0f);
                break;
            case R.id.ll_shstg_origin_price:
                new PricePopup(getActivity(), getActivity().getLayoutInflater(), new PriceInputListener(this)).show(0f);
                break;
            case R.id.ll_shstg_qualityLevel:// 品相
                // Example of the list built below: ids "1" to "10" paired with quality_level
                // entries 0 to 9. That array therefore needs at least ten items, or the loop
                // throws ArrayIndexOutOfBoundsException.
                if (qualityLevelPopup == null)
                    qualityLevelPopup = new RadiusWheelPopup(getActivity());
                qualityLevelPopup.setOnSelectListener(new QualityLevelListener(this));
                ArrayList<IdNameMeta> qualityLevelList = new ArrayList<>();
                String[] strings = getResources().getStringArray(R.array.quality_level);
                for (int i = 1; i <= 10; i++) {
                    qualityLevelList.add(new IdNameMeta(String.valueOf(i), strings[i - 1]));
                }
                qualityLevelPopup.show(getWindow().getDecorView(), qualityLevelList);
                break;

            case R.id.ll_shstg_contact:// 联系信息
                // Opens contact editing with a request code of 5.
                TougaoContactEditActivity.startWithNeedContact(getActivity(), true, 5);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 界面数据写入草稿
    private SecondHandTougaoDraft collectDraft() {

        // Title and description are taken as typed, without trimming.
        String title = titleEdit.getText().toString();
        String postText = descEdit.getText().toString();
        if (draft != null) {
            draft.setImages(imageSelector.getImageInfos());
            draft.setPostText(postText);
            draft.setTitle(title);
        }
        String name = "";
        String address = "";
        String phone = "";
        // Contact text is copied only when contactMode is 1. In any other mode the draft's contact
        // is set to empty name, address and phone.
        if (contactMode == 1) {
            name = contactNameView.getText().toString();
            address = contactAddressView.getText().toString();
            phone = contactTelView.getText().toString();
        }
        if (draft.getContact() == null) {
            // A missing contact is created with an empty first argument and the collected values.
            // An existing contact is updated in place.
            draft.setContact(new Contact("", name, address, phone));
        } else {
            draft.getContact().setName(name);
            draft.getContact().setAddress(address);
            draft.getContact().setPhone(phone);
        }

        return draft;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // collectDraft runs first so the saved JSON includes edits made since the last sync.
        collectDraft();
        try {
            // The draft and the selected images are stored under separate keys, which
            // restoreSavedState reads back. If conversion throws, neither key is written and the
            // exception is ignored.
            String draftJson = ImageDraftJson.toJson(draft);
            String imageInfosJson = ImageDraftJson.toJson(imageSelector.getImageInfos());
            outState.putString("article_draft", draftJson);
            outState.putString("selected_image_info", imageInfosJson);
        } catch (ApiJsonException e) {
        }
    }

    @Override
    public void finish() {
        // resultDraft is assigned before super.finish so it holds the draft's final state.
        resultDraft = draft;
        super.finish();
    }

    /**
     * Only non-empty draft values overwrite the views, so empty fields keep the layout's defaults.
     */
    private void fillViewsFromDraft() {
        String postText = null;
        String title = null;
        String salePrice = null;
        String oldPrice = null;
        String subTypeName = null;
        String qualityLevelDesc = null;
        if (draft != null) {
            postText = draft.getPostText();
            title = draft.getTitle();
            salePrice = draft.getSalePrice();
            oldPrice = draft.getOldPrice();
            draft.getTypeName();
            subTypeName = draft.getSubTypeName();
            qualityLevelDesc = draft.getQualityLevelDesc();
        }
        if (StringUtils.isNotEmpty(postText)) {
            descEdit.setText(postText);
        }
        if (StringUtils.isNotEmpty(title)) {
            titleEdit.setText(title);
        }
        if (StringUtils.isNotEmpty(salePrice)) {
            priceView.setText(salePrice);
        }
        if (StringUtils.isNotEmpty(oldPrice)) {
            originPriceView.setText(oldPrice);
        }
        if (StringUtils.isNotEmpty(subTypeName)) {
            sortView.setText(subTypeName);
        }
        if (StringUtils.isNotEmpty(qualityLevelDesc)) {
            qualityLevelView.setText(qualityLevelDesc);
        }
        // A checked switch means sale and an unchecked switch means giveaway.
        if (draft.isFree())
            switchLayout.setChecked(false);
        else
            switchLayout.setChecked(true);

    }

    private void loadDraftFromIntent() {
        // With no draft JSON in the intent, or if parsing throws ApiException, `draft` and the
        // image selector are left as they were.
        String draftJson = IntentExtras.getDraftJson(getIntent());
        if (draftJson != null) {
            try {
                draft = draftConverter.parseDraft(draftJson);
                // The selector is filled from the parsed draft's images and redrawn so the grid
                // shows them on first display.
                imageSelector.setImageInfos(draft.getImages());
                imageSelector.refreshView();
            } catch (ApiException e) {
            }
        }
    }

    private void restoreSavedState(Bundle savedInstanceState) {
        // The keys match those written in onSaveInstanceState. An empty or unparsable value leaves
        // that part as it was.
        String draftJson = savedInstanceState.getString("article_draft");
        if (StringUtils.isNotEmpty(draftJson)) {
            try {
                draft = draftConverter.parseDraft(draftJson);
            } catch (ApiException e) {
            }
        }

        String imageInfosJson = savedInstanceState.getString("selected_image_info");
        if (StringUtils.isNotEmpty(imageInfosJson)) {
            try {
                imageSelector.setImageInfos(draftConverter.parseImageInfos(imageInfosJson));
                imageSelector.refreshView();
            } catch (ApiException e) {
            }
        }
        fillContact(StringUtils.isNotEmpty(draft.getContact().getName()), draft.getContact().getName(),
                draft.getContact().getAddress(), draft.getContact().getPhone());
    }

    @Override
    public void switchToSale() {
        switchIcon.setImageResource(R.drawable.icon_sale);
        freeView.setVisibility(View.GONE);
        saleLayout.setVisibility(View.VISIBLE);
        switchFreeView.setTextColor(getResources().getColor(R.color.iOS7_c__district));
        switchSaleView.setTextColor(getResources().getColor(R.color.iOS7_a__district));
        isFree = false;
        // Copies the visible price texts back into the draft, which undoes the zeroing done by
        // switchToFree. Example: views showing "50" and "80" restore those values after a
        // free/sale toggle.
        draft.setSalePrice(priceView.getText().toString().trim());
        draft.setOldPrice(originPriceView.getText().toString().trim());
        draft.setFree(isFree);
    }

    @Override
    public void switchToFree() {
        switchIcon.setImageResource(R.drawable.icon_free);
        freeView.setVisibility(View.VISIBLE);
        saleLayout.setVisibility(View.GONE);
        switchFreeView.setTextColor(getResources().getColor(R.color.iOS7_a__district));
        switchSaleView.setTextColor(getResources().getColor(R.color.iOS7_c__district));
        isFree = true;
        // Only the draft's prices become "0.00". The price views keep their text, so switching
        // back to sale can restore it.
        draft.setSalePrice("0.00");
        draft.setOldPrice("0.00");
        draft.setFree(isFree);
    }

    @Override
    public void onScrollChanged(VerticalScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // Scrolling dismisses an open sort popup so it does not stay anchored where sortView used
        // to be.
        if (sortPopup != null && sortPopup.isShowing())
            sortPopup.dismiss();
    }
}
