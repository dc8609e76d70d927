// Stands for the Alibc (Baichuan) SDK's Taobao authorisation callback: a token, or an error code and message.
package com.baichuan.nb_trade.callback;

public interface AuthCallback {
    void onSuccess(String accessToken, String expireTime);

    void onError(String code, String msg);
}
