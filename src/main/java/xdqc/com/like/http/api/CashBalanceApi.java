/*
 * Queries /api/cash-balance on the getHostUrlForLK host, with type set through a chained setter,
 * and maps the reply onto Bean.
 */
package xdqc.com.like.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

import java.util.List;

public final class CashBalanceApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }
    private String type;

    public CashBalanceApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/cash-balance";
    }



    /**
     * Reply holding balance as a string and money_arr as a list of strings. Gson fills both from
     * the JSON keys of the same names, and a missing key leaves its field null.
     */
    public final static class Bean {

        @SerializedName("balance")
        private String balance;
        @SerializedName("money_arr")
        private List<String> money_arr;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<String> getMoney_arr() {
            return money_arr;
        }

        public void setMoney_arr(List<String> money_arr) {
            this.money_arr = money_arr;
        }
    }
}
