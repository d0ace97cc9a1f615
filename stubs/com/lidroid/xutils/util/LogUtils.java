// Stand-in for xUtils 2 (not served by any registry): logs to android.util.Log, tagged with the calling class and method.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void i(String msg) { Log.i(tag(), msg); }

    public static void e(String msg) { Log.e(tag(), msg); }

    private static String tag() {
        StackTraceElement e = new Throwable().getStackTrace()[2];
        String c = e.getClassName();
        return c.substring(c.lastIndexOf('.') + 1) + "." + e.getMethodName();
    }
}
