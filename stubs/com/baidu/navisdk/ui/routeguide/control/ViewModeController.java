// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): the route guidance view mode.
package com.baidu.navisdk.ui.routeguide.control;

public class ViewModeController {
  private static final ViewModeController INSTANCE = new ViewModeController();
  private int mode;

  public static ViewModeController getInstance() {
    return INSTANCE;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }
}
