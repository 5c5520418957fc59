/*
 * Sends one GET request to a fixed URL on a new thread. The response body is ignored, and
 * malformed-URL and I/O errors are swallowed.
 */
package com.dallelor.commonLibs.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends a GET request to a url.
 */
public class UrlPinger {

    private String url;

    public UrlPinger(String url) {
        this.url = url;
    }

    /**
     * Getting the input stream waits for the response and throws IOException for HTTP error
     * statuses, so the OK log appears only for a success status. The body is never read, and both
     * timeouts are 60 seconds.
     */
    private void sendGetRequest() {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            URL url = new URL(this.url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setReadTimeout(60000);
            urlConnection.setConnectTimeout(60000);
            urlConnection.connect();
            in = urlConnection.getInputStream();
            Log.d(getClass().getSimpleName(), "Send request ==> OK");
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Each call starts a new thread; nothing reports back whether the request succeeded.
     */
    public void sendInBackground() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendGetRequest();
                }
            }).start();
        } catch (Exception ignored) {

        }
    }
}
