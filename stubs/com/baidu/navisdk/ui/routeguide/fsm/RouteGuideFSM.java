// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): the route guidance state machine, keeping the last event run.
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {
  private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();
  private String lastEvent;

  public static RouteGuideFSM getInstance() {
    return INSTANCE;
  }

  public void run(String event) {
    lastEvent = event;
  }

  public String getLastEvent() {
    return lastEvent;
  }
}
