/*
 * Serializable pay-item type that declares no fields or methods.
 */
package com.dormevio.zhiyue.android.model.meta.app;

import java.io.Serializable;

public class AppPayItem implements Serializable {
}
