// Stands for the Alibc (Baichuan) SDK's Taobao authorisation, which is not here: it always answers not signed in.
package com.baichuan.nb_trade.auth;

import android.app.Activity;

import com.baichuan.nb_trade.callback.AuthCallback;

public class TopAuth {
    public static void showAuthDialog(Activity activity, int iconResId, String appName, String appKey, AuthCallback callback) {
        callback.onError("-1", "未登录淘宝，无法授权");
    }
}
