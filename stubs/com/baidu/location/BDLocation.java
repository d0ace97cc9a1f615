// Stand-in for the Baidu location SDK (a device; not served by any registry): one location fix with its address.
package com.baidu.location;

public class BDLocation {
  private final double latitude;
  private final double longitude;
  private final String addrStr;
  private final String city;

  BDLocation(double latitude, double longitude, String addrStr, String city) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.addrStr = addrStr;
    this.city = city;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getAddrStr() {
    return addrStr;
  }

  public String getCity() {
    return city;
  }
}
