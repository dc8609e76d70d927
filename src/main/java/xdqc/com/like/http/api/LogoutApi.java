/*
 * Describes a parameterless logout request to /user/logout on the default host.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/logout";
    }
}
