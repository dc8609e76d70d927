// Stands for the Alibc (Baichuan) SDK's trade callback: the page opened, or failed with a code and message.
package com.alibaba.alibcprotocol.callback;

public interface AlibcTradeCallback {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
