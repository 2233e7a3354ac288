/*
 * Inflates one row of the favorite-services list and stores a ViewHolder with its child views as
 * the row's tag. List code can then bind data through the tag without looking the views up again.
 */
package com.dormevio.zhiyue.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/** 收藏的服务列表的行：newView 生成行并把 ViewHolder 设为 tag */
public class ServiceProductAdapter {

	public static class ViewHolder {
		public final ImageView avatar;
		public final TextView providerName;
		public final ImageView image;
		public final TextView description;
		public final TextView price;
		public final TextView statusText;
		public final View actionLayout;
		public final Button cancelButton;
		public final Button orderButton;
		public final Button shareButton;

		/**
		 * Each lookup assumes the row came from adapter_service_product_item. An id absent from
		 * that layout leaves its field null, and a view of another type fails the cast here.
		 */
		public ViewHolder(View row) {
			avatar = (ImageView) row.findViewById(R.id.image_avatar);
			providerName = (TextView) row.findViewById(R.id.text_provider_name);
			image = (ImageView) row.findViewById(R.id.image_product);
			description = (TextView) row.findViewById(R.id.text_description);
			price = (TextView) row.findViewById(R.id.text_price);
			statusText = (TextView) row.findViewById(R.id.text_status);
			actionLayout = row.findViewById(R.id.lay_action);
			cancelButton = (Button) row.findViewById(R.id.btn_cancel_favorite);
			orderButton = (Button) row.findViewById(R.id.btn_order);
			shareButton = (Button) row.findViewById(R.id.btn_share);
		}
	}

	public static View newView(LayoutInflater inflater, ViewGroup parent) {
		// attachToRoot is false so the parent's layout params apply while the list itself adds the
		// row.
		View row = inflater.inflate(R.layout.adapter_service_product_item, parent, false);
		// Callers read this tag back and cast it to ViewHolder when they bind a row.
		row.setTag(new ViewHolder(row));
		return row;
	}
}
