// Stands for the Alibc (Baichuan) SDK's Taobao login, which is not here: never signed in, signing in and out both fail.
package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private static final int CODE_NOT_SIGNED_IN = -1;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(CODE_NOT_SIGNED_IN, "未接入百川SDK，无法登录淘宝");
    }

    public void logout(AlibcLoginCallback callback) {
        callback.onFailure(CODE_NOT_SIGNED_IN, "未登录淘宝");
    }
}
