/*
 * Shows a confirm dialog asking whether to cancel the collection of the long-pressed SP item,
 * named by the item's name, and hands its confirm button to CancelSpCollectListener; no login
 * state is checked here.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class CollectedSpLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyCollectedSpFragment fragment;

    CollectedSpLongClickListener(MyCollectedSpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position minus one maps the view row to the list index, so position 1 reads element 0.
        SpItem item = fragment.spAdapter.getList().get(position - 1);
        DialogUtils.showConfirmDialog(fragment.context, fragment.getLayoutInflater(null),
                "是否取消收藏", item.getName(), "", "", true, new CancelSpCollectListener(this, item, position), null);
        return true;
    }


}
