/*
 * Uploads a local picture file as an object in the bucket chosen at construction, through the OSS
 * client's background put. On success the caller's own url is handed to the listener unchanged. On
 * failure, or for an empty object key or a null file, the reason goes to the displayer and the
 * listener is never called.
 */
package com.EVVEZO.laikeNewLife.oss.service;

import android.util.Log;

import com.EVVEZO.laikeNewLife.listener.UploadImgListener;
import com.EVVEZO.laikeNewLife.oss.view.UIDisplayer;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/** Uploads pictures to one OSS bucket. */
public class OssService {

    private static final String TAG = "OssService";

    private final OSS mOss;
    private final String mBucket;
    private final UIDisplayer mDisplayer;

    public OssService(OSS oss, String bucket, UIDisplayer displayer) {
        mOss = oss;
        mBucket = bucket;
        mDisplayer = displayer;
    }

    /**
     * Uploads the local file as object, in the background. On success the listener gets url (the
     * object's public address); on failure the user is told and the listener hears nothing.
     */
    public void asyncPutImage(String object, String localFile, final String url, final UploadImgListener listener) {
        // Rejected before any request is made; an empty local path passes this check and fails in
        // the upload instead.
        if (object == null || object.isEmpty() || localFile == null) {
            mDisplayer.uploadFail("图片路径为空");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(mBucket, object, localFile);
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The url is not built from the result, so the caller must pass the object's
                // public address.
                listener.onSuccess(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The client error is preferred; with neither error present the reason is empty
                // and the toast shows no detail.
                String reason = clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : "";
                Log.e(TAG, "upload failed: " + object + ": " + reason);
                mDisplayer.uploadFail(reason);
            }
        });
    }
}
