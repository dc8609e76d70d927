/*
 * Describes a parameterless request to /userIncome/perIncome on the default host, and Bean maps
 * the reply.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class PerIncomeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/userIncome/perIncome";
    }



    /**
     * Summary reply with no SerializedName annotations, so Gson binds each JSON key to the field
     * with exactly that name. All amounts are kept as strings, so callers must parse them before
     * doing arithmetic. A missing key leaves its field null.
     */
    public final static class Bean implements Serializable {
        /**
         * Renaming any of these fields changes the JSON key it binds to.
         */
        private String balance;
        private String total_income;
        private String today_pre_amount;
        private String month_pre_amount;
        private String last_month_pre_amount;
        private String can_receive;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTotal_income() {
            return total_income;
        }

        public void setTotal_income(String total_income) {
            this.total_income = total_income;
        }

        public String getToday_pre_amount() {
            return today_pre_amount;
        }

        public void setToday_pre_amount(String today_pre_amount) {
            this.today_pre_amount = today_pre_amount;
        }

        public String getMonth_pre_amount() {
            return month_pre_amount;
        }

        public void setMonth_pre_amount(String month_pre_amount) {
            this.month_pre_amount = month_pre_amount;
        }

        public String getLast_month_pre_amount() {
            return last_month_pre_amount;
        }

        public void setLast_month_pre_amount(String last_month_pre_amount) {
            this.last_month_pre_amount = last_month_pre_amount;
        }

        public String getCan_receive() {
            return can_receive;
        }

        public void setCan_receive(String can_receive) {
            this.can_receive = can_receive;
        }
    }
}
