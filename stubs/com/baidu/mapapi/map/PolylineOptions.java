// Stand-in for the Baidu map SDK (a renderer; not served by any registry): options of a polyline, as set.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Records options as given; points accepts lists of any length, while Baidu's SDK rejects fewer
 * than two points.
 */
public class PolylineOptions extends OverlayOptions {
  private List<LatLng> points;
  private int color;
  private int width;
  private boolean dottedLine;

  public PolylineOptions points(List<LatLng> points) {
    this.points = new ArrayList<>(points);
    return this;
  }

  public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions width(int width) {
    this.width = width;
    return this;
  }

  public PolylineOptions dottedLine(boolean dottedLine) {
    this.dottedLine = dottedLine;
    return this;
  }

  public List<LatLng> getPoints() {
    return points;
  }

  public int getColor() {
    return color;
  }

  public int getWidth() {
    return width;
  }

  public boolean isDottedLine() {
    return dottedLine;
  }

  @Override
  Overlay newOverlay() {
    return new Polyline();
  }
}
