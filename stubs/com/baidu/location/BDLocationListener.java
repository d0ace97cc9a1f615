// Stand-in for the Baidu location SDK (a device; not served by any registry): receives the locations a LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
  void onReceiveLocation(BDLocation location);
}
