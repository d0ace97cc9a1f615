// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): route guidance state; sPickPointType 1 picks a via point, 2 the end point.
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
  public static int sPickPointType;
}
