package www.weibaoan.com.appconfig;

import android.os.Environment;

/**
 * 全局常量
 */
public class Constants {
	// SharedPreferences 文件名，AbSharedUtil、SharedPreferencesUtils 和 BaseActivity 共用
	public static final String SHARED_PREFERENCE_NAME = "weibaoan";
	// 应用根目录
	public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/weibaoan/";
	// 图片缓存目录
	public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/image/";
	// 选择图片时的临时文件目录（BaseApplication 启动时创建）
	public static final String picCachePath = BASE_IMAGE_CACHE;
}
