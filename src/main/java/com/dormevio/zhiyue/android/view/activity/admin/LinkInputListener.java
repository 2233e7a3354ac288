/*
 * Checks a URL typed into the link input dialog. A valid URL is passed to the activity's
 * resolveLink; anything else shows a toast asking for a new link, and nothing is resolved.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class LinkInputListener implements DialogUtils.LinkInputCallback  {
    final TougaoAutoSaveActivity activity;

    LinkInputListener(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(View v, String url) {
        if (StringUtils.isValidUrl(url)) {
            activity.resolveLink(url);
        } else {
            activity.showToast("链接不符合规则，请重新输入");
        }
    }
}
