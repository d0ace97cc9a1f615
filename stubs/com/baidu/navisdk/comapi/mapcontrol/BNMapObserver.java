// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): gets the map's events from BNMapController.
package com.baidu.navisdk.comapi.mapcontrol;

public interface BNMapObserver {
  int TYPE_GESTURE = 1;
  int EVENT_SINGLE_TAP = 1;

  /** A map event; for a single tap arg is the MotionEvent. */
  void update(BNMapController subject, int type, int event, Object arg);
}
