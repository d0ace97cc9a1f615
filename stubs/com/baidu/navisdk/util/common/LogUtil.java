// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): logging.
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {
  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }
}
