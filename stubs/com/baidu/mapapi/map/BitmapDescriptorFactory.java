// Stand-in for the Baidu map SDK (a renderer; not served by any registry): makes marker images.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
  public static BitmapDescriptor fromResource(int resourceId) {
    return new BitmapDescriptor(resourceId);
  }
}
