package cn.draritro.tools.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    /**
     * 200 KiB of bytes from Random seed 1, so every run serves the same content.
     */
    private final byte[] apk = new byte[200 * 1024];
    private final List<String> ranges = new ArrayList<String>();
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void resumesThePartialFileAndRenamesItWhenComplete() throws Exception {
        new Random(1).nextBytes(apk);
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                ranges.add(range);
                // The start offset comes from "bytes=N-" with every non-digit dropped; with no
                // Range header the whole file is sent with status 200.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
                OutputStream body = exchange.getResponseBody();
                body.write(apk, from, apk.length - from);
                body.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File dir = Files.createTempDirectory("download").toFile();

        File dest = new File(dir, "game_.apk");
        // 1000 bytes are already in the .tmp file beside dest, so the only request must ask for
        // bytes=1000-.
        FileOutputStream partial = new FileOutputStream(new File(dir, "game_.apk.tmp"));
        partial.write(apk, 0, 1000);
        partial.close();
        List<Long> states = run(new DownloadJob(RuntimeEnvironment.getApplication(), base + "/game.apk", dest, 1));
        assertEquals(Arrays.asList("bytes=1000-"), ranges);
        // State 2 comes first, then sizes; the last two events are the full size and state 4.
        assertEquals(2L, (long) states.get(0));
        assertEquals(Arrays.asList((long) apk.length, 4L), states.subList(states.size() - 2, states.size()));
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));
        // On completion the .tmp file is renamed onto dest, so it no longer exists.
        assertFalse(new File(dir, "game_.apk.tmp").exists());

        File missing = new File(dir, "missing.apk");
        // The server has no /missing.apk context and answers 404, so the job reports only 2 then
        // 5, with no size, and creates no file.
        assertEquals(Arrays.asList(2L, 5L), run(new DownloadJob(RuntimeEnvironment.getApplication(),
                base + "/missing.apk", missing, 1)));
        assertFalse(missing.exists());
    }

    /**
     * Starts the job and returns, in order, the states (2, 4, 5) and downloaded sizes it reported
     * on the main thread until it ended.
     */
    private List<Long> run(DownloadJob job) throws InterruptedException {
        final List<Long> events = new ArrayList<Long>();
        job.setDownloadJobListener(new DownloadJobListener() {
            @Override
            public void onDownloading(DownloadJob job, long size) {
                // Listener calls must arrive on the main thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add(size);
            }

            @Override
            public void onDownloadStateChanged(DownloadJob job, int state) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add((long) state);
            }
        });
        job.start();
        // Wait up to 500 × 20 ms = 10 s; each pass runs the main looper so that listener calls
        // posted to it are delivered.
        for (int i = 0; i < 500 && !(events.contains(4L) || events.contains(5L)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return events;
    }
}
