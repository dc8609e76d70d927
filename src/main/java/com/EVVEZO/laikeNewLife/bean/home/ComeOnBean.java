/*
 * Carries three Strings, host, platform_type and auth_code, with plain accessors and no logic.
 * BaseBean is parameterised with this class itself, and nothing here joins the parts or checks
 * them.
 */
package com.EVVEZO.laikeNewLife.bean.home;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.GOODS_GASSTATION: "data" holds what the gas-station page address is made of.
 */
public class ComeOnBean extends BaseBean<ComeOnBean> {
    private String host;
    private String platform_type;
    /**
     * Stored exactly as given with no encoding, so any caller that builds an address from it must
     * encode it itself.
     */
    private String auth_code;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }
}
