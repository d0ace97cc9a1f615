// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): keeps the via points and the end point picked on the map.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class PickPointController {
  private static final PickPointController INSTANCE = new PickPointController();
  private final List<GeoPoint> viaPoints = new ArrayList<>();
  private GeoPoint endPoint;

  public static PickPointController getInstance() {
    return INSTANCE;
  }

  public void addViaPoint(GeoPoint point) {
    viaPoints.add(point);
  }

  public void setEndPoint(GeoPoint point) {
    endPoint = point;
  }

  public List<GeoPoint> getViaPoints() {
    return new ArrayList<>(viaPoints);
  }

  public GeoPoint getEndPoint() {
    return endPoint;
  }
}
