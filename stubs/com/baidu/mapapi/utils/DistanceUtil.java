// Stand-in for the Baidu map SDK (a renderer; not served by any registry): great-circle distance.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
  private static final double EARTH_RADIUS = 6378137;

  /** Distance in metres between two points (haversine). */
  public static double getDistance(LatLng a, LatLng b) {
    double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
    double sLat = Math.sin((la2 - la1) / 2), sLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
    double h = sLat * sLat + Math.cos(la1) * Math.cos(la2) * sLng * sLng;
    return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
  }
}
