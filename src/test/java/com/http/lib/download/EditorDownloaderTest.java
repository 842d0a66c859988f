/*
 * Robolectric tests that drive EditorDownloader against a StubServer. Each test registers a
 * DownloadRequest with a recording Observer and starts it by task id. It then polls, idling the
 * main looper so that work the downloader posted there can reach the observer. The cases are:
 * resuming from a partial temp file with a Range header, a server that ignores Range, progress
 * that still arrives when the download ends before the main thread runs, and a request without a
 * file name refused at addTask. Each test gets a fresh server and a "dl" folder under the app's
 * cache dir.
 */
package com.http.lib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.CorePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorDownloaderTest {
    private StubServer server;
    private File dir;

    @Before
    public void setUp() {
        server = StubServer.start();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records the last error text, the finished file name, and how many loading and finish
     * callbacks arrived, so tests can assert on them after polling.
     */
    private static class Observer extends SimpleDownloadObserver {
        String finished;
        String error;
        int loadings;
        int finishes;

        @Override
        public void onLoading(long taskId, float speed, long totalSize, long loadedSize, int percent) {
            loadings++;
        }

        @Override
        public void onError(long taskId, String hintMsg, long totalSize, long loadedSize) {
            error = hintMsg;
        }

        @Override
        public void onFinish(long taskId, String dir, String fileName) {
            finished = fileName;
            finishes++;
        }
    }

    /**
     * Waits at most 200 rounds of 20 ms, about 4 s, for a finish or an error. It returns the
     * observer either way, so a timeout shows up as a failed assertion in the caller.
     */
    private Observer download(String fileName) throws InterruptedException {
        Observer observer = new Observer();
        DownloadRequest request = new DownloadRequest.Builder().url(server.url() + CorePaths.SAMPLE_FILE)
                .fileName(fileName).filePath(dir.getAbsolutePath()).build();
        EditorDownloader.addTask(request, observer);
        EditorDownloader.startTask(request.taskId);
        for (int i = 0; i < 200 && observer.finished == null && observer.error == null; i++) {
            Thread.sleep(20);
            // Robolectric runs main-looper work only when the looper is idled, so without this the
            // observer fields would stay unset and the loop would run to its limit.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void partialDownloadResumesFromItsLengthWithARange() throws Exception {
        int kept = 30_000;
        // Pre-writes the first 30,000 bytes of SAMPLE under the temp name (file name plus
        // FILE_SUFFIX_TEMP), so the download finds a partial file to continue.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sample.bin" + DownloadTask.FILE_SUFFIX_TEMP))) {
            out.write(Arrays.copyOf(CorePaths.SAMPLE, kept));
        }

        Observer observer = download("sample.bin");

        assertNull(observer.error);
        assertEquals("sample.bin", observer.finished);
        assertArrayEquals(CorePaths.SAMPLE, Files.readAllBytes(new File(dir, "sample.bin").toPath()));
        // With kept = 30000, some request must carry the lowercase header "range" equal to
        // "bytes=30000-", which means it resumed at the partial file's length.
        assertTrue(server.requests().stream().anyMatch(r -> ("bytes=" + kept + "-").equals(r.headers.get("range"))));
        assertFalse(new File(dir, "sample.bin" + DownloadTask.FILE_SUFFIX_TEMP).exists());
    }

    @Test
    public void resumeAgainstAServerThatIgnoresRangeStartsOver() throws Exception {
        // This route answers the whole body whatever Range says. The file must still equal SAMPLE,
        // so the kept 30,000 bytes must not end up in front of the full body.
        server.on(CorePaths.SAMPLE_FILE, r -> StubServer.Response.bytes(CorePaths.SAMPLE, "application/octet-stream"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sample.bin" + DownloadTask.FILE_SUFFIX_TEMP))) {
            out.write(Arrays.copyOf(CorePaths.SAMPLE, 30_000));
        }

        Observer observer = download("sample.bin");

        assertNull(observer.error);
        assertArrayEquals(CorePaths.SAMPLE, Files.readAllBytes(new File(dir, "sample.bin").toPath()));
    }

    @Test
    public void aDownloadThatEndsBeforeTheMainThreadRunsStillReportsItsProgress() throws Exception {
        Observer observer = new Observer();
        DownloadRequest request = new DownloadRequest.Builder().url(server.url() + CorePaths.SAMPLE_FILE)
                .fileName("quick.bin").filePath(dir.getAbsolutePath()).build();
        EditorDownloader.addTask(request, observer);
        EditorDownloader.startTask(request.taskId);
        DownloadTaskInfo info = TaskQueue.getTaskById(request.taskId).getTaskInfo();
        // Waits on the task's own state instead of the observer and never idles the main looper
        // inside the loop, so every callback is still queued when the single idle below runs them
        // together.
        for (int i = 0; i < 200 && info.getDownloadState() < 5; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(observer.loadings > 0);
        // Even with all callbacks run in one idle, exactly one finish is reported.
        assertEquals(1, observer.finishes);
    }

    @Test
    public void requestWithoutFileNameIsRefused() throws Exception {
        Observer observer = new Observer();
        // No fileName is set and startTask is never called. The error is expected right after
        // addTask, without idling, and the server must have seen no request.
        EditorDownloader.addTask(new DownloadRequest.Builder().url(server.url() + CorePaths.SAMPLE_FILE)
                .filePath(dir.getAbsolutePath()).build(), observer);
        assertEquals("Task info is incomplete", observer.error);
        assertTrue(server.requests().isEmpty());
    }
}
