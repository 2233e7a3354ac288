/*
 * Looks up the image, title, description and extra views of a menu grid cell once, and keeps them
 * with the cell and its column type.
 */
package com.dormevio.zhiyue.android.view.navigation.clip.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * The views of one clip cell of a menu grid.
 */
public class ClipViewHolder {

	public final View backgroundView;
	public final ImageView img;
	public final TextView titleView;
	public final TextView descView;
	public final View extraView;
	/**
	 * Not final, unlike the view fields, so the type can change while the looked-up views are
	 * kept.
	 */
	public ClipMeta.ColumnType clipType;

	public ClipViewHolder(View cell, ClipMeta.ColumnType clipType) {
		this.backgroundView = cell;
		// Each lookup searches only this cell's view tree, and the casts require the layout to put
		// an ImageView and TextViews under these ids.
		this.img = (ImageView) cell.findViewById(R.id.nav_grid_item_img);
		this.titleView = (TextView) cell.findViewById(R.id.nav_grid_clip_name);
		this.descView = (TextView) cell.findViewById(R.id.nav_grid_clip_desc);
		this.extraView = cell.findViewById(R.id.nav_grid_clip_extra);
		this.clipType = clipType;
	}
}
