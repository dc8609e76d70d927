package com.EVVEZO.laikeNewLife.listener;

import java.util.List;

/** Every selected image has been uploaded; the list holds their public URLs in arrival order. */
public interface UploadImgBackListener {
    void onSuccess(List<String> imgPaths);
}
