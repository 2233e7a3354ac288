package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;

/**
 * Sending starts once the member may post: signed in, or with a bound phone where the app asks
 * for one (requests requestCode + 1 and + 2, which the screen hands to onActivityResult).
 */
class ImageUploader extends LoginRequirementHelper {

    ImageUploader(Activity activity, int requestCode, ResultCallback callback) {
        super(activity, requestCode, callback);
    }

    void start() {
        requireLogin();
    }

    void startUpload() {
        requireLogin();
    }
}
