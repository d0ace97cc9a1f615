// Stand-in for the Baidu map SDK (a renderer; not served by any registry): base of the overlay option classes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
  Overlay newOverlay() {
    return new Overlay();
  }
}
