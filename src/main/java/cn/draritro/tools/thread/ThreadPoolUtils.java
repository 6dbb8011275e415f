package cn.draritro.tools.thread;

/**
 * Runs background tasks, each on a new thread (see ThreadManager).
 */
public class ThreadPoolUtils {

    /**
     * There is no pool here: every call starts a fresh thread.
     */
    public static void execute(Runnable task) {
        ThreadManager.getInstance().execute(task);
    }
}
