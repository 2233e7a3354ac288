/*
 * Pairs a read-only int code with a data string; the code reads 0 when absent.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class DataMessage implements Serializable {

	private int code;
	private String data;

	public int getCode() { return code; }
	public String getData() { return data; }
}
