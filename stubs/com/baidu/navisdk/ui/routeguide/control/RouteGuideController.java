// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): route guidance control (closing and resetting point picking).
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;

public class RouteGuideController {
  private static final RouteGuideController INSTANCE = new RouteGuideController();
  private boolean pickPointClosed;

  public static RouteGuideController getInstance() {
    return INSTANCE;
  }

  public void closePickPoint() {
    pickPointClosed = true;
  }

  public void resetPickPoint() {
    RGCacheStatus.sPickPointType = 0;
  }

  public boolean isPickPointClosed() {
    return pickPointClosed;
  }
}
