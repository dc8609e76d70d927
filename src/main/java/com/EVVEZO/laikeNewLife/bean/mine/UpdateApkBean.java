package com.EVVEZO.laikeNewLife.bean.mine;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.ACCOUNT_APPUPDATE: "data" is the latest version, its download and notes; is_force
 * "1" forces the update. wx_appid, when set, replaces the WeChat app id.
 */
public class UpdateApkBean extends BaseBean<UpdateApkBean> {
    private String version;
    private String file_url;
    private String update_record;
    private String is_force;
    private String wx_appid;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getUpdate_record() {
        return update_record;
    }

    public void setUpdate_record(String update_record) {
        this.update_record = update_record;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public void setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
    }
}
