package cn.draritro.tools.thread;

/**
 * Runs each task on a thread of its own. The SDK's tasks prepare a Looper and loop, so they keep
 * their thread: a pool would run out of threads or hand a task a thread that has a Looper already.
 */
public class ThreadManager {

    /**
     * One shared instance; execute keeps no state, so every caller gets the same behaviour.
     */
    private static final ThreadManager INSTANCE = new ThreadManager();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new unnamed thread on every call; nothing limits how many run at once.
     */
    public void execute(Runnable task) {
        new Thread(task).start();
    }
}
