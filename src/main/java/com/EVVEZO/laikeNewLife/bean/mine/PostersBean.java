package com.EVVEZO.laikeNewLife.bean.mine;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.POSTER_CENTER and API.POSTER_GETQR: "data" holds the invite code, the download link
 * (qr), the poster pictures and, from POSTER_GETQR, a finished poster as Base64 image text.
 */
public class PostersBean extends BaseBean<PostersBean> {
    private String inviteCode;
    private String qr;
    private List<String> list;
    private String imgData;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getImgData() {
        return imgData;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }
}
