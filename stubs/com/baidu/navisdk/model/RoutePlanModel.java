// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): the route plan, with the node being picked.
package com.baidu.navisdk.model;

public class RoutePlanModel {
  /** The point being selected; from tells where the selection came from. */
  public static class PointSelectNode {
    private int from;

    public void setFrom(int from) {
      this.from = from;
    }

    public int getFrom() {
      return from;
    }
  }

  private final PointSelectNode pointSelectNode = new PointSelectNode();

  public PointSelectNode getPointSelectNode() {
    return pointSelectNode;
  }
}
