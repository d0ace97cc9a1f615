/*
 * Decodes an image file into a Bitmap, returning null for a null or missing file.
 */
package www.weibaoan.com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class AbFileUtil {
	// 读取 SD 卡上的图片，文件不存在时返回 null
	public static Bitmap getBitmapFromSD(File file) {
		// decodeFile also returns null when the file cannot be decoded.
		return file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
