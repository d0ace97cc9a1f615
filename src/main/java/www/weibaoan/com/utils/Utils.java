/*
 * Resolves, and creates if needed, the files directory under Constants.BASE_PATH.
 */
package www.weibaoan.com.utils;

import java.io.File;

import www.weibaoan.com.appconfig.Constants;

public class Utils {
	// 录音、拍照文件目录（不存在时创建），不带结尾的 "/"
	public static String getFilePath() {
		// "files" is appended directly, so BASE_PATH must end with a separator.
		File dir = new File(Constants.BASE_PATH + "files");
		dir.mkdirs();
		return dir.getPath();
	}
}
