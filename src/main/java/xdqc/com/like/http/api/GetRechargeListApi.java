/*
 * Request object for one page of recharge orders: the caller sets page and perPage, and each order
 * in the reply's data is read into Bean, a subset of GetRechargeDetailApi.Bean under the same JSON
 * keys.
 */
package xdqc.com.like.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

/**
 * Paged request to /recharge/getRechargeList on the default host: the user's recharge orders. The
 * page and perPage fields are sent as parameters.
 */
public final class GetRechargeListApi implements IRequestApi {
    /**
     * Both are ints, so a setter left uncalled leaves 0 in its field.
     */
    private int page;
    private int perPage;

    public GetRechargeListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetRechargeListApi setPerPage(int perPage) {
        this.perPage = perPage;
        return this;
    }

    @Override
    public String getApi() {
        return "/recharge/getRechargeList";
    }

    /**
     * One order. type 1 is phone, 2 electricity, 3 fuel card; statusColor is "#RRGGBB".
     */
    public static final class Bean {
        /**
         * Amounts and dates stay strings and are shown as the server formats them, with no parsing
         * or rounding.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("status_name")
        private String statusName;
        @SerializedName("status_color")
        private String statusColor;
        @SerializedName("account")
        private String account;
        @SerializedName("name")
        private String name;
        @SerializedName("price")
        private String price;
        @SerializedName("created_at")
        private String createdAt;
        /**
         * This uses the same order_id key as the detail request's parameter, so its value names
         * the order for GetRechargeDetailApi.setOrder_id.
         */
        @SerializedName("order_id")
        private String orderId;

        public int getType() {
            return type;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
