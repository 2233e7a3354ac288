package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * The address typed into the link dialog: a valid one is resolved into the link card.
 */
class LinkInputCallback extends LinkInputListener {
    LinkInputCallback(TougaoAutoSaveActivity activity) {
        super(activity);
    }
}
