// Stands for the Alibc (Baichuan) trade SDK, which is not here: no trade page is opened, every open fails with code -1.
package com.baichuan.nb_trade;

import android.app.Activity;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /**
     * The failure code: the Taobao app could not be called up.
     */
    public static final int CODE_NOT_OPENED = -1;
    private static final String MSG_NOT_OPENED = "未接入百川SDK，无法打开淘宝";

    public static void openByUrl(Activity activity, String url, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        callback.onFailure(CODE_NOT_OPENED, MSG_NOT_OPENED);
    }

    public static void openByCode(Activity activity, String code, AlibcBizParams bizParams, AlibcShowParams showParams,
                                  AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        callback.onFailure(CODE_NOT_OPENED, MSG_NOT_OPENED);
    }
}
