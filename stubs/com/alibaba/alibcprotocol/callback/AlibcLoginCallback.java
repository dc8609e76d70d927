// Stands for the Alibc (Baichuan) SDK's login callback: signed in as a user, or failed with a code and message.
package com.alibaba.alibcprotocol.callback;

public interface AlibcLoginCallback {
    void onSuccess(String userId, String userNick);

    void onFailure(int code, String msg);
}
