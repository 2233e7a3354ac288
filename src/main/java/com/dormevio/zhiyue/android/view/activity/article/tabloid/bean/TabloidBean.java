/*
 * An empty Serializable type with no fields or methods.
 */
package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

import java.io.Serializable;

public class TabloidBean implements Serializable {

}
