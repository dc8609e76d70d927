/*
 * Requests the current user from /user/currentInfo. Bean extends LoginUserProxy, so the reply has
 * the same shape as the user that LocalData stores.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

import xdqc.com.like.http.api.bean.LoginUserProxy;

public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/currentInfo";
    }



    public final class Bean extends LoginUserProxy {}
}
