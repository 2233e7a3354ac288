package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.community.ShareHelper;

/**
 * The share offered after binding a third-party account: its outcome shows, and the bindings
 * are read again.
 */
class ShareResultCallback implements ShareHelper.Callback {
    final VipInfoActivityV2 activity;

    ShareResultCallback(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(boolean succeeded) {
        activity.showToast(succeeded ? R.string.vip_share_done : R.string.text_share_break_off);
        activity.snsListAdapter.refresh();
    }
}
