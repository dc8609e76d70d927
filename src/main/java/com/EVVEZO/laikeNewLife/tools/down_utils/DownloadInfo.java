package com.EVVEZO.laikeNewLife.tools.down_utils;

/**
 * State of one download, posted on EventBus at every change. downloadStatus is one of "wait"
 * (queued behind another download), "download" (running; progress of total bytes, total 0 while
 * unknown), "over" (saved as DownConstant.FILE_PATH + fileName), "pause", "cancel" or "error".
 */
public class DownloadInfo {

    private int id;
    private String url;
    private String fileName;
    private String downloadStatus;
    private long total;
    private long progress;

    public DownloadInfo(int id, String url, String fileName, String downloadStatus, long total, long progress) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.downloadStatus = downloadStatus;
        this.total = total;
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
