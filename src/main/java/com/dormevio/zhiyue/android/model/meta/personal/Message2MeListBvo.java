/*
 * Serializable marker type with no fields or methods, so it carries no data.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

import java.io.Serializable;

public class Message2MeListBvo implements Serializable {

}
