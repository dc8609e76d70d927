/*
 * Lazily creates one fixed-size executor, built once under double-checked locking.
 */
package xdqc.com.like.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for background work (e.g. clearing caches). Its threads end after 30 s idle.
 */
public final class ThreadPoolManager extends ThreadPoolExecutor {

    private static volatile ThreadPoolManager sInstance;

    public static ThreadPoolManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    // One thread per processor, with at least two: 8 cores give 8 threads, and a
                    // single core gives 2.
                    int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
                    sInstance = new ThreadPoolManager(threads);
                }
            }
        }
        return sInstance;
    }

    private ThreadPoolManager(int threads) {
        // Core and maximum sizes match and the queue is unbounded, so extra tasks wait in the
        // queue instead of adding threads.
        super(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        allowCoreThreadTimeOut(true);
    }
}
