package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

import java.util.Map;

/**
 * Request to /api/alipay-auth-param on the LK host: the parameters of an Alipay authorisation,
 * which the Alipay SDK signs into its auth info. It has no parameters.
 */
public final class GetAuthParamApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }

    @Override
    public String getApi() {
        return "/api/alipay-auth-param";
    }

    public static final class Bean {
        private Map<String, Object> params;

        public Map<String, Object> getParams() {
            return params;
        }
    }
}
