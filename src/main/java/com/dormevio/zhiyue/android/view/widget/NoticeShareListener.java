/*
 * Click listener for the share dialog's notice link that opens the notice URL in the in-app
 * browser with cookies, titled from the share-title string resource.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class NoticeShareListener implements View.OnClickListener {

    /**
     * Captured when the share dialog is built and never changed afterwards.
     */
    final String noticeUrl;

    final Context context;

    NoticeShareListener(String noticeUrl, Context context) {
        this.noticeUrl = noticeUrl;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A blank URL makes the tap do nothing beyond the tracking calls; ShareDialogHelper
        // attaches this listener only when the URL is not blank.
        if (StringUtils.isNotBlank(noticeUrl)) {
            InternalBrowserLauncher.openBrowserWithCookie(context, noticeUrl,
                    context.getString(R.string.article_share_title_h5), false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
