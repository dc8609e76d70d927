package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route root of this module: group "app" is loaded from ARouter$$Group$$app on the first
 * navigation to one of its paths. The group class is named by string so that this file compiles
 * while ARouter$$Group$$app is not yet built; until it is, group "app" is left out and its paths
 * have no route.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    try {
      routes.put("app", Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$app").asSubclass(IRouteGroup.class));
    } catch (ClassNotFoundException e) {
      // Not yet built.
    }
  }
}
