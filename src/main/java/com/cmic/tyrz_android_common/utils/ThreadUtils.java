/*
 * Hands runnables to one static cached pool; SafeRunnable lets tasks on it report their failures
 * instead of ending the thread.
 */
package com.cmic.tyrz_android_common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SDK work on a shared pool of sub threads.
 */
public class ThreadUtils {

    /**
     * A cached pool makes threads on demand and reuses idle ones, dropping them after 60 idle
     * seconds, so no task waits in a queue for a thread.
     */
    private static final ExecutorService SUB_THREADS = Executors.newCachedThreadPool();

    public static void executeSubThread(Runnable runnable) {
        SUB_THREADS.execute(runnable);
    }

    /**
     * A task whose exceptions never kill the pool thread: they go to the handler given at
     * construction, or to the log when there is none.
     */
    public abstract static class SafeRunnable implements Runnable {

        private final Thread.UncaughtExceptionHandler handler;

        public SafeRunnable() {
            this(null);
        }

        public SafeRunnable(Thread.UncaughtExceptionHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            // run is final, so subclasses put their work in runSub; catching Throwable takes in
            // Errors too, and the handler runs on the pool thread.
            try {
                runSub();
            } catch (Throwable e) {
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), e);
                } else {
                    RzLogUtils.e("ThreadUtils", e);
                }
            }
        }

        public abstract void runSub();
    }
}
