/*
 * Serializable base type with no members, extended by ContribItem.
 */
package com.dormevio.zhiyue.android.model.meta.contrib;

import java.io.Serializable;

public class CommunityItem implements Serializable {

}
