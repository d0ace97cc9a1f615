/*
 * Tests whether a whole string has an email shape.
 */
package www.weibaoan.com.utils;

public class AbStrUtil {
	// 是否为邮箱地址
	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
