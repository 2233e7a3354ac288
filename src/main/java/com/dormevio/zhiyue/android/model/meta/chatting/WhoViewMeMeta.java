/*
 * Holds a list of VoUserMe items, which the getter returns as stored or as null.
 */
package com.dormevio.zhiyue.android.model.meta.chatting;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import java.io.Serializable;
import java.util.List;

public class WhoViewMeMeta implements Serializable {

	private List<VoUserMe> items;

	public List<VoUserMe> getItems() { return items; }
}
