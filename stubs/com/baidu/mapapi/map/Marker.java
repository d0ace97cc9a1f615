// Stand-in for the Baidu map SDK (a renderer; not served by any registry): a marker overlay.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
}
