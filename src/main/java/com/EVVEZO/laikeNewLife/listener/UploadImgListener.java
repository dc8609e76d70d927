package com.EVVEZO.laikeNewLife.listener;

/** One image finished uploading; imgPath is its public URL. */
public interface UploadImgListener {
    void onSuccess(String imgPath);
}
