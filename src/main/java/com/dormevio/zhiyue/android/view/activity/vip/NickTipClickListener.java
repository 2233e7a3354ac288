package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * The nickname tip opens the rename screen; its result comes back under nickRequestCode.
 */
class NickTipClickListener implements View.OnClickListener {
    final VipMePage page;
    final String oldName;

    NickTipClickListener(VipMePage page, String oldName) {
        this.page = page;
        this.oldName = oldName;
    }

    @Override
    public void onClick(View v) {
        VipInfoRenameActivity.startForResult(page.getActivity(), oldName, 1, page.nickRequestCode);
    }
}
