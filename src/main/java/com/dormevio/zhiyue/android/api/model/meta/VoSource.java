/*
 * Holds a single name string read through a getter.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class VoSource implements Serializable {

	private String name;

	public String getName() { return name; }
}
