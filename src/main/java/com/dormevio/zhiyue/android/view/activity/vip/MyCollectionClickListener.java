/*
 * Tap handler that calls openMyCollection on the VipMePage it holds, ignoring which view was
 * tapped.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

class MyCollectionClickListener implements View.OnClickListener {
    final VipMePage page;

    MyCollectionClickListener(VipMePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.openMyCollection();
    }
}
