/*
 * Member-centre screen with two buttons and no state: one opens the favourite services, the other
 * opens the service home as a request for a result under FixNavActivity.REQ_REFRESH.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

/**
 * 我的服务 of the member centre: the way to the favourite services and to the services' home.
 */
public class ServiceMyStorageActivity extends FrameActivity {

    /**
     * Plain launch with no extras, since onInit reads nothing from the intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ServiceMyStorageActivity.class));
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.service_my_storage);
        initHeader();
        ((TextView) findViewById(R.id.header_title)).setText(R.string.service_my_title);
        findViewById(R.id.btn_collections).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceCollectionsActivity.start(getActivity());
            }
        });
        findViewById(R.id.btn_service_splash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result, so the outcome comes back under REQ_REFRESH to the
                // activity that getActivity() returns.
                ServiceSplashActivity.start(getActivity(), FixNavActivity.REQ_REFRESH);
            }
        });
    }
}
