// Stands for the JD Kepler SDK, which is not here: the JD app is never called up, the page is left to the web.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    /**
     * The status told when the JD app is not opened and the URL is to be shown as a web page.
     */
    public static final int STATUS_OPEN_H5 = 3;

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    /**
     * Does not open the JD app: tells the action at once that the URL is left to a web page.
     */
    public KelperTask openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(STATUS_OPEN_H5, url);
        return new KelperTask();
    }
}
