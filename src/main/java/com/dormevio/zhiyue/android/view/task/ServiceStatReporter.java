/*
 * Runs the model's traceOp for a target and code on AsyncTask's shared thread pool and returns at
 * once. No result reaches the caller.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Logger;

/**
 * Reports use of the service entries of the member centre, in the background.
 */
public class ServiceStatReporter {
    final ZhiyueApplication application;

    public ServiceStatReporter(ZhiyueApplication application) {
        this.application = application;
    }

    public void report(final String target, final String code) {
        // The parallel pool runs this beside other work instead of queueing it behind AsyncTask's
        // serial default executor.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    application.getModel().traceOp(target, code);
                } catch (Exception e) {
                    // A failed report is only logged; it is neither retried nor rethrown.
                    Logger.e("ServiceStatReporter", "report failed: " + e.getMessage());
                }
            }
        });
    }
}
