/*
 * Describes a request to the auth H5 endpoint on the getHostUrlForLK host, and Bean maps its
 * response.
 */
package xdqc.com.like.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

import java.io.Serializable;

public final class AlipayAuthH5Api implements IRequestApi, IRequestServer{
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }

    @Override
    public String getApi() {
        return "/api/alipay-auth-h5";
    }



    /**
     * Response payload. Gson fills the fields from the JSON keys open_url and click_url, and
     * Serializable lets the object be put in a Bundle.
     */
    public static final class Bean implements Serializable {
        @SerializedName("open_url")
        private String openUrl;
        @SerializedName("click_url")
        private String clickUrl;

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }
    }
}
