package com.dormevio.zhiyue.android.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that pushes and start-up work run on; its threads do not keep the process alive.
 */
public class ExecutorHolder {

    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "zhiyue-worker");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
