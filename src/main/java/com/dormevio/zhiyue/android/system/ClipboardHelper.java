/*
 * Reads and writes the system clipboard's primary clip as plain text, looking up the
 * ClipboardManager from the stored context on every call.
 */
package com.dormevio.zhiyue.android.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** 系统剪贴板的读写 */
public class ClipboardHelper {
	private final Context context;

	public ClipboardHelper(Context context) {
		this.context = context;
	}

	private ClipboardManager manager() {
		return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public void copyText(CharSequence text) {
		// Replaces whatever primary clip was there; "text" is only the clip's label.
		manager().setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public void copy(CharSequence text) {
		copyText(text);
	}

	/** 剪贴板中的文字，没有时为 null */
	public String getText() {
		ClipData clip = manager().getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return null;
		}
		// Only the first item is read, and coerceToText turns a non-text item such as a URI into
		// text where it can.
		CharSequence text = clip.getItemAt(0).coerceToText(context);
		return text == null ? null : text.toString();
	}
}
