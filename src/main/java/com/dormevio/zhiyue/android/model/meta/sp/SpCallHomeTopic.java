/*
 * Serializable type with no fields or methods of its own.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import java.io.Serializable;

public class SpCallHomeTopic implements Serializable {
}
