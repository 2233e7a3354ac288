/*
 * Empty serializable type with no fields or methods.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;

public class OrderDetailMeta implements Serializable {
}
