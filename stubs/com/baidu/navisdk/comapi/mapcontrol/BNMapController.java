// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): the map controller, keeping its observers; screen to map by a fixed linear mapping.
package com.baidu.navisdk.comapi.mapcontrol;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class BNMapController {
  /** Screen (0,0) is at 116.0E, 40.0N; each pixel is 0.00001 degree east (x) or south (y). */
  private static final int ORIGIN_LNG_E6 = 116000000, ORIGIN_LAT_E6 = 40000000, E6_PER_PIXEL = 10;
  private static final BNMapController INSTANCE = new BNMapController();
  private final List<BNMapObserver> observers = new ArrayList<>();

  public static BNMapController getInstance() {
    return INSTANCE;
  }

  public void addObserver(BNMapObserver observer) {
    if (!observers.contains(observer)) {
      observers.add(observer);
    }
  }

  public void deleteObserver(BNMapObserver observer) {
    observers.remove(observer);
  }

  public BNMapController getMapController() {
    return this;
  }

  public GeoPoint getGeoPosByScreenPos(int x, int y) {
    return new GeoPoint(ORIGIN_LNG_E6 + x * E6_PER_PIXEL, ORIGIN_LAT_E6 - y * E6_PER_PIXEL);
  }

  /** Host entry: the user taps the map once at screen position (x, y). */
  public void performSingleTap(float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    for (BNMapObserver o : new ArrayList<>(observers)) {
      o.update(this, BNMapObserver.TYPE_GESTURE, BNMapObserver.EVENT_SINGLE_TAP, e);
    }
    e.recycle();
  }
}
