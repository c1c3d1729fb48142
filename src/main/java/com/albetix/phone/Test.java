package com.albetix.phone;

import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class Test {
    final static Executor executor = (runnable) -> {
        new Thread(runnable)
                .start();
    };
    static final SerialExecutor se = new SerialExecutor(executor);

    public static void main(String[] args) {
        // Queues and runs eleven tasks, 0 to 10. Each sleeps 5 s on a background thread, one task
        // at a time, so the run takes about 55 s.
        for (int i = 0; i <= 10; i++) {

            int finalI = i;
            Runnable task = new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                        System.out.println("loopers=" + finalI);
                    } catch (InterruptedException e) {
                    }
                }
            };
            se.addrun(task);
            se.scheduleNext();
        }
    }

    public static class SerialExecutor {
        final Queue<Runnable> tasks = new LinkedBlockingQueue<>();
        final Executor executor;
        Runnable active;

        public SerialExecutor(Executor executor) {
            super();
            this.executor = executor;
        }

        public void addrun(Runnable runnable) {
            tasks.add(runnable);
        }

        /**
         * Runs the task on the supplied executor. The finally block pulls the next task even if this
         * one throws.
         */
        public void execute(final Runnable r) {
            executor.execute(() -> {
                try {
                    r.run();
                } finally {
                    synchronized (this) {
                        active = null;
                    }
                    scheduleNext();
                }
            });
        }

        /**
         * Starts the next queued task if none is running, so tasks run one at a time.
         */
        public synchronized void scheduleNext() {
            if (active == null && (active = tasks.poll()) != null) {
                execute(active);
            }
        }
    }
}
