/*
 * Declares no fields or methods; instances can be serialized but hold no state.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.io.Serializable;

public class ClipTagFilterMeta implements Serializable {
}
