/*
 * Serializable type that declares no fields or methods.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import java.io.Serializable;

public class SpCallHomeHeader implements Serializable {
}
