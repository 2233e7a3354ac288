/*
 * Builds share content for the product on the detail screen and shows the share dialog. It creates
 * the activity's ShareItemBuilder if there is none yet and picks a single cover image. It fills an
 * SmsShareContent with the title, product id, a formatted description and the share URL, then
 * passes it with the built share items to DialogUtils.showShareDialog. detailActivity.product must
 * already be set, as ProductDetailCallback does before calling showProduct.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.dormevio.zhiyue.android.view.activity.community.SmsShareContent;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ShareDetailClickListener implements View.OnClickListener {

    final ServiceDetailInfoActivity detailActivity;

    ShareDetailClickListener(ServiceDetailInfoActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v,this);
            // The builder is created once and kept on the activity, so later taps build their
            // items from the same instance.
            if (detailActivity.shareItemBuilder == null)
                detailActivity.shareItemBuilder = new ShareItemBuilder(detailActivity.getActivity());
            // This stays null when the product has neither product images nor description images,
            // so the share then carries no picture.
            List<ImageInfo> images = null;
            // Product images come before description images, and only the first is used, so a
            // product with three gallery images shares the first one.
            if (detailActivity.product.getProduct_images() != null
                    && detailActivity.product.getProduct_images().size() > 0) {
                images = ShareContent2
                        .singleImageList(detailActivity.product.getProduct_images().get(0).getImage());
            } else if (detailActivity.product.getDescription_images() != null
                    && detailActivity.product.getDescription_images().size() > 0) {
                images = ShareContent2
                        .singleImageList(detailActivity.product.getDescription_images().get(0).getImage());
            }
            // The app name fills the share_desc format and is also passed again as the last
            // argument.
            SmsShareContent content = new SmsShareContent("", detailActivity.product.getTitle(),
                    detailActivity.product.getProduct_id(), "",
                    String.format(detailActivity.getString(R.string.share_desc),
                            ZhiyueApplication.getInstance().getAppConfig().getAppName()),
                    0, detailActivity.product.getShare_url(), images, null,
                    ZhiyueApplication.getInstance().getAppConfig().getAppName());
            // The numeric arguments are passed as they stand and are the same ones
            // ShareProductClickListener uses.
            DialogUtils.showShareDialog(ZhiyueApplication.getInstance(), detailActivity.getActivity(), detailActivity.getLayoutInflater(),
                    "", 204, 20, 26, 20, 26, 0, detailActivity.shareItemBuilder.build(), 5, 0, 0, 45, 3, 20, 3, content,
                    0);
            NBSEventTraceEngine.onClickEventExit();
    }
}
