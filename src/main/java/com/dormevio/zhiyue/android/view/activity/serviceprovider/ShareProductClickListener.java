/*
 * Shares one product from the collections list, taking it from the tapped share button's tag. The
 * collections activity's ShareItemBuilder is created on first use and then reused, a single cover
 * image is chosen, and an SmsShareContent with title, id, formatted description and share URL is
 * shown through DialogUtils.showShareDialog. The steps are the same as in
 * ShareDetailClickListener, except that the product comes from the view instead of the activity.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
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
class ShareProductClickListener implements View.OnClickListener {
    final ServiceCollectionItemBinder binder;

    ShareProductClickListener(ServiceCollectionItemBinder binder) {
        this.binder = binder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v,this);
            // The binder sets this tag to the row's ProductMeta before attaching this listener.
            ProductMeta productMeta = (ProductMeta) v.getTag();
            if (binder.activity.shareItemBuilder == null)
                binder.activity.shareItemBuilder = new ShareItemBuilder(binder.activity.getActivity());
            List<ImageInfo> images = null;
            // The first product image wins and the first description image is the fallback; with
            // neither, images stays null.
            if (productMeta.getProduct_images() != null && productMeta.getProduct_images().size() > 0) {
                images = ShareContent2.singleImageList(productMeta.getProduct_images().get(0).getImage());
            } else if (productMeta.getDescription_images() != null && productMeta.getDescription_images().size() > 0) {
                images = ShareContent2.singleImageList(productMeta.getDescription_images().get(0).getImage());
            }
            // Empty strings fill the first and fourth arguments, and the app name is used both
            // inside share_desc and as the final argument.
            SmsShareContent content = new SmsShareContent("", productMeta.getTitle(), productMeta.getProduct_id(), "",
                    String.format(binder.activity.getString(R.string.share_desc),
                            ZhiyueApplication.getInstance().getAppConfig().getAppName()),
                    0, productMeta.getShare_url(), images, null,
                    ZhiyueApplication.getInstance().getAppConfig().getAppName());
            DialogUtils.showShareDialog(ZhiyueApplication.getInstance(), binder.activity.getActivity(), binder.activity.getLayoutInflater(), "",
                    204, 20, 26, 20, 26, 0, binder.activity.shareItemBuilder.build(), 5, 0, 0, 45, 3, 20, 3, content,
                    0);
            NBSEventTraceEngine.onClickEventExit();
    }
}
