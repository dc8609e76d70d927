package xdqc.com.like.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

/**
 * Parameterless request to /userIncome/canReceiveList on the default host: the subsidies that can
 * be claimed, each with the id that ReceiveMoneyApi takes.
 */
public final class CanReceiveListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/userIncome/canReceiveList";
    }

    public static final class Bean {
        @SerializedName("id")
        private String id;
        @SerializedName("amount")
        private String amount;
        @SerializedName("last_time")
        private String lastTime;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getLastTime() {
            return lastTime;
        }
    }
}
