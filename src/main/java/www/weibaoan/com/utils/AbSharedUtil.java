/*
 * Reads and writes string and boolean values in one private preferences file, looked up again on
 * each call.
 */
package www.weibaoan.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import www.weibaoan.com.appconfig.Constants;

/**
 * SharedPreferences 工具（文件 Constants.SHARED_PREFERENCE_NAME，与 SharedPreferencesUtils 共用）
 */
public class AbSharedUtil {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	// 不存在时返回 null
	public static String getString(Context context, String key) {
		// null means the key was never stored, which callers test for.
		return sp(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously and waits until saved, so calling it on the main thread
		// waits on disk.
		sp(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}
}
