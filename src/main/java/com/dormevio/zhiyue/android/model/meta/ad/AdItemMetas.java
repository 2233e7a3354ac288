/*
 * Serializable ad-item type that declares no fields or methods.
 */
package com.dormevio.zhiyue.android.model.meta.ad;

import java.io.Serializable;

public class AdItemMetas implements Serializable {
}
