// Stands for the GDT ads SDK's SplashAD, which is not here: no ad is served, every load ends in onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {

    /**
     * The code of the AdError a load reports: the ads SDK is not in this build.
     */
    public static final int ERROR_NO_SDK = -1;

    private final SplashADListener mListener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        mListener = listener;
    }

    /**
     * Shows nothing in the container; tells the listener, on the main thread after this call
     * returns, that there is no ad.
     */
    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onNoAD(new AdError(ERROR_NO_SDK, "广告SDK未接入，无广告"));
            }
        });
    }

    /**
     * The extra data of the ad shown; null, as none is.
     */
    public Map<String, String> getExt() {
        return null;
    }

    /**
     * The price level of the ad shown; null, as none is.
     */
    public String getECPMLevel() {
        return null;
    }
}
