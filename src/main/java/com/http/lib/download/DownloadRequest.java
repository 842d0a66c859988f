/*
 * Describes one download and builds it through a Builder that fills a private template. Each build
 * stamps a new task id on the template and returns a copy of it, so one Builder can hand out
 * several requests, each with its own id, and later setter calls never reach a request already
 * built.
 */
package com.http.lib.download;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One download: where from, where to, and the task id under which {@link EditorDownloader} keeps it.
 * Each {@link Builder#build()} hands out a new task id.
 */
public class DownloadRequest implements Cloneable {
    /**
     * Starts at the clock time in milliseconds; each build takes the next value atomically, so
     * builds on several threads never share an id.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    public long taskId;
    public String url;
    public Map<String, String> headers;
    public String filePath;
    public String fileName;
    public boolean isBackground;

    @Override
    public DownloadRequest clone() {
        try {
            DownloadRequest copy = (DownloadRequest) super.clone();
            // The header map is copied so a copy and its template never share one map; a request
            // built with null headers keeps null.
            if (headers != null) {
                copy.headers = new HashMap<>(headers);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            request.headers = headers;
            return this;
        }

        public Builder filePath(String filePath) {
            request.filePath = filePath;
            return this;
        }

        public Builder fileName(String fileName) {
            request.fileName = fileName;
            return this;
        }

        public Builder isBackground(boolean isBackground) {
            request.isBackground = isBackground;
            return this;
        }

        public DownloadRequest build() {
            request.taskId = NEXT_ID.incrementAndGet();
            // Returning a copy rather than the template keeps the next setter call on this Builder
            // from changing the request just handed out.
            return request.clone();
        }
    }
}
