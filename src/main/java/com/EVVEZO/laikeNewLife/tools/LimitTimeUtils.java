package com.EVVEZO.laikeNewLife.tools;

import com.EVVEZO.laikeNewLife.BuildConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class LimitTimeUtils {

    private static final int TIMEOUT_MS = 1500;

    /**
     * The current time as the app's server sees it (the Date header of a HEAD request to
     * BuildConfig.BASE_URL), so time-limited sales do not follow a wrong device clock. The request
     * runs on its own thread and is waited for at most 1.5 s; without an answer the device clock
     * is used.
     */
    public static Date getNetTime() {
        final long[] serverTime = {0L};
        Thread thread = new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(BuildConfig.BASE_URL).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.connect();
                serverTime[0] = connection.getDate();
            } catch (Exception e) {
                // no answer: the device clock is used
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "LimitTimeUtils");
        thread.start();
        try {
            thread.join(TIMEOUT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (serverTime) {
            return serverTime[0] > 0 ? new Date(serverTime[0]) : new Date();
        }
    }
}
