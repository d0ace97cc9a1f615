// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): base of the route guidance sub-views.
package com.baidu.navisdk.ui.routeguide.subview;

public abstract class BaseSubView {
  /** The owner of a sub-view; the sub-views here call nothing on it. */
  public interface SubViewListener {
  }

  protected SubViewListener subViewListener;

  protected void show() {
  }

  protected void hide() {
  }
}
