/*
 * Fills a caller-supplied route table with seven activity destinations that all share the group
 * "app", so a path string can later be looked up to find the screen class to open. The caller owns
 * the map, and loadInto only adds entries without reading what is already there.
 */
package com.alibaba.android.arouter.routes;

import com.EVVEZO.laikeNewLife.activity.MainActivity;
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1;
import com.EVVEZO.laikeNewLife.activity.mine.ApplyUniqueCodeActivity;
import com.EVVEZO.laikeNewLife.activity.mine.InviteFriendsActivity;
import com.EVVEZO.laikeNewLife.activity.mine.withdrawal.MyAssetsWithDrawalActivity;
import com.EVVEZO.laikeNewLife.activity.minevipdetail.TutorialActivity;
import com.EVVEZO.laikeNewLife.login.LoginAct;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Has no fields, so every call to loadInto writes the same seven entries again.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its mixed case, while the path stored inside RouteMeta is lowercase, so
    // "/app/LoginAct" maps to metadata whose path is "/app/loginact". Map.put overwrites any entry
    // already under that key.
    atlas.put("/app/ApplyUniqueCodeActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyUniqueCodeActivity.class, "/app/applyuniquecodeactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/InviteFriendsActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendsActivity.class, "/app/invitefriendsactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LoginAct", RouteMeta.build(RouteType.ACTIVITY, LoginAct.class, "/app/loginact", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MyAssetsWithDrawalActivity", RouteMeta.build(RouteType.ACTIVITY, MyAssetsWithDrawalActivity.class, "/app/myassetswithdrawalactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/PublicWebViewActivity1", RouteMeta.build(RouteType.ACTIVITY, PublicWebViewActivity1.class, "/app/publicwebviewactivity1", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/TutorialActivity", RouteMeta.build(RouteType.ACTIVITY, TutorialActivity.class, "/app/tutorialactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
