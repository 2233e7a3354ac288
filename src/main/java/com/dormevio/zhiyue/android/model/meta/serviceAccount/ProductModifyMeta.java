/*
 * Serializable type with no members, so instances carry no data.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;

public class ProductModifyMeta implements Serializable {
}
