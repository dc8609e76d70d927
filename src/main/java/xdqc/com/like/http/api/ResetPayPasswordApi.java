package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Sets the pay password of mobile, with the code sent to it (/account/resetPayPass): password is
 * the SHA-256 of "lk" + mobile + password, as for the login password.
 */
public final class ResetPayPasswordApi implements IRequestApi {

    private String mobile;
    private String code;
    private String password;

    public ResetPayPasswordApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ResetPayPasswordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetPayPasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "/account/resetPayPass";
    }
}
