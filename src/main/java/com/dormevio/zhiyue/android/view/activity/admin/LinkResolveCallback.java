package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * The server's reading of a link: shown in the link card, put into the draft and kept per clip.
 */
class LinkResolveCallback extends ItemLinkCallback {
    LinkResolveCallback(TougaoAutoSaveActivity activity) {
        super(activity);
    }
}
