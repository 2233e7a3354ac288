/*
 * Fills a recycled row with one ReferMeta. The row's ReferViewHolder comes from the view's tag,
 * and the user name, level, avatar, content and inspection badge are set from the meta before a
 * click listener for that meta is attached.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.ReferMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.ItemViewBinder;

class ReferAdapter extends ItemViewBinder<ReferMeta> {

    final ProductDetailView holder;

	ReferAdapter(ProductDetailView holder) {
        this.holder = holder;
    }

    @Override
    public void bindView(View convertView, ReferMeta referMeta) {
        // This local holder is the row's ReferViewHolder and shadows the field. this.holder is the
        // ProductDetailView that supplies the activity and the image fetcher.
        ProductDetailView.ReferViewHolder holder = (ProductDetailView.ReferViewHolder) convertView.getTag();

        // A null meta returns before anything is changed, so the row keeps whatever it showed
        // last.
        if (referMeta == null) {
            return;
        }

        if (referMeta.getUser() != null) {
            holder.nameView.setText(referMeta.getUser().getName());

            // A non-blank role title wins. Otherwise the level number is formatted into
            // level_text, so level 3 is passed in as "3".
            holder.levelView.setText(StringUtils.isNotBlank(referMeta.getUser().getRoleTitle()) ? referMeta
                    .getUser().getRoleTitle() : String.format(this.holder.activity.getString(R.string.level_text), String.valueOf(referMeta.getUser().getLevel())));
            String avatar = referMeta.getUser().getAvatar();
            if (StringUtils.isNotBlank(avatar)) {
                this.holder.imageFetcher.loadImage(avatar, 0, 0, holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.default_avatar_v1);
            }
        }

        holder.contentView.setText(referMeta.getContent());

        if (referMeta.isInspection()) {
            holder.inspectionView.setVisibility(View.VISIBLE);
        } else {
            holder.inspectionView.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new ReferItemClickListener(this, referMeta));

	}
}
