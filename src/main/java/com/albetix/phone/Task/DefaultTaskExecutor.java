/*
 * Runs background work on a fixed pool of worker threads and hands work to the main thread through
 * a Handler bound to the main Looper. The pool and the Handler are built once in the constructor
 * and shared by every later call, so runOnDiskIO and getExecutor reach the same pool of threads.
 */
package com.albetix.phone.Task;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DefaultTaskExecutor extends TaskExecutor {

    private final Handler mMainHandler;
    private final ExecutorService mDiskIO;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public DefaultTaskExecutor() {
        // Pool size is the processor count read once at class load; with 8 cores at most 8 tasks
        // run at once and any further ones wait in the pool's queue.
        mDiskIO = Executors.newFixedThreadPool(CPU_COUNT, new ThreadFactory() {
            private static final String THREAD_NAME_STEM = "task_disk_io_%d";

            private final AtomicInteger mThreadId = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                // The counter makes each name unique within this pool: the first thread is
                // task_disk_io_0, the next task_disk_io_1, and so on.
                t.setName(String.format(THREAD_NAME_STEM, mThreadId.getAndIncrement()));
                return t;
            }
        });

        //创建主线程进行同步的Handler
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void runOnDiskIO(@NonNull Runnable runnable) {
        mDiskIO.execute(runnable);
    }

    @Override
    public Executor getExecutor() {
        return mDiskIO;
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        mMainHandler.post(runnable);
    }

    @Override
    public void postDelayedToMainThread(@NonNull Runnable runnable, long delayMillis) {
        // The runnable runs on the main thread no sooner than delayMillis after this call.
        mMainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public boolean isMainThread() {
        // Compares thread identity, so the result is true only on the main Looper's own thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
