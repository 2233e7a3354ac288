/*
 * Serializable type with no fields or methods of its own.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

public class OrderMemberMetas implements Serializable {
}
