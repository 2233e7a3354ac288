package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Tells a screen opened after the splash whether the app's data is there to build it on.
 */
public class ResultView {

    public interface ResultListener {
        void onResult(boolean success);
    }

    public static void show(Activity activity, ResultListener listener) {
        ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
        listener.onResult(app.getModel() != null);
    }
}
