/*
 * Serializable type that declares no fields or methods of its own.
 */
package com.dormevio.zhiyue.android.model.meta.pay;

import java.io.Serializable;

public class PayReportRespMeta implements Serializable {
}
