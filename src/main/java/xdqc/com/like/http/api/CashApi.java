/*
 * Describes a request to /api/cash on the getHostUrlForLK host. The money, v_code and type fields
 * are set through setters that return this, so calls can be chained.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

public final class CashApi implements IRequestApi, IRequestServer{
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }

    private String money;
    private String v_code;
    private String type;

    public CashApi setMoney(String money) {
        this.money = money;
        return this;
    }

    public CashApi setV_code(String v_code) {
        this.v_code = v_code;
        return this;
    }

    public CashApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/cash";
    }



    /**
     * Empty response type: no fields of the reply are mapped.
     */
    public final static class Bean {

    }
}
