/*
 * Logcat helpers that use the simple class name of a context or class as the tag.
 */
package www.weibaoan.com.utils;

import android.content.Context;
import android.util.Log;

public class AbLogUtil {
	public static void d(Context context, String msg) {
		Log.d(context.getClass().getSimpleName(), msg);
	}

	public static void i(Class<?> clazz, String msg) {
		Log.i(clazz.getSimpleName(), msg);
	}
}
