/*
 * Describes a parameterless request to the bind-check endpoint, sent to the getHostUrlForLK host
 * instead of the default server.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

public final class AlipayBindCheckApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }

    @Override
    public String getApi() {
        return "/api/alipay-bind-check";
    }



}
