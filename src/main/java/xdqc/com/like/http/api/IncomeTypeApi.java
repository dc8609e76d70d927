package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Parameterless request to /income/getIncomeType on the default host: the income kinds, one tab
 * each; the id is the type that IncomeListApi takes.
 */
public final class IncomeTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/income/getIncomeType";
    }

    /**
     * The field names are the JSON keys.
     */
    public static final class Bean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
