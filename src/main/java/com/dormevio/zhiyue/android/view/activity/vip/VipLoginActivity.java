/*
 * Hosts the login screen as a thin shell around VipLoginPanel, which receives the activity's
 * create, resume, result, header button and finish events. The static starters open the activity,
 * optionally with a PHONE extra, and each logs an ActionLogEntry through ActionTracker naming the
 * action and its source. Opening and closing use the same pair of fade animations.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionLogs;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.PostAction;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 */
public class VipLoginActivity extends FrameActivity {

    /**
     * Holds at most one activity; onCreate finishes and removes any activity already in it before
     * adding this one.
     */
    private List<Activity> mList = new ArrayList<>(1);

    VipLoginPanel loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        if (mList != null && mList.size() > 0) {
            ActivityStack.getInstance().remove(mList.get(0));
            mList.get(0).finish();
            mList.clear();
        } else if (mList == null) {
            mList = new ArrayList<>(1);
        }
        mList.add(this);

        loginHelper = new VipLoginPanel(getActivity());
        // A false return from the panel closes the activity at once; otherwise the opening
        // animation is applied.
        if (!loginHelper.onCreate(savedInstanceState, null)) {
            finish();
        } else {
            overridePendingTransition(R.anim.fade_in_bottom_to_top_300, R.anim.fade_out_top_to_bottom_300);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the panel refresh its state each time the screen returns to the front.
        loginHelper.onDataChanged(null, false);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        // Every result goes to the panel; super.onActivityResult is not called.
        loginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The panel is told first, then the activity finishes and plays the closing animation.
        loginHelper.finish();
        super.finish();
        overridePendingTransition(R.anim.fade_in_bottom_to_top_300, R.anim.fade_out_top_to_bottom_300);
    }

    public static void start(Context context) {
        // Defaults to the OTHER action with source "0".
        startWithSource(context, ActionLogs.ActionLogEntry.PostAction.OTHER, "0");
    }

    public static void startWithPhone(Context context, String phone) {
        context.startActivity(createIntentWithPhone(context, phone));
        // Unlike the other starters, this one logs the OTHER action with an empty source.
        ActionTracker.track(ActionLogEntry.create(PostAction.OTHER, ""));
    }

    public static void startWithSource(Context context, PostAction PostAction, String postResource) {
        context.startActivity(createIntent(context));
        ActionTracker.track(ActionLogEntry.create(PostAction, postResource));
    }

    public static void startForResultWithSource(Activity activity, int requestCode, PostAction PostAction, String postResource) {
        activity.startActivityForResult(createIntent(activity), requestCode);
        ActionTracker.track(ActionLogEntry.create(PostAction, postResource));
    }

    public static void startForResult(Activity activity, int requestCode) {
        startForResultWithSource(activity, requestCode, PostAction.OTHER, "0");
    }

    private static Intent createIntent(Context context) {
        return createIntentWithPhone(context, null);
    }

    private static Intent createIntentWithPhone(Context context, String phone) {
        Intent intent = new Intent(context, VipLoginActivity.class);
        // A blank phone adds no extra, so the plain starters pass null here.
        if (StringUtils.isNotBlank(phone))
            intent.putExtra("PHONE", phone);
        return intent;
    }

    /**
     * Handler for the header's right button, forwarded to the panel.
     */
    public void btnActionHeaderRight0(View btn) {
        loginHelper.btnActionHeaderRight0();
    }
}
