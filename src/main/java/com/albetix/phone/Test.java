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
        // Queues and runs eleven tasks, 0 to 10. Each sleeps 5 s on the calling thread, so the
        // loop takes about 55 s.
        for (int i = 0; i <= 10; i++) {

            int finalI = i;
            Runnable o = new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                        System.out.println("loopers=" + finalI);
                    } catch (InterruptedException e) {
                    }
                }
            };
            se.addrun(o);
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
         * Runs the task on the calling thread. The finally block pulls the next task even if this
         * one throws.
         */
        public void execute(final Runnable r) {
            try {
                r.run();
            } finally {
                scheduleNext();
            }
        }

        /**
         * Draining the queue nests one execute/scheduleNext pair per task, so a long queue deepens
         * the stack.
         */
        public void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                execute(active);
            }
        }
    }
}
