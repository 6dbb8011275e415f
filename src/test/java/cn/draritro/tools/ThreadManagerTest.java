package cn.draritro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.draritro.tools.thread.ThreadManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @Test
    public void tasksThatLoopEachKeepAThreadOfTheirOwn() throws Exception {
        final Set<Looper> loopers = Collections.synchronizedSet(new HashSet<Looper>());
        // Looper.loop() does not return until the loop is quit, so each task holds its thread; the
        // latch reaches zero only if all five tasks run at once on separate threads.
        final CountDownLatch looping = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    loopers.add(Looper.myLooper());
                    looping.countDown();
                    Looper.loop();
                }
            });
        }
        assertTrue(looping.await(10, TimeUnit.SECONDS));
        // A thread has at most one Looper, so five distinct loopers mean five distinct threads.
        assertEquals(5, loopers.size());
        for (Looper looper : loopers) {
            // Quitting ends each loop and frees the pool threads.
            looper.quit();
        }
    }
}
