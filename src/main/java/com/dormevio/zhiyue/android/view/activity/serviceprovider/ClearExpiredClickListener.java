package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

/**
 * "清空失效服务" on the last expired row: removes every expired favourite.
 */
class ClearExpiredClickListener implements View.OnClickListener {
    final ServiceCollectionItemBinder binder;

    ClearExpiredClickListener(ServiceCollectionItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.activity.clearExpired();
    }
}
