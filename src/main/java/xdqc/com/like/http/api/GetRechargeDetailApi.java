/*
 * Request object for a single recharge order: the caller sets order_id, the HTTP library sends
 * that field to the path getApi returns, and Gson reads the data of the reply into Bean through
 * its SerializedName keys. Bean holds detail fields that the list's Bean lacks, such as business,
 * payment method, profit ratio and integral.
 */
package xdqc.com.like.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

/**
 * Request to /recharge/getRechargeDetail on the default host: one recharge order, named by the
 * order_id parameter.
 */
public final class GetRechargeDetailApi implements IRequestApi {
    /**
     * The field name is the parameter's key, so it keeps the server's snake-case spelling;
     * renaming it would change the request.
     */
    private String order_id;

    /**
     * Returns this so the call can be chained when the request is built; if it is never called,
     * order_id stays null.
     */
    public GetRechargeDetailApi setOrder_id(String order_id) {
        this.order_id = order_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/recharge/getRechargeDetail";
    }

    /**
     * The order. type 1 is phone, 2 electricity, 3 fuel card; statusColor is "#RRGGBB".
     */
    public static final class Bean {
        /**
         * Only type is numeric; if the key is missing, Gson leaves it at 0, which matches none of
         * the three kinds.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("business")
        private String business;
        @SerializedName("price")
        private String price;
        @SerializedName("status_name")
        private String statusName;
        @SerializedName("status_color")
        private String statusColor;
        @SerializedName("name")
        private String name;
        @SerializedName("account")
        private String account;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("payment_method")
        private String paymentMethod;
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("profit_ratio")
        private String profitRatio;
        @SerializedName("integral")
        private String integral;

        public int getType() {
            return type;
        }

        public String getBusiness() {
            return business;
        }

        public String getPrice() {
            return price;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getProfitRatio() {
            return profitRatio;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
