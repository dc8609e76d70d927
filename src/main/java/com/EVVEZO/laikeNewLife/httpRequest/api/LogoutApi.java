/*
 * Request descriptor whose getApi returns the relative path user/logout.
 */
package com.EVVEZO.laikeNewLife.httpRequest.api;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }
}
