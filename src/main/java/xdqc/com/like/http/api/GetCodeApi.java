/*
 * Chainable request descriptor for the code/get path: setPhone and setType store the phone number
 * and the code's purpose, each returning this for chaining.
 */
package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    /** 手机号 */
    private String phone;

    /** What the code is for, e.g. "withdraw_to_wallet". */
    private String type;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public GetCodeApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "code/get";
    }
}
