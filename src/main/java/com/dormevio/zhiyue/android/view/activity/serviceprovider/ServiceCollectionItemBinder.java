/*
 * Binds one favorited product to a reused list row, filling in avatar, provider name, image,
 * description and price, then chooses which buttons and status text appear from the product's
 * status. Each branch attaches click listeners that hold this binder, and they reach the
 * collections activity through it. Because rows are reused, each branch sets the visibility of the
 * status text and action layout again, so no state carries over from the previous product.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.adapter.ServiceProductAdapter;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.ListAdapterCore;

class ServiceCollectionItemBinder implements ListAdapterCore.ItemViewBinder<ProductMeta> {

    final ServiceCollectionsActivity activity;
    /**
     * Set in every status branch but true only for expired products, and read only inside the
     * expired branch.
     */
    private boolean flag;

    ServiceCollectionItemBinder(ServiceCollectionsActivity activity) {
        this.activity = activity;
        flag = false;
    }

    @Override
    public void bindView(View convertView, ProductMeta raw, ListAdapterCore.ListItemInfo info) {
        // A null product leaves the row exactly as its previous binding left it, listeners
        // included.
        if (raw != null) {

            // Set first for every product, though the expired branch below removes it again.
            convertView.setOnClickListener(new ProductItemClickListener(this, raw));

            // The row's tag must hold the ServiceProductAdapter.ViewHolder created for it.
            ServiceProductAdapter.ViewHolder item = (ServiceProductAdapter.ViewHolder) convertView.getTag();
            if (StringUtils.isNotBlank(raw.getAvatar_image_url())) {

                ImageLoader.getInstance().displayUrlTiny(raw.getAvatar_image_url(), item.avatar,
                        ImageLoader.getUserAvatarOptions());
            } else {
                // Without an avatar URL a fixed drawable URI is loaded, so a reused row never
                // keeps the previous product's avatar.
                ImageLoader.getInstance().displayUrlTiny("drawable://2130837923", item.avatar,
                        ImageLoader.getUserAvatarOptions());
            }
            item.providerName.setText(raw.getProvider_name());
            ImageLoader.getInstance().displayUrlSmall(raw.getImage(), item.image);
            item.description.setText(raw.getDescription());

            String price = StringUtils.formatDouble(raw.getPrice());
            // a negative price is shown as negotiable
            if (price.contains("-")) {
                item.price.setText("面议");
            } else {
                item.price.setText("￥" + price);
            }
            // All three buttons are shown here and then hidden according to status, so the later
            // rules win.
            item.cancelButton.setVisibility(View.VISIBLE);
            item.orderButton.setVisibility(View.VISIBLE);
            item.shareButton.setVisibility(View.VISIBLE);

            // The label is reset on every bind because the expired branch may have replaced it
            // with a literal text.
            item.cancelButton.setText(R.string.shop_favorited_cancel);
            // status 0: expired, 2: under review, 1: published
            if (0 == raw.getStatus()) {
                flag = true;
                item.orderButton.setVisibility(View.GONE);
                item.shareButton.setVisibility(View.GONE);
                item.statusText.setVisibility(View.VISIBLE);
                item.statusText.setTextColor(activity.getResources().getColor(R.color.iOS7_c));
                item.statusText.setText(R.string.expired);
                // Expired rows get no click listener, so tapping one starts no provider lookup.
                convertView.setOnClickListener(null);
                // The clear button appears only on the row at the last adapter position; with 5
                // items that is position 4, so it shows only when the last product in the data is
                // expired.
                if (flag && info.getPosition() == activity.listAdapter.getData().size() - 1) {

                    item.actionLayout.setVisibility(View.VISIBLE);
                    item.cancelButton.setText("清空失效服务");
                    item.cancelButton.setOnClickListener(new ClearExpiredClickListener(this));
                } else {

                    item.actionLayout.setVisibility(View.GONE);
                }
            } else if (2 == raw.getStatus()) {
                flag = false;
                item.actionLayout.setVisibility(View.VISIBLE);
                // CancelFavoriteClickListener reads this id tag when the button is tapped.
                item.cancelButton.setTag(raw.getProduct_id());
                item.cancelButton.setOnClickListener(new CancelFavoriteClickListener(this));
                item.orderButton.setVisibility(View.GONE);
                item.shareButton.setVisibility(View.GONE);
                item.statusText.setVisibility(View.VISIBLE);
                item.statusText.setTextColor(activity.getResources().getColor(R.color.iOS7_d0));
                item.statusText.setText(R.string.service_checking);
            } else if (raw.isSuspendedEx1()) {
                flag = false;
                item.actionLayout.setVisibility(View.VISIBLE);
                item.cancelButton.setTag(raw.getProduct_id());
                // StopServiceClickListener also reads this id tag and passes it to cancelFavorite.
                item.cancelButton.setOnClickListener(new StopServiceClickListener(this));
                item.orderButton.setVisibility(View.GONE);
                item.shareButton.setVisibility(View.GONE);
                item.statusText.setVisibility(View.VISIBLE);
                item.statusText.setTextColor(activity.getResources().getColor(R.color.iOS7_d0));
                item.statusText.setText(R.string.btn_stop);
            } else {
                flag = false;
                item.actionLayout.setVisibility(View.VISIBLE);
                item.statusText.setVisibility(View.GONE);
                item.cancelButton.setTag(raw.getProduct_id());
                item.cancelButton.setOnClickListener(new ProductActionClickListener(this));
                // Ordering is hidden for the user's own products, where the provider id equals the
                // activity's providerId, and for negative prices, which also get the negotiable
                // label above.
                if (StringUtils.equals(raw.getProvider_id(), activity.providerId) || raw.getPrice() < 0) {

                    item.orderButton.setVisibility(View.GONE);
                } else {
                    // The order button is tagged with the whole ProductMeta, unlike the cancel
                    // button, which gets only the id string.
                    item.orderButton.setTag(raw);
                    item.orderButton.setOnClickListener(new FragmentFreePriceListener(this));
                }
                // ShareProductClickListener casts this tag back to ProductMeta.
                item.shareButton.setTag(raw);
                item.shareButton.setOnClickListener(new ShareProductClickListener(this));

            }
            // This runs after every branch, so a status other than 1 that reaches the default
            // branch, such as 3 with isSuspendedEx1 false, still loses its order and share
            // buttons.
            if (raw.getStatus() != 1) {

                item.orderButton.setVisibility(View.GONE);
                item.shareButton.setVisibility(View.GONE);
            }
        }

    }

}
