package com.EVVEZO.laikeNewLife.bean.mine;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.VIP_PRIVILEGE: where the user stands against the next level ("condition_info":
 * team size, then settled amount of the month; "upgrade": the next level's conditions) and the
 * table of levels ("vip_settings").
 */
public class PrivilegeInfoBean extends BaseBean<PrivilegeInfoBean> {
    private List<ConditionInfoBean> condition_info;
    private List<UpgradeHeadBean.ConditionBean> upgrade;
    private List<VipSettingsBean> vip_settings;

    public List<ConditionInfoBean> getCondition_info() {
        return condition_info;
    }

    public List<UpgradeHeadBean.ConditionBean> getUpgrade() {
        return upgrade;
    }

    public List<VipSettingsBean> getVip_settings() {
        return vip_settings;
    }
}
