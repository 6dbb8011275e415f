package cn.welmefen.control.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one task at a fixed rate; start cancels the running task before it schedules the new one.
 */
public class FixedRateScheduler {
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    public FixedRateScheduler(int core) {
        executor = new ScheduledThreadPoolExecutor(core);
    }

    public void start(Runnable command, long initialDelay, long period, TimeUnit unit) {
        cancel();
        future = executor.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    public void cancel() {
        if (future != null && !future.isCancelled()) {
            // false lets a running execution finish; the executor itself is never shut down.
            future.cancel(false);
        }
    }

}
