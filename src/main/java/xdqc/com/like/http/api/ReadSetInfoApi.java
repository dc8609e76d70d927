/*
 * Describes a submission to /api/read/set-info on the getHostUrlForLK host, with an empty Bean as
 * the reply type. It carries username, user_num, img_just and img_back, each set through a chained
 * setter that returns this; any field left unset stays null.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

public final class ReadSetInfoApi implements IRequestApi, IRequestServer{
    @Override
    public String getHost() {
        return APIConfig.getHostUrlForLK();
    }

    private String username;
    private String user_num;
    private String img_just;
    private String img_back;

    public ReadSetInfoApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public ReadSetInfoApi setUser_num(String user_num) {
        this.user_num = user_num;
        return this;
    }

    public ReadSetInfoApi setImg_just(String img_just) {
        this.img_just = img_just;
        return this;
    }

    public ReadSetInfoApi setImg_back(String img_back) {
        this.img_back = img_back;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/read/set-info";
    }



    public final static class Bean {

    }
}
