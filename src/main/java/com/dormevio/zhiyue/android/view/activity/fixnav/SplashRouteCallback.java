/*
 * Finishes splash handling for the fixed-navigation activity. On success it calls initNavigation
 * with the saved bundle. When the application also has a non-blank active app key, it routes a Uri
 * stored in the intent extra SPLASH_INTENT_DATA through MagicWindow's MLink, or calls checkYYB
 * when no Uri is there. On failure it shows the fatal error and restarts.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.ResultView;
import com.zxinsight.MLink;
import com.zxinsight.MagicWindowSDK;

class SplashRouteCallback implements ResultView.ResultListener {
	
	final FixNavActivity activity;
	final Bundle bundle;
	
	SplashRouteCallback(FixNavActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			activity.initNavigation(bundle);

			ZhiyueApplication app = (ZhiyueApplication)activity.getApplication();
    		if (StringUtils.isNotBlank(app.getActiveAppKey())) {

    			Parcelable parcelable = activity.getIntent().getParcelableExtra("SPLASH_INTENT_DATA");
    			if (parcelable != null && parcelable instanceof Uri) {
    				Uri uri = (Uri) parcelable;
    				MagicWindowSDK.getMLink().router(uri);
    			}else {
                MLink.getInstance(activity.getActivity()).checkYYB();
            }
			}
		} else {
			activity.showFatalAndRestart();
		}
    }

}
