package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Parameterless request to /income/getIncome on the default host: today's and the total income.
 */
public final class IncomeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/income/getIncome";
    }

    /**
     * The field names are the JSON keys. Both amounts stay as the strings received.
     */
    public static final class Bean {
        private String today;
        private String total;

        public String getToday() {
            return today;
        }

        public String getTotal() {
            return total;
        }
    }
}
