/*
 * Keeps one static pool for the whole process. execute hands each Runnable to it and returns no
 * result or cancel handle.
 */
package com.xiaomi.smarthome.common.plug.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs short jobs off the main thread on one shared pool of daemon threads.
 */
public class AsyncThreadTask {
    /**
     * A cached pool starts a thread whenever none is idle, so the thread count has no fixed limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncThreadTask");
            // Daemon threads do not keep the JVM alive at exit.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
