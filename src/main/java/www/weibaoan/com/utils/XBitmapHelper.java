/*
 * Lazily builds one xUtils BitmapUtils and returns that same instance to every caller.
 */
package www.weibaoan.com.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 共用一个 BitmapUtils
 */
public class XBitmapHelper {
	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtil(Context context) {
		if (bitmapUtils == null) {
			// Built from the application context, so the shared instance holds no Activity.
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}
}
