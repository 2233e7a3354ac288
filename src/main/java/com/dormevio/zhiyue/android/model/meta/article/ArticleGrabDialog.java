/*
 * Shows a full-screen dialog announcing an article grab win and offers to share it. The
 * constructor captures the activity, the application and one styled dialog. show() inflates the
 * layout, binds views through initView(), fills in the amount, owner and words, and wires the
 * share and close buttons. Both buttons lead to onShare(), which builds the share content and
 * opens the share picker. A click in that picker reports back through the callback given to the
 * constructor. dismissDialog() closes the same dialog instance that show() reuses.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.grab.GrabShareMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.StyledDialog;
import com.dormevio.zhiyue.android.utils.share.ShareItem;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.view.activity.community.ShareContentArticle;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ArticleGrabDialog {

    final Activity activity;
    final StyledDialog dialog;
    /**
     * View fields stay null until initView() runs inside show().
     */
    GifImageView downMoney;
    /**
     * Given to the constructor and called from the share picker in onShare(), separately from the
     * CloseActivityCallback passed to show().
     */
    ShareActionActivityCallback callback;
    ImageView btnClose;
    LinearLayout layDialog;
    String appName;
    TextView tvWinMoney, tvMoneyOwner, tvGrabWord;
    Button btnShare;

    final ZhiyueApplication zhiyueApplication;

    public interface ShareActionActivityCallback {
        public void onBackActivityDo();
    }

    /**
     * Reads the current title into appName and creates the dialog once, so repeated show() calls
     * reuse it and replace its content view.
     */
    public ArticleGrabDialog(Activity activity, ShareActionActivityCallback callback) {
        this.activity = activity;
        this.callback = callback;
        zhiyueApplication = (ZhiyueApplication) activity.getApplication();
        appName = zhiyueApplication.getCurrentTitle();
        dialog = new StyledDialog(activity, R.style.signin_dialog);
    }

    public interface CloseActivityCallback {
        public void onCloseActivityDo();
    }

    /**
     * result supplies the share info used for the button label and both share paths, while
     * grabWinMeta supplies the amount. remainTimes and extraTimes decide whether closing prompts a
     * last share.
     */
    public void show(final GrabWinMeta result, final Article article, GrabWinMeta grabWinMeta,
                     final int remainTimes, final int extraTimes, final CloseActivityCallback callback) {
        // Matching the parent on both axes makes the dialog window cover the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(activity, R.layout.dialog_article_grab, null);
        initView(view);
        // The amount is divided by 100 as a double, so 250 shows as "2.5" and 300 as "3.0".
        double money = Double.valueOf(grabWinMeta.getAmount() + "");
        tvWinMoney.setText(money / 100 + "");
        if (StringUtils.isNotEmpty(article.getOwner())) {
            tvMoneyOwner.setText(article.getOwner());
        }
        // Words longer than 20 characters make zhanwei_lay visible; 20 or fewer hide it.
        int mLength = article.getCmtWords().length();
        if (mLength > 20) {
            view.findViewById(R.id.zhanwei_lay).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.zhanwei_lay).setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(article.getCmtWords())) {
            tvGrabWord.setText(article.getCmtWords());
        }
        // The button keeps its layout text unless the share info gives a non-empty label.
        if (StringUtils.isNotEmpty(result.getShareInfo().getButton())) {
            btnShare.setText(result.getShareInfo().getButton());
        }
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrabShareMeta shareInfo = result.getShareInfo();
                onShare(article, shareInfo);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseActivityDo();
                }
                // 是否弹分享
                zhiyueApplication.getLocalStore().saveGrabDialogClosed(article.getId(),
                        zhiyueApplication.getModel().getUserId());
                // Closing is recorded per article and user before this check. The prompt appears
                // only when the share grants extra time, extra chances remain and no regular
                // chances are left, e.g. extraTime 1, extraTimes 1, remainTimes 0; any other mix
                // just dismisses.
                if (result.getShareInfo().getExtraTime() > 0 && extraTimes > 0
                        && remainTimes == 0) {
                    // The grab dialog is dismissed first so the prompt takes its place. The
                    // prompt's confirm button runs the same onShare() as the share button, and the
                    // decline button gets a null listener.
                    dialog.dismiss();
                    DialogUtils.show(activity, activity.getLayoutInflater(),
                            "最后一次分享增加中奖机会\n" + "错过就不再有,且抢且珍惜", "", "果断分享",
                            "忍痛放弃", false, new DialogUtils.DialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GrabShareMeta shareInfo = result.getShareInfo();
                                    onShare(article, shareInfo);
                                }
                            }, null);
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        // Touching outside closes the dialog without running the close button's record or prompt.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The animation view is made visible only after the dialog is shown.
        downMoney.setVisibility(View.VISIBLE);

    }

    /**
     * Looks up every view field from the freshly inflated layout; show() calls it before touching
     * any of them.
     */
    private void initView(View view) {
        downMoney = (GifImageView) view.findViewById(R.id.giv_diaoqian);
        btnClose = (ImageView) view.findViewById(R.id.btn_close);
        layDialog = (LinearLayout) view.findViewById(R.id.lay_text);
        tvWinMoney = (TextView) view.findViewById(R.id.grab_win_money);
        tvMoneyOwner = (TextView) view.findViewById(R.id.grab_hongbao_owner);
        tvGrabWord = (TextView) view.findViewById(R.id.grab_miling);
        btnShare = (Button) view.findViewById(R.id.btn_share);
    }

    /**
     * Picks the image in order: the share info image, else the article's image id, else the images
     * in the article content, which may be null or empty.
     */
    protected void onShare(final Article article, final GrabShareMeta shareInfo) {
        String wxTitle = shareInfo.getTitle();
        String wxContent = shareInfo.getDesc();
        String wxUrl = shareInfo.getUrl();
        List<ImageInfo> imageInfos = null;
        if (StringUtils.isNotEmpty(shareInfo.getImage())) {
            imageInfos = ShareContent2.singleImageList(shareInfo.getImage());
        } else if (StringUtils.isNotEmpty(article.getImageId())) {
            imageInfos = ShareContent2.singleImageList(article.getImageId());
        } else {
            imageInfos = article.getContent().getImageInfos();
        }
        ShareContent2 shareContent = new ShareContentArticle(wxTitle,
                article.getId(), wxContent, 0, shareInfo.getUrl(), imageInfos,
                zhiyueApplication.getActiveConfig().getAppName(), true);
        // Only the first image becomes the share image URL; with no images none is set.
        if (imageInfos != null && !imageInfos.isEmpty()) {
            ImageInfo image = imageInfos.get(0);
            String imageUrl = zhiyueApplication.getArticleTransform().getImageUrl(
                    image.getImageId(), image);
            shareContent.setImageUrl(imageUrl);
        }
        List<ShareItem> shareItems = new ShareItemBuilder(activity).build();
        DialogUtils.show(zhiyueApplication, activity,
                activity.getLayoutInflater(), "", 204, 20, 26, 20, 26, 0,
                shareItems, 5, 0, 0, 45, 3, 20, 3, shareContent,
                3, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the field set in the constructor, not the close callback given to
                        // show().
                        ArticleGrabDialog.this.callback.onBackActivityDo();
                    }
                });


    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
