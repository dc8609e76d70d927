package com.EVVEZO.laikeNewLife.bean.mine;

/**
 * One upgrade condition: the value reached (contrast_val) against the target (val).
 */
public class ConditionInfoBean {
    private String contrast_val;
    private String val;

    public String getContrast_val() {
        return contrast_val;
    }

    public void setContrast_val(String contrast_val) {
        this.contrast_val = contrast_val;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
