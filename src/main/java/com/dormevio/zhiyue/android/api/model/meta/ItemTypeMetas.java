/*
 * A serializable type with no fields or methods, so its instances hold no data.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class ItemTypeMetas implements Serializable {

}
