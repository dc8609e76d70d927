/*
 * Downloads the first 512 KB of each upcoming short video into the app's cache folder, so the
 * player finds the start already on disk. addPreloadTask queues one fetch per URL on a single
 * worker thread and records it in mTasks. removePreloadTask cancels and forgets it. fetch writes a
 * temporary .part file and renames it to the URL's cache file only when the copy ends without
 * interruption. mTasks is shared between callers and the worker, so every access holds this
 * object's lock.
 */
package com.EVVEZO.laikeNewLife.video.utils.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the start of the short videos next to the one on screen, so they begin playing sooner:
 * the first 512 KB of each video are kept in the app's cache folder (video-cache), one file per
 * URL. A page leaving the pager cancels its video's fetch; what is already kept stays.
 */
public class PreloadManager {

    private static final String TAG = "PreloadManager";
    /**
     * 512 * 1024 = 524288 bytes: the Range header asks for bytes 0-524287, and the copy loop stops
     * at this count.
     */
    private static final int PRELOAD_LENGTH = 512 * 1024;

    /**
     * One per process; getInstance keeps the application context, so no activity is held.
     */
    private static PreloadManager sInstance;

    private final File mCacheDir;
    /**
     * One worker thread, so fetches run one at a time, in the order they were added.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * URL to its queued or running fetch; changed by callers and by the worker's finally block,
     * always under this object's lock.
     */
    private final Map<String, Future<?>> mTasks = new HashMap<>();

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /** Starts keeping the start of url (the video at position in the pager) unless it is kept or being fetched. */
    public synchronized void addPreloadTask(String url, int position) {
        if (url == null || url.isEmpty() || mTasks.containsKey(url) || cacheFile(url).exists()) {
            return;
        }
        // The task removes its own entry however fetch ends, so a URL whose fetch left no file can
        // be queued again later.
        mTasks.put(url, mExecutor.submit(() -> {
            try {
                fetch(url);
            } finally {
                synchronized (PreloadManager.this) {
                    mTasks.remove(url);
                }
            }
        }));
        Log.d(TAG, "preload " + position + ": " + url);
    }

    public synchronized void removePreloadTask(String url) {
        Future<?> task = mTasks.remove(url);
        if (task != null) {
            // cancel(true) stops a task that has not started from ever running, and interrupts the
            // thread of a running one, which the copy loop checks.
            task.cancel(true);
        }
    }

    private void fetch(String url) {
        File target = cacheFile(url);
        // Bytes go to a .part file first, so the exists() check in addPreloadTask never sees a
        // partly written file as kept.
        File part = new File(target.getPath() + ".part");
        Request request = new Request.Builder().url(url).header("Range", "bytes=0-" + (PRELOAD_LENGTH - 1)).build();
        try (Response response = mClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            // Any non-2xx answer (a 404, or a 416 for an out-of-range request) leaves no file.
            if (!response.isSuccessful() || body == null) {
                return;
            }
            if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
                return;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                // Each read is capped at what is left: at total 520000 it asks for min(8192, 4288)
                // = 4288 bytes. A server that ignores Range and sends the whole video is still cut
                // at 524288.
                while (total < PRELOAD_LENGTH && !Thread.currentThread().isInterrupted()
                        && (read = in.read(buffer, 0, Math.min(buffer.length, PRELOAD_LENGTH - total))) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                }
            }
            // A fetch cancelled mid-copy, or a failed rename, throws the partial file away instead
            // of keeping it.
            if (Thread.currentThread().isInterrupted() || !part.renameTo(target)) {
                part.delete();
            }
        } catch (IOException e) {
            part.delete();
            Log.d(TAG, "preload failed: " + url + ": " + e.getMessage());
        }
    }

    private File cacheFile(String url) {
        // The name is the URL's hash in hex plus its length, so two URLs share a file only if both
        // match.
        return new File(mCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }
}
