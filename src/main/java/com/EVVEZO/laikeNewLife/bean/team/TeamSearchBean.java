package com.EVVEZO.laikeNewLife.bean.team;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.TEAM_SEARCH: "data" is the team members found.
 */
public class TeamSearchBean extends BaseBean<List<TeamListBean.ListsBean>> {
}
