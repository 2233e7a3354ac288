package com.dormevio.zhiyue.android.service.draft;

/**
 * One upload job. execute runs it to the end on the calling thread, so callers run it off the
 * main thread.
 */
public abstract class UploadTask {
	public abstract void execute();
}
