/*
 * Callers share the one instance and may call download from any thread: the URL is recorded in
 * mActive under its lock and the work goes to a single worker, which finishes each fetch before
 * starting the next. The same DownloadInfo object is posted at every change, so a subscriber sees
 * whatever state it holds when it reads it. A URL leaves mActive only after its fetch ends, so it
 * can be requested again later.
 */
package com.EVVEZO.laikeNewLife.tools.down_utils;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files one at a time (later ones wait their turn) into DownConstant.FILE_PATH, named
 * after the URL's last segment. Each change of state is posted on EventBus as a DownloadInfo:
 * "wait" when queued behind another download, "download" as bytes arrive, then "over" or
 * "error". A URL already queued or running is not downloaded twice.
 */
public class DownloadLimitManager {

    private static final String TAG = "DownloadLimitManager";
    private static final DownloadLimitManager INSTANCE = new DownloadLimitManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * URLs queued or running; guarded by its own lock because download and the worker thread both
     * change it.
     */
    private final Set<String> mActive = new HashSet<>();

    public static DownloadLimitManager getInstance() {
        return INSTANCE;
    }

    private DownloadLimitManager() {
    }

    public void download(String url) {
        if (url == null) {
            return;
        }
        final boolean queued;
        synchronized (mActive) {
            if (!mActive.add(url)) {
                return;
            }
            // Counted after the add, so more than one means another URL is still queued or
            // running: with A running, adding B gives 2 and B is reported as waiting.
            queued = mActive.size() > 1;
        }
        final DownloadInfo info = new DownloadInfo(0, url, url.substring(url.lastIndexOf('/')), "wait", 0, 0);
        if (queued) {
            EventBus.getDefault().post(info);
        }
        mExecutor.execute(() -> {
            try {
                fetch(info);
            } finally {
                synchronized (mActive) {
                    mActive.remove(url);
                }
            }
        });
    }

    private void fetch(DownloadInfo info) {
        File file = new File(DownConstant.FILE_PATH + info.getFileName());
        info.setDownloadStatus("download");
        EventBus.getDefault().post(info);
        try (Response response = mClient.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // contentLength is -1 when the server gives no size; 0 then marks the size as unknown.
            info.setTotal(Math.max(body.contentLength(), 0));
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    info.setProgress(done);
                    // One event per whole percent (or per buffer while the size is unknown).
                    int percent = info.getTotal() > 0 ? (int) (done * 100 / info.getTotal()) : -1;
                    // With 1,000,000 bytes the first buffer gives 0 percent, posted because
                    // lastPercent starts at -1; the next post comes at 10,000 bytes (1%).
                    if (percent != lastPercent || percent < 0) {
                        lastPercent = percent;
                        EventBus.getDefault().post(info);
                    }
                }
            }
            info.setDownloadStatus("over");
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + info.getUrl() + ": " + e.getMessage());
            // A failed download leaves no partial file behind.
            file.delete();
            info.setDownloadStatus("error");
        }
        EventBus.getDefault().post(info);
    }
}
