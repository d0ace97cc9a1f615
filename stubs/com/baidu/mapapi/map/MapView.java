// Stand-in for the Baidu map SDK (a renderer; not served by any registry): the map view, a plain view holding a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final BaiduMap map = new BaiduMap();

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(0xFFE6EBDD);
  }

  public BaiduMap getMap() {
    return map;
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
    map.clear();
  }
}
