package com.albetix.phone.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs work on background threads or on the main thread.
 */
public abstract class TaskExecutor {

    public abstract void runOnDiskIO(@NonNull Runnable runnable);

    public abstract Executor getExecutor();

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract void postDelayedToMainThread(@NonNull Runnable runnable, long delayMillis);

    public abstract boolean isMainThread();
}
