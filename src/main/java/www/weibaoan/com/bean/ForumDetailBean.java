/*
 * One reply to a forum post read from JSON; missing keys become empty strings through optString,
 * and the "username" key fills name.
 */
package www.weibaoan.com.bean;

import org.json.JSONObject;

/**
 * 帖子的一条回复
 */
public class ForumDetailBean {
	private String name;
	private String content;
	private String time;

	public ForumDetailBean(JSONObject jsonObject) {
		name = jsonObject.optString("username");
		content = jsonObject.optString("content");
		time = jsonObject.optString("time");
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
