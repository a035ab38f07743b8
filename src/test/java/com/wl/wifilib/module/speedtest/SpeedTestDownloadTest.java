/*
 * Runs a real okdownload transfer against a local JDK HttpServer and checks the end cause, the
 * file size and the reported speed. setUp gives okdownload the Robolectric application as its
 * context and serves a zero-filled 2 MiB body on a free port, written out in eighths. The test
 * enqueues a task with the app's builder settings, then pumps the main looper in real-time steps
 * until taskEnd fires or 20 s pass. Results travel from the listener to the test through
 * one-element arrays, since the anonymous listener can only capture effectively final locals.
 */
package com.wl.wifilib.module.speedtest;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The speed test's download, made with the okdownload calls SpeedTestActivity.startSpeedTest makes.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestDownloadTest {

    /**
     * 2 MiB divides by 8, so each of the eight writes is exactly 262144 bytes and the write loop
     * ends at the body's length.
     */
    private static final int SIZE = 2 * 1024 * 1024;

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        // in the app OkDownload's own content provider sets this
        OkDownloadProvider.context = app;
        byte[] body = new byte[SIZE];
        // Port 0 lets the system pick a free port, read back from getAddress when the URL is
        // built; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/10m", exchange -> {
            try {
                // A positive length sends a fixed Content-Length of 2097152 bytes.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    // a slow line: the body comes in 8 parts, 100 ms apart
                    for (int off = 0; off < body.length; off += body.length / 8) {
                        out.write(body, off, body.length / 8);
                        out.flush();
                        Thread.sleep(100);
                    }
                }
            } catch (IOException | InterruptedException closedEarly) {
                // okdownload's connect trial reads only the headers
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for exchanges still running.
        server.stop(0);
    }

    @Test
    public void downloadsTheFileAndReportsASpeed() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "speed_test");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/10m";
        // Index 0 holds bytes per second and index 1 the file length; -1 means not yet set.
        final long[] result = {-1, -1};
        final EndCause[] end = {null};
        final String[] text = {null};

        DownloadTask.Builder builder = new DownloadTask.Builder(url, file.getParentFile());
        builder.setFilename(file.getName());
        // Progress callbacks come at most once every 30 ms.
        builder.setMinIntervalMillisCallbackProcess(30);
        // false makes the task download again even if a completed file from an earlier run is on
        // record.
        builder.setPassIfAlreadyCompleted(false);
        DownloadTask task = builder.build();
        task.enqueue(new DownloadListener4WithSpeed() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                // as the dashboard reads it
                taskSpeed.getBytesPerSecondAndFlush();
                taskSpeed.speed();
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                end[0] = cause;
                text[0] = taskSpeed.speed();
                result[0] = taskSpeed.getBytesPerSecondAndFlush();
                result[1] = file.length();
            }
        });

        // the callbacks come on the main looper; its clock (which SpeedCalculator reads) follows the real time
        long start = System.currentTimeMillis();
        long last = start;
        // Each pass moves the main looper's clock forward by exactly the wall time since the last
        // pass, keeping the two in step; the loop ends on taskEnd or after 20 s.
        while (end[0] == null && last - start < 20000) {
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }

        assertEquals(EndCause.COMPLETED, end[0]);
        assertEquals(SIZE, result[1]);
        // The speed must be positive, and the text must be a number followed by one unit token,
        // such as "1.5 MB/s".
        assertTrue("speed " + result[0], result[0] > 0);
        assertTrue(text[0], text[0].matches("^[0-9.]+\\s*\\S+$"));
    }
}
