/*
 * A plain holder of the views of one row, with public fields that start null. Nothing here looks
 * the views up, so the code that inflates the row must set every field before the row is bound.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.commen.BaseViewHolder;

/**
 * The views of an article row of the district feed.
 */
public class DistrictMenuHolder extends BaseViewHolder {
	public LinearLayout imagesLayout;
	public LinearLayout imageCountLayout;
	public FrameLayout firstImageFrame;
	public ImageView firstImageView;
	public TextView imagesCountView;
	public FrameLayout avatarFrame;
	public TextView userNameView;
	public TextView clipNameView;
	public ImageView avatarView;
	public TextView commentsCountView;
	public TextView titleView;
	public TextView titleHeightView;
	public TextView titleFlagView;
	public TextView contentView;
	public RelativeLayout textContentLayout;
	public RelativeLayout contentLayout;
	public TextView dateView;
}
