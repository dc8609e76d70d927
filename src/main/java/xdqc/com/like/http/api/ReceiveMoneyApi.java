/*
 * Describes a request to /userIncome/receiveMoney on the default host, carrying an id set by a
 * chained setter. The reply type Bean is empty.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

public final class ReceiveMoneyApi implements IRequestApi{

    public ReceiveMoneyApi setId(String id) {
        this.id = id;
        return this;
    }
    private String id;

    @Override
    public String getApi() {
        return "/userIncome/receiveMoney";
    }


    public final static class Bean {}
}
