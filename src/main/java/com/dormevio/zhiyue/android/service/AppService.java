package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * What push notifications show of the app.
 */
public class AppService {

    final ZhiyueApplication application;

    public AppService(ZhiyueApplication application) {
        this.application = application;
    }

    /**
     * The notification title: the app's configured name, else the label.
     */
    public String getAppName() {
        String name = application.getAppName();
        return StringUtils.isNotBlank(name) ? name : application.getString(R.string.app_name);
    }
}
