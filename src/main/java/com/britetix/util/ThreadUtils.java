/*
 * Three shared executors serve the whole app: a cached pool that runs concurrent tasks on as many
 * threads as needed, a single worker that runs tasks one at a time in submission order, and a
 * Handler for work on the main thread. SingletonRunnable adds per-key de-duplication on top of any
 * of them.
 */
package com.britetix.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：后台线程池与主线程Handler
 */
public final class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    public static void executeCached(Runnable runnable) {
        CACHED.execute(runnable);
    }

    public static void executeSingle(Runnable runnable) {
        SINGLE.execute(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    /**
     * 同一个key（如请求地址）的任务在执行中时，再次执行会被跳过
     */
    public static class SingletonRunnable implements Runnable {

        /**
         * Static, so the set of running keys is shared by every instance.
         */
        private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<String>());

        private final String key;
        private final Runnable runnable;

        public SingletonRunnable(String key, Runnable runnable) {
            this.key = key;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // add returns false when the key is already present, so a second task with the same
            // key that starts while the first runs returns at once and is not run later.
            if (!RUNNING.add(key)) {
                return;
            }
            try {
                runnable.run();
            } finally {
                // finally frees the key even when the task throws, so later runs with that key
                // aren't blocked.
                RUNNING.remove(key);
            }
        }
    }
}
