/*
 * Request descriptor with an empty API path and an empty Bean response type.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "";
    }



    public final static class Bean {

    }
}
