// Stand-in for the Baidu location SDK (a device; not served by any registry): reports the location set in the system properties baidu.location.lat/lng/addr/city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Once started, reports on the main thread every scan span (once if the span is below 1000 ms)
 * until stopped. Each report reads the properties anew; while lat or lng is unset nothing is
 * reported. Address and city are given only if the option asks for the address.
 */
public class LocationClient {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<BDLocationListener> listeners = new ArrayList<>();
  private LocationClientOption option = new LocationClientOption();
  private boolean started;

  private final Runnable report = new Runnable() {
    @Override
    public void run() {
      String lat = System.getProperty("baidu.location.lat");
      String lng = System.getProperty("baidu.location.lng");
      if (lat != null && lng != null) {
        boolean addr = option.isNeedAddress;
        BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
            addr ? System.getProperty("baidu.location.addr") : null,
            addr ? System.getProperty("baidu.location.city") : null);
        for (BDLocationListener l : new ArrayList<>(listeners)) {
          l.onReceiveLocation(location);
        }
      }
      if (started && option.scanSpan >= 1000) {
        handler.postDelayed(this, option.scanSpan);
      } else {
        started = false;
      }
    }
  };

  public LocationClient(Context context) {
  }

  public void registerLocationListener(BDLocationListener listener) {
    listeners.add(listener);
  }

  public void setLocOption(LocationClientOption option) {
    this.option = option;
  }

  public void start() {
    if (!started) {
      started = true;
      handler.post(report);
    }
  }

  public void stop() {
    started = false;
    handler.removeCallbacks(report);
  }
}
