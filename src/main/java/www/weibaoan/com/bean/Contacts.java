package www.weibaoan.com.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人（也用作群组：username 为群名）
 */
public class Contacts implements Serializable {
	private String id, tv_contact, username, level, email, tel;
	private String description, img, addtime;

	public Contacts() {
	}

	/**
	 * JSON keys: "title" 为 tv_contact（公司），"mailbox" 为 email，"mobile" 为 tel
	 */
	public Contacts(JSONObject jsonObject) {
		try {
			id = jsonObject.getString("id");
			tv_contact = jsonObject.getString("title");
			username = jsonObject.getString("username");
			level = jsonObject.getString("level");
			email = jsonObject.getString("mailbox");
			tel = jsonObject.getString("mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTv_contact() {
		return tv_contact;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getEmail() {
		return email;
	}

	public String getTel() {
		return tel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
