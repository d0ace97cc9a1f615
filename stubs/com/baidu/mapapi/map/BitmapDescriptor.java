// Stand-in for the Baidu map SDK (a renderer; not served by any registry): a marker image, by resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
  private final int resourceId;

  BitmapDescriptor(int resourceId) {
    this.resourceId = resourceId;
  }

  public int getResourceId() {
    return resourceId;
  }
}
