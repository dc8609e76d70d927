/*
 * Groups advert slots, one field per slot. Each field is a List of AdvertisingModel except
 * jgqxyps, which is a single Advertising03Bean. BaseBean is parameterised with this class itself.
 * Every field has a plain getter and setter and no logic, so a slot that is never set stays null
 * rather than becoming an empty list. Callers must check for null before reading an element.
 */
package com.EVVEZO.laikeNewLife.bean.goods20;

import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.bean.advertising.Advertising03Bean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_ADVERT_LIST for AdvertisingBean: "data" has one advert list per requested
 * "symbol", under the symbol's own name (jgqxyps holds a left/right pair).
 */
public class AdvertisingBean extends BaseBean<AdvertisingBean> {
    /**
     * Null until set; an empty list and an unset slot are different states here.
     */
    private List<AdvertisingModel> syflxggw;
    private List<AdvertisingModel> jgqxhdss;
    private List<AdvertisingModel> jgqxyplg;
    private List<AdvertisingModel> jgqxypsg;
    /**
     * The one slot with a different type: its shape comes from Advertising03Bean, not
     * AdvertisingModel, so it cannot be handled like the list fields.
     */
    private Advertising03Bean jgqxyps;
    /**
     * The remaining slots all share the List<AdvertisingModel> type, so code that reads one of
     * them works for any of them.
     */
    private List<AdvertisingModel> tbtmzq;
    private List<AdvertisingModel> jdzq;
    private List<AdvertisingModel> pddzq;
    private List<AdvertisingModel> slygzq;
    private List<AdvertisingModel> wdhyxq;
    private List<AdvertisingModel> sqbsczfcg;

    public List<AdvertisingModel> getSyflxggw() {
        return syflxggw;
    }

    public void setSyflxggw(List<AdvertisingModel> syflxggw) {
        this.syflxggw = syflxggw;
    }

    public List<AdvertisingModel> getJgqxhdss() {
        return jgqxhdss;
    }

    public void setJgqxhdss(List<AdvertisingModel> jgqxhdss) {
        this.jgqxhdss = jgqxhdss;
    }

    public List<AdvertisingModel> getJgqxyplg() {
        return jgqxyplg;
    }

    public void setJgqxyplg(List<AdvertisingModel> jgqxyplg) {
        this.jgqxyplg = jgqxyplg;
    }

    public List<AdvertisingModel> getJgqxypsg() {
        return jgqxypsg;
    }

    public void setJgqxypsg(List<AdvertisingModel> jgqxypsg) {
        this.jgqxypsg = jgqxypsg;
    }

    public Advertising03Bean getJgqxyps() {
        return jgqxyps;
    }

    public void setJgqxyps(Advertising03Bean jgqxyps) {
        this.jgqxyps = jgqxyps;
    }

    public List<AdvertisingModel> getTbtmzq() {
        return tbtmzq;
    }

    public void setTbtmzq(List<AdvertisingModel> tbtmzq) {
        this.tbtmzq = tbtmzq;
    }

    public List<AdvertisingModel> getJdzq() {
        return jdzq;
    }

    public void setJdzq(List<AdvertisingModel> jdzq) {
        this.jdzq = jdzq;
    }

    public List<AdvertisingModel> getPddzq() {
        return pddzq;
    }

    public void setPddzq(List<AdvertisingModel> pddzq) {
        this.pddzq = pddzq;
    }

    public List<AdvertisingModel> getSlygzq() {
        return slygzq;
    }

    public void setSlygzq(List<AdvertisingModel> slygzq) {
        this.slygzq = slygzq;
    }

    public List<AdvertisingModel> getWdhyxq() {
        return wdhyxq;
    }

    public void setWdhyxq(List<AdvertisingModel> wdhyxq) {
        this.wdhyxq = wdhyxq;
    }

    public List<AdvertisingModel> getSqbsczfcg() {
        return sqbsczfcg;
    }

    public void setSqbsczfcg(List<AdvertisingModel> sqbsczfcg) {
        this.sqbsczfcg = sqbsczfcg;
    }
}
