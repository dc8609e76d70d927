/*
 * Request descriptor for the user/info path, with an empty inner Bean class that is not static.
 */
package com.EVVEZO.laikeNewLife.httpRequest.api;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }

    public final class Bean {

    }
}
