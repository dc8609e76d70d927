package xdqc.com.like.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    /** 手机号 */
    private String phone;

    /**
     * Fluent setter that returns this, so request fields can be chained.
     */
    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/get";
    }
}
