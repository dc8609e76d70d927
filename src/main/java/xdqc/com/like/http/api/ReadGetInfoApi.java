/*
 * Fetches data from /api/read/get-info on the getHostUrlForLK host. The Bean reply masks its name
 * when the name is read.
 */
package xdqc.com.like.http.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

import java.io.Serializable;

public final class ReadGetInfoApi implements IRequestApi, IRequestServer{
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }

    @Override
    public String getApi() {
        return "/api/read/get-info";
    }



    public final static class Bean implements Serializable {
        /*
        姓名
        */
        @SerializedName("name")
        private String name;
        /*
        状态
        */
        @SerializedName("status")
        private Integer status;
        /*
        编号id
        */
        @SerializedName("num_id")
        private String numId;

        /**
         * Keeps the first character and replaces each remaining character with an asterisk, so
         * "abcd" becomes "a***". A null or empty name returns an empty string.
         */
        public String getName() {
            if(TextUtils.isEmpty(name))return "";

            String replaceNickName = name.substring(1, name.length());
            String schedle = "";
            for (int i = 0; i < replaceNickName.length(); i++) {
                schedle += "*";
            }
            return name.substring(0, 1) + schedle;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * status is an Integer rather than an int, so a missing status stays null and must be
         * checked before unboxing.
         */
        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getNumId() {
            return numId;
        }

        public void setNumId(String numId) {
            this.numId = numId;
        }
    }
}
