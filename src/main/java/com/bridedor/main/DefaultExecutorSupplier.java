/*
 * Hands out one shared ThreadPoolExecutor through getInstance. The nested holder class creates it
 * the first time getInstance runs, and the JVM initializes that class once and thread-safely.
 */
package com.bridedor.main;

import android.os.Process;

import com.facebook.imagepipeline.core.PriorityThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultExecutorSupplier {

    public static DefaultExecutorSupplier getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        private final static DefaultExecutorSupplier instance = new DefaultExecutorSupplier();
    }

    private final ThreadPoolExecutor executor;

    private DefaultExecutorSupplier() {
        int count = Runtime.getRuntime().availableProcessors();
        PriorityThreadFactory factory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // Core and maximum size are both the processor count and the queue is unbounded, so extra
        // tasks wait in the queue instead of adding threads. The 60-second keep-alive only covers
        // threads above the core size.
        executor = new ThreadPoolExecutor(count, count, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

}
