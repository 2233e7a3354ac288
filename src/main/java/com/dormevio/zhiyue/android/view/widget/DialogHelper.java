package com.dormevio.zhiyue.android.view.widget;

/**
 * Kept for the callers that name their button listeners under this class; they are the same
 * listeners DialogUtils takes.
 */
public class DialogHelper {

    public interface DialogClickListener extends DialogUtils.DialogClickListener {
    }
}
