package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * Passes a single tap on the map to the pick-point view, which shows its popup at that spot.
 */
class PickPointMapObserver implements BNMapObserver {
  private final PickPointView pickPointView;

  PickPointMapObserver(PickPointView pickPointView) {
    this.pickPointView = pickPointView;
  }

  @Override
  public void update(BNMapController subject, int type, int event, Object arg) {
    if (type == TYPE_GESTURE && event == EVENT_SINGLE_TAP) {
      pickPointView.handleSingleClick((MotionEvent) arg);
    }
  }
}
