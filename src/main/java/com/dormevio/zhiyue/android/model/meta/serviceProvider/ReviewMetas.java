/*
 * Serializable type with no fields or methods.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;

public class ReviewMetas implements Serializable {
}
