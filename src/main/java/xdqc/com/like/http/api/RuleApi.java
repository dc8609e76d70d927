/*
 * Requests rules from /api/v2/help/rule on the getHostUrlForLK host, with type set through a
 * chained setter. The Bean reply holds the explains list of strings.
 */
package xdqc.com.like.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

import java.io.Serializable;
import java.util.List;

public final class RuleApi implements IRequestApi, IRequestServer{
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }

    private String type;

    public RuleApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/v2/help/rule";
    }



    public final static class Bean  implements Serializable {

        /*
        帮助信息
         */
        @SerializedName("explains")
        private List<String> explains;

        /**
         * Returns the list Gson built from the explains key, or null if that key was absent.
         */
        public List<String> getExplains() {
            return explains;
        }

        public void setExplains(List<String> explains) {
            this.explains = explains;
        }
    }
}
