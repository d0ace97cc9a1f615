// Stand-in for the Baidu map SDK (a renderer; not served by any registry): a polyline overlay.
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
