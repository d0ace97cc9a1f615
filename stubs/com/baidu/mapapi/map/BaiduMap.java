// Stand-in for the Baidu map SDK (a renderer; not served by any registry): the map, keeping its overlays and click listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);

    boolean onMapPoiClick(MapPoi mapPoi);
  }

  final List<Overlay> overlays = new ArrayList<>();
  private OnMapClickListener clickListener;

  public Overlay addOverlay(OverlayOptions options) {
    Overlay overlay = options.newOverlay();
    overlay.map = this;
    overlay.options = options;
    overlays.add(overlay);
    return overlay;
  }

  /** The overlays on the map, oldest first (for the host and tests). */
  public List<Overlay> getOverlays() {
    return new ArrayList<>(overlays);
  }

  public void clear() {
    for (Overlay o : overlays) {
      o.map = null;
    }
    overlays.clear();
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    clickListener = listener;
  }

  /** Host entry: the user taps the map at a point. */
  public void performMapClick(LatLng latLng) {
    if (clickListener != null) {
      clickListener.onMapClick(latLng);
    }
  }

  /** Host entry: the user taps a point of interest. */
  public boolean performMapPoiClick(MapPoi poi) {
    return clickListener != null && clickListener.onMapPoiClick(poi);
  }
}
