package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;

import java.util.ArrayList;

/**
 * Offers album or camera for one new avatar; the picture comes back under request code 6 or 7.
 */
class AvatarEditListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    AvatarEditListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.avatarDialog.show(false, 1, new ArrayList<ImageDraftImpl>(0));
    }
}
