package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Sets the login password of mobile, with the code sent to it (/account/resetPass, as the app's
 * forgotten-password screen does): password is the SHA-256 of "lk" + mobile + password.
 */
public final class ResetPasswordApi implements IRequestApi {

    private String mobile;
    private String code;
    private String password;

    public ResetPasswordApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ResetPasswordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetPasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "/account/resetPass";
    }
}
