/*
 * Receives the parsed response of a link lookup for TougaoAutoSaveActivity and fills its link
 * preview with the title, URL, picture and type. On success it also copies the link title into an
 * empty title field, attaches the link to the activity's draft (creating one if needed), and saves
 * the link fields. On failure the preview shows a parse-failure text, plus a toast with the
 * response's ahy() text when a response exists.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.model.meta.draft.ItemLink;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.NumberParser;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;

class ItemLinkCallback extends com.okhttplib.a.e<ItemLink> {
    final TougaoAutoSaveActivity activity;

    ItemLinkCallback(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public Class<ItemLink> qi() {
        return ItemLink.class;
    }


    @Override
    public void a(com.okhttplib.a_2 httpResponse) throws IOException {
        super.a(httpResponse);
        // The success path needs a non-null response whose ahu() returns true. When ahu() is true
        // but the data is not an ItemLink, nothing happens.
        if (httpResponse != null && httpResponse.ahu()) {
            if (httpResponse.getData() != null && httpResponse.getData() instanceof ItemLink) {
                ItemLink itemLink = (ItemLink) httpResponse.getData();
                if (itemLink != null) {
                    activity.acpLinkView.setLinkInfo(itemLink.getLinkTitle(), itemLink.getLinkUrl());
                    activity.acpLinkView.setPic(itemLink.getLinkImg());
                    activity.acpLinkView.setLinkType(itemLink.getLinkType());
                    if (StringUtils.isEmpty(activity.titleView.getText().toString())) {
                        // 标题为空，则显示网站提供的标题
                        activity.titleView.setText(itemLink.getLinkTitle());
                    }
                    if (activity.draft == null) {
                        activity.draft = new TougaoDraft();
                    }
                    activity.draft.setItemLink(itemLink);
                    // The link type string goes through NumberParser.parseInt before it is saved.
                    activity.saveLink(itemLink.getLinkUrl(), itemLink.getLinkTitle(), itemLink.getLinkDesc(), itemLink.getLinkImg(), NumberParser.parseInt(itemLink.getLinkType()));
                }
            }
        } else {
            // A null response still sets the failure text but shows no toast.
            activity.acpLinkView.setLinkInfo("链接解析失败", null);
            if(httpResponse != null) {
                activity.showToast(httpResponse.ahy());
            }
        }
    }

}
