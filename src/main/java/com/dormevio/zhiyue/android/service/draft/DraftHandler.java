package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.model.meta.draft.Draft;

/**
 * Sends one kind of draft to the server and returns the server's answer.
 */
public interface DraftHandler {
	Object submit(Draft draft);
}
