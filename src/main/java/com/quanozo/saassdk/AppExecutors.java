/*
 * Static executors are created when the class loads, and callers pick a lane by method. Tasks on
 * the IO and network lanes run one after another in the order they were submitted.
 */
package com.quanozo.saassdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reader's threads: the main thread, one IO thread (reader launches), one network thread
 * (EllaNet requests, one at a time) and a pool for everything else. Pool threads are daemons.
 */
final class AppExecutors {
    /**
     * Bound to the main looper, so posted tasks run on the main thread whatever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService ioThread = Executors.newSingleThreadExecutor(r -> newThread(r, "ella-io"));
    private static final ExecutorService networkThread = Executors.newSingleThreadExecutor(r -> newThread(r, "ella-net"));
    private static final ExecutorService workers = Executors.newCachedThreadPool(r -> newThread(r, "ella-worker"));

    private AppExecutors() {
    }

    private static Thread newThread(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts.
     */
    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs at once, ahead of any tasks already posted; from other
        // threads it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void runOnIoThread(Runnable task) {
        ioThread.execute(task);
    }

    public static void runNetworkTask(Runnable task) {
        networkThread.execute(task);
    }

    /**
     * This method, runTask and execute all submit to the same cached pool, so choosing among them
     * changes nothing.
     */
    public static void runOnWorkerThread(Runnable task) {
        workers.execute(task);
    }

    public static void runTask(Runnable task) {
        workers.execute(task);
    }

    public static void execute(Runnable task) {
        workers.execute(task);
    }
}
