/*
 * Handles a tap on the grade dialog's share button: it closes the dialog through its owner, builds
 * a share payload from the grade share metadata, and opens the app's share sheet. The owner
 * supplies two things: the dialog to dismiss and the activity that provides the application
 * object, the layout inflater and the share targets. The owner must therefore already hold its
 * activity when the click arrives.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.utils.share.ShareItem;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class GradeShareClickListener implements View.OnClickListener {

    /**
     * Dialog whose share button this listens on; dismissed at the start of each click and used as
     * the source of the activity.
     */
    final GradeShareDialog owner;
    final UserGradeShareMeta meta;

    GradeShareClickListener(GradeShareDialog owner, UserGradeShareMeta meta) {
        this.owner = owner;
        this.meta = meta;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.dismiss();
        String title = meta.getTitle();
        String msg = meta.getText();
        // A blank or null image string leaves the list null, so the payload carries no images
        // rather than an image with empty text.
        List<ImageInfo> combinedImages = StringUtils.isNotBlank(meta.getImage()) ? ShareContent2
                .singleImageList(meta.getImage()) : null;
        ZhiyueApplication application = (ZhiyueApplication) owner.activity.getApplication();

        // Title, text and link come unchanged from the metadata; the app name is read from the
        // application's active config at click time.
        final ShareContent removeShareContent = new ShareContent(title, msg, 0, meta.getUrl(), combinedImages, application
                .getActiveConfig().getAppName());

        // Share targets are rebuilt from the activity on every click, not kept between clicks.
        List<ShareItem> allItems = new ShareItemBuilder(owner.activity).buildItems();
        // The numeric and empty-string arguments are passed through as fixed values; only the
        // items, payload, application, activity and inflater vary per click.
        DialogUtils.showShareDialog((ZhiyueApplication) owner.activity.getApplication(), owner.activity, owner.activity.getLayoutInflater(),
                "", 204, 20, 26, 20, 26, 0, allItems, 5, 0, 0, 45, 3, 20, 3, removeShareContent, 0,
                null, null, 1, false, "", "");
        // Closes the trace opened on entry, after the share sheet has been requested.
        NBSEventTraceEngine.onClickEventExit();
    }
}
