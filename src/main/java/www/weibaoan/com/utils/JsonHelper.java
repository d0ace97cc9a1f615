package www.weibaoan.com.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json 解析工具（org.json）
 */
public class JsonHelper {

	/**
	 * 取 json 对象中 key 的值的文本（对象、数组为其 json 文本，json null 为 "null"）；key 不存在或 json 有误时返回 null
	 */
	public static String getStateCode(String json, String key) {
		try {
			return text(new JSONObject(json), key);
		} catch (JSONException | NullPointerException e) {
			return null;
		}
	}

	/**
	 * 把 json 对象中 arrayKey 下的数组（arrayKey 为 null 时 json 本身即数组）转为 List，每项只取 keys 的值（文本）
	 */
	public static List<Map<String, Object>> jsonStringToList(String json, String[] keys, String arrayKey) {
		return jsonArraytoList(arrayKey == null ? json : getStateCode(json, arrayKey), keys);
	}

	/**
	 * 把 json 数组转为 List，每项只取 keys 的值（文本，key 不存在为 null）；json 有误时返回空 List
	 */
	public static List<Map<String, Object>> jsonArraytoList(String json, String[] keys) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(toMap(array.getJSONObject(i), keys));
			}
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 把 json 对象（objectKey 不为 null 时取其下的对象）转为 Map，只取 keys 的值；json 有误时返回空 Map
	 */
	public static Map<String, Object> jsonStringToMap(String json, String[] keys, String objectKey) {
		try {
			return toMap(new JSONObject(objectKey == null ? json : getStateCode(json, objectKey)), keys);
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
			return new HashMap<String, Object>();
		}
	}

	private static Map<String, Object> toMap(JSONObject object, String[] keys) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (String key : keys) {
			map.put(key, text(object, key));
		}
		return map;
	}

	private static String text(JSONObject object, String key) {
		return object.has(key) ? object.optString(key) : null;
	}
}
