package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * The model the push notifier works with.
 */
class PushModelHelper {

    final ZhiyueModel model;

    PushModelHelper(ZhiyueModel model) {
        this.model = model;
    }
}
