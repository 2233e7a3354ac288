/*
 * Serializable type that declares no fields or methods.
 */
package com.dormevio.zhiyue.android.model.meta.userfollow;

import java.io.Serializable;

public class LocalContactMeta implements Serializable {

}
