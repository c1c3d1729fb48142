/*
 * A process-wide singleton that forwards every call unchanged to one DefaultTaskExecutor, so all
 * callers share its single worker pool and main-thread Handler.
 */
package com.albetix.phone.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class TaskDispatcher extends TaskExecutor {
    //统一调度器，控制所有任务调用的分发器
    @NonNull
    private final TaskExecutor mDefaultTaskExecutor;

    private TaskDispatcher() {
        mDefaultTaskExecutor = new DefaultTaskExecutor();
    }


    @NonNull
    public static TaskDispatcher getInstance() {
        return Holder.sInstance;
    }

    /**
     * The JVM builds the instance when Holder is first initialised, which getInstance triggers, so
     * the executor and its threads are created on first use rather than when the app starts.
     */
    public static class Holder {
        public static TaskDispatcher sInstance = new TaskDispatcher();
    }

    @Override
    public void runOnDiskIO(@NonNull Runnable runnable) {
        mDefaultTaskExecutor.runOnDiskIO(runnable);
    }

    @Override
    public Executor getExecutor() {
        return mDefaultTaskExecutor.getExecutor();
    }
    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        mDefaultTaskExecutor.postToMainThread(runnable);
    }

    @Override
    public void postDelayedToMainThread(@NonNull Runnable runnable, long delayMillis) {
        mDefaultTaskExecutor.postDelayedToMainThread(runnable, delayMillis);
    }

    @Override
    public boolean isMainThread() {
        return mDefaultTaskExecutor.isMainThread();
    }

}
