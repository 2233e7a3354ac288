package com.dormevio.zhiyue.android.view.activity.holder;

/**
 * Base of the holders a list row keeps as its tag; adapters reuse a row whose holder is of the
 * kind they need.
 */
public class ItemHolder {
}
