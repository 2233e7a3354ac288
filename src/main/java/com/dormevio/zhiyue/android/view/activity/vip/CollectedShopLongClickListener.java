/*
 * Reacts to a long press on a collected-shop list row. A missing or anonymous user gets a login
 * prompt whose button opens the login screen. A logged-in user gets a confirm dialog asking
 * whether to cancel the collection, titled with the order's title and wired to
 * CancelShopCollectListener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class CollectedShopLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyCollectedShopFragment fragment;

    CollectedShopLongClickListener(MyCollectedShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is one less than the view position, so position 1 reads item 0; the
        // item is read before the login check but used only in the confirm branch.
        OrderItemMeta orderItem = (OrderItemMeta) fragment.adapter.getItem(position - 1);
        // 如果为非登录状态，则提示去登录
        User user = fragment.app.getUserContext().getUser();
        if (user == null || user.isAnonymous()) {
            DialogUtils.showAlertDialog(fragment.context, null, fragment.context
                            .getString(R.string.ask_login),
                    fragment.context.getString(R.string.action_ask_login),
                    fragment.context.getString(R.string.btn_login), true,
                    new LoginClickListener(this));
        } else {
            DialogUtils.showConfirmDialog(fragment.context, fragment.getLayoutInflater(null),
                    "是否取消收藏", orderItem.getTitle(), "", "", true, new CancelShopCollectListener(this, orderItem, position), null);
        }
        // Returning true marks the long press as consumed.
        return true;
    }
}
