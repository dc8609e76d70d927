package com.EVVEZO.laikeNewLife.oss.view;

import android.app.Activity;
import android.widget.Toast;

/** Tells the user about uploads, on the screen's main thread whatever thread reports. */
public class UIDisplayer {

    private final Activity mActivity;

    public UIDisplayer(Activity activity) {
        mActivity = activity;
    }

    public void uploadFail(String reason) {
        mActivity.runOnUiThread(() -> {
            if (!mActivity.isFinishing()) {
                Toast.makeText(mActivity, "图片上传失败" + (reason == null || reason.isEmpty() ? "" : "：" + reason),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
