// Stand-in for the Baidu map SDK (a renderer; not served by any registry): an overlay on the map, made from its options.
package com.baidu.mapapi.map;

public class Overlay {
  BaiduMap map;
  OverlayOptions options;

  public OverlayOptions getOptions() {
    return options;
  }

  public void remove() {
    if (map != null) {
      map.overlays.remove(this);
      map = null;
    }
  }
}
