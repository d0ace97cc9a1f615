// Stand-in for the Baidu map SDK (a renderer; not served by any registry): start-up of the SDK.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
  private static Context context;

  public static void initialize(Context c) {
    context = c.getApplicationContext();
  }
}
