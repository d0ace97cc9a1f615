/*
 * Stateless static helpers. They read the SDK level, check mainland mobile numbers, format
 * timestamps given in seconds, store a location through AbSharedUtil, turn a Uri into a file path
 * and convert dp to pixels.
 */
package www.weibaoan.com.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具
 */
public class CommonTools {

	// 系统 SDK 版本
	public static int getPhoneVersion() {
		return Build.VERSION.SDK_INT;
	}

	// 大陆手机号：1[3-9] 开头的 11 位数字
	public static boolean isPhoneNumberValid(Context context, String phoneNumber) {
		// Needs exactly 11 digits starting 13 to 19: 13812345678 passes, while 12812345678 and the
		// ten-digit 1381234567 fail.
		return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
	}

	// 时间戳（秒）按 pattern 格式化
	public static String TimeStampString(String pattern, long time) {
		// Seconds are multiplied by 1000 because Date takes milliseconds; the default time zone
		// and locale apply.
		return new SimpleDateFormat(pattern).format(new Date(time * 1000L));
	}

	// 时间戳（秒）文本格式化为日期，非数字时原样返回
	public static String TimeStampString(String time) {
		try {
			return TimeStampString("yyyy-MM-dd", Long.parseLong(time));
		} catch (NumberFormatException e) {
			// Null or non-numeric text, such as an already formatted date, comes back unchanged.
			return time;
		}
	}

	// 保存当前位置（纬度、经度、地址）
	public static void saveStartLatLng2Shared(Context context, double lat, double lng, String address) {
		AbSharedUtil.putString(context, "USER_LATITUDE", String.valueOf(lat));
		AbSharedUtil.putString(context, "USER_LONGITUDE", String.valueOf(lng));
		AbSharedUtil.putString(context, "USER_ADDRESS", address);
	}

	// content:// 或 file:// 的 Uri 转文件路径
	public static String Uri2Path(Uri uri, Context context) {
		if (uri == null) {
			return null;
		}
		// The MediaStore DATA column is read first; a null or empty cursor falls through to
		// uri.getPath().
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						return cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return uri.getPath();
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5 +
		// 0.5, giving 17.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
