package cn.draritro.tools.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over one connection on a background thread. The data goes to a temp file
 * beside the destination, which is renamed to the destination once complete, so a partial file
 * never carries the final name. pause() keeps the temp file and start() resumes it with an HTTP
 * Range request. The listener is called on the main thread.
 */
public class DownloadJob {

    public static final int STATE_WAITING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_DONE = 4;
    public static final int STATE_FAILED = 5;

    private final String url;
    private final File dest;
    private final File temp;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int type;
    private String name;
    private DownloadJobListener listener;
    private int state = STATE_WAITING;
    /** The thread now downloading; any other thread still reading stops at its next read. */
    private Thread worker;
    /**
     * volatile because the worker writes these and getProgress reads them on other threads. Only
     * the worker writes, so += is not racing.
     */
    private volatile long downloaded;
    private volatile long total;

    /**
     * @param connections accepted for the callers' sake; the job uses one connection
     */
    public DownloadJob(Context context, String url, File dest, int connections) {
        this.url = url;
        this.dest = dest;
        // Example: "app.apk" gets "app.apk.tmp". Staying in the same directory lets renameTo move
        // it in place.
        this.temp = new File(dest.getPath() + ".tmp");
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloadJobListener(DownloadJobListener listener) {
        this.listener = listener;
    }

    /**
     * Starts or resumes the download; does nothing while it runs or once it is done.
     */
    public synchronized void start() {
        if (state == STATE_RUNNING || state == STATE_DONE) {
            return;
        }
        // The new thread joins the previous one first, so two threads never write the temp file
        // together. A paused thread leaves its loop at its next read, or when that read times out,
        // and closes the file.
        final Thread previous = worker;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException ignored) {
                    }
                }
                download();
            }
        }, "DownloadJob");
        // State is set before the thread starts, so isCurrent in the new thread sees RUNNING.
        setState(STATE_RUNNING);
        worker.start();
    }

    /**
     * Stops the transfer and keeps the data so far for the next start().
     */
    public synchronized void pause() {
        // The worker notices only at its next isCurrent check, so one more buffer may be written,
        // and a blocked read can last up to the 15 s timeout.
        if (state == STATE_RUNNING) {
            setState(STATE_PAUSED);
        }
    }

    /**
     * 0..100; 0 while the size is unknown.
     */
    public int getProgress() {
        long size = total;
        // Example: 1,500,000 of 6,000,000 bytes gives 25. Integer division rounds down, so 100
        // comes only with the last byte.
        return size <= 0 ? 0 : (int) (downloaded * 100 / size);
    }

    private boolean isCurrent() {
        synchronized (this) {
            // True only for the latest worker while running, so a paused or superseded thread
            // stops and leaves the state alone.
            return state == STATE_RUNNING && worker == Thread.currentThread();
        }
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            long offset = temp.isFile() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            // 200 means the server ignored Range and sent the whole file, so it is written over
            // the temp file from the start. 206 continues at offset.
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = connection.getContentLength();
            // For a 206 the length is only the remainder. Example: 4,000,000 bytes kept and
            // 2,000,000 to come gives a total of 6,000,000. -1 means the size is unknown.
            total = length < 0 ? -1 : offset + length;
            downloaded = offset;
            InputStream in = connection.getInputStream();
            // Appends only when resuming. Otherwise the temp file is truncated.
            OutputStream out = new FileOutputStream(temp, offset > 0);
            try {
                byte[] buffer = new byte[16 * 1024];
                int lastProgress = -1;
                int n;
                while (isCurrent() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    // With an unknown size every read is posted. Otherwise a post goes out only
                    // when the percentage changes.
                    if (total <= 0 || getProgress() != lastProgress) {
                        lastProgress = getProgress();
                        postProgress(downloaded);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The lock is held from the current check to STATE_DONE, so a pause() can't slip in
            // between.
            synchronized (this) {
                if (!isCurrent()) {
                    return;
                }
                // A body that ended early fails instead of being renamed. The temp file is kept
                // for a resume.
                if (total > 0 && downloaded != total) {
                    throw new IOException("incomplete: " + downloaded + " of " + total);
                }
                total = downloaded;
                // Deleted first because renameTo onto an existing file can fail.
                if (dest.exists()) {
                    dest.delete();
                }
                if (!temp.renameTo(dest)) {
                    throw new IOException("cannot rename " + temp);
                }
                setState(STATE_DONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (this) {
                // A paused or superseded thread's failure is not reported.
                if (isCurrent()) {
                    setState(STATE_FAILED);
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Always called with the lock held. The listener sees the states on the main thread in the
     * order they were set.
     */
    private void setState(final int newState) {
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadStateChanged(DownloadJob.this, newState);
                }
            }
        });
    }

    private void postProgress(final long size) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloading(DownloadJob.this, size);
                }
            }
        });
    }
}
