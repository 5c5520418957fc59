package com.dallelor.commonLibs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a page on a background thread and collects the .m3u8 stream addresses written in it.
 * Streams arrive on the main thread; a failure is reported from the background thread. After
 * cancel() neither callback is called.
 */
public class StreamResolver {

    public interface StreamCallback {
        void onMessage(String message);

        void onStreams(List<String> streams);
    }

    // An http(s) address whose path ends in .m3u8, with its query if any.
    private static final Pattern STREAM_URL =
            Pattern.compile("https?://[^\\s\"'<>]+?\\.m3u8(\\?[^\\s\"'<>]*)?(?![^\\s\"'<>])");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StreamCallback callback;
    /**
     * volatile so a cancel() from the main thread is seen by the worker and by the posted task.
     */
    private volatile boolean cancelled;

    public StreamResolver(Context context, StreamCallback callback) {
        this.callback = callback;
    }

    public StreamResolver resolve(String pageUrl) {
        // Each resolve() starts its own thread; results of several calls may arrive in any order.
        new Thread(() -> {
            try {
                List<String> streams = new ArrayList<>();
                Matcher matcher = STREAM_URL.matcher(fetch(pageUrl));
                while (matcher.find()) {
                    // Duplicates are kept in page order, and an empty list is still delivered.
                    streams.add(matcher.group());
                }
                mainHandler.post(() -> {
                    if (!cancelled) {
                        callback.onStreams(streams);
                    }
                });
            } catch (Exception e) {
                if (!cancelled) {
                    // Runs on the worker thread, unlike onStreams, so the callback must switch
                    // threads before touching views.
                    callback.onMessage(e.toString());
                }
            }
        }).start();
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    private static String fetch(String pageUrl) throws Exception {
        // An error status of 400 or more makes getInputStream throw, which ends in onMessage.
        HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
        // 15000 ms for connecting and for each read wait; a timeout also ends in onMessage.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which the > 0 test also stops on.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
