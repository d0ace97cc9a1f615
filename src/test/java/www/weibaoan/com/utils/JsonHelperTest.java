/*
 * Pins how JsonHelper reads reply text: single values come back as strings, nested objects come
 * back as JSON text that can be parsed again, and arrays become lists of maps keyed by the
 * requested names.
 */
package www.weibaoan.com.utils;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class JsonHelperTest {
	private static final String JSON = "{\"code\":200,\"data\":{\"user\":{\"id\":\"7\",\"level\":\"2\"},"
			+ "\"list\":[{\"id\":\"1\",\"title\":\"a\"},{\"id\":\"2\"}]}}";

	@Test
	public void readsValuesAsText() throws Exception {
		assertEquals("200", JsonHelper.getStateCode(JSON, "code"));
		String data = JsonHelper.getStateCode(JSON, "data");
		assertEquals("7", new JSONObject(JsonHelper.getStateCode(data, "user")).getString("id"));
		// A missing key and text that is not JSON both yield null rather than an exception.
		assertNull(JsonHelper.getStateCode(JSON, "message"));
		assertNull(JsonHelper.getStateCode("<html>", "code"));

		List<Map<String, Object>> list = JsonHelper.jsonStringToList(data, new String[]{"id", "title"}, "list");
		assertEquals(2, list.size());
		assertEquals("a", list.get(0).get("title"));
		// The second element has no title, so its map holds null under that name.
		assertNull(list.get(1).get("title"));
		String array = JsonHelper.getStateCode(data, "list");
		assertEquals("2", JsonHelper.jsonArraytoList(array, new String[]{"id"}).get(1).get("id"));
		// With a null key, the text itself is read as the array.
		assertEquals("1", JsonHelper.jsonStringToList(array, new String[]{"id"}, null).get(0).get("id"));
		assertTrue(JsonHelper.jsonStringToList(JSON, new String[]{"id"}, "none").isEmpty());

		assertEquals("2", JsonHelper.jsonStringToMap(data, new String[]{"id", "level"}, "user").get("level"));
		assertEquals("7", JsonHelper.jsonStringToMap("{\"id\":7}", new String[]{"id"}, null).get("id"));
	}
}
