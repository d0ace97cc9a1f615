/*
 * Instance wrapper that saves and reads string values by key through AbSharedUtil.
 */
package www.weibaoan.com.utils;

import android.content.Context;

/**
 * SharedPreferences 工具（与 AbSharedUtil 同一文件）
 */
public class SharedPreferencesUtils {
	private Context context;

	private SharedPreferencesUtils(Context context) {
		// Keeping the application context means an instance never holds an Activity.
		this.context = context.getApplicationContext();
	}

	public static SharedPreferencesUtils getInstance(Context context) {
		// Every call builds a new instance; nothing is cached.
		return new SharedPreferencesUtils(context);
	}

	public void saveData(String key, String value) {
		AbSharedUtil.putString(context, key, value);
	}

	// 不存在时返回 null
	public String getData(String key) {
		return AbSharedUtil.getString(context, key);
	}
}
