/*
 * Request descriptor whose API path is an empty string and whose nested Bean result class is
 * empty.
 */
package com.EVVEZO.laikeNewLife.httpRequest.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    public final static class Bean {
    }
}
