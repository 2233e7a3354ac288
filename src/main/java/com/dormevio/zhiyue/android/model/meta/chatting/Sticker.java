/*
 * Serializable type with no fields or methods of its own.
 */
package com.dormevio.zhiyue.android.model.meta.chatting;

import java.io.Serializable;

public class Sticker implements Serializable {

}
