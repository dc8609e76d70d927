/*
 * Wraps ConditionBean, its only member, so that PrivilegeInfoBean can list the next level's
 * conditions as UpgradeHeadBean.ConditionBean; the outer class holds no state of its own.
 */
package com.EVVEZO.laikeNewLife.bean.mine;

/**
 * Upgrade progress of a member level.
 */
public class UpgradeHeadBean {
    /**
     * One condition: the value reached (contrast_val) of the target (value), with its unit.
     */
    public static class ConditionBean {
        private String desc;
        /**
         * contrast_val and value are both strings, so comparing progress against the target needs
         * a numeric conversion that this class does not do.
         */
        private String contrast_val;
        private String value;
        private String unit;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getContrast_val() {
            return contrast_val;
        }

        public void setContrast_val(String contrast_val) {
            this.contrast_val = contrast_val;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
