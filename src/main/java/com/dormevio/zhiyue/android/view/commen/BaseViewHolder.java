package com.dormevio.zhiyue.android.view.commen;

/**
 * Base of the holders a feed row keeps as its tag.
 */
public class BaseViewHolder extends com.dormevio.zhiyue.android.view.activity.holder.ItemHolder {
}
