package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Changes the logged-in user's phone number to mobile, with the code sent to it (/account/changeMobile).
 */
public final class ChangeMobileApi implements IRequestApi {

    private String mobile;
    private String code;

    public ChangeMobileApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ChangeMobileApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "/account/changeMobile";
    }
}
