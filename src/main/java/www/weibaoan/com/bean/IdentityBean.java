/*
 * Serializable contact record filled from JSON in two ways. One object fills this bean's own
 * fields, while an array becomes a list of beans in contactss and leaves the parsing bean's own
 * fields unset. The JSON keys "title", "mailbox" and "mobile" feed tv_contact, email and tel.
 */
package www.weibaoan.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityBean implements Serializable{
	/**
	 * img, description and addtime are set only through their setters, and no constructor or JSON
	 * path here fills them.
	 */
	private String tv_contact,img,description;
	private String addtime;
	private String id, username, level, email, tel;
	
	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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
	/**
	 * Null unless the array constructor or setContactss assigns it.
	 */
	public List<IdentityBean> contactss;

	public List<IdentityBean> getContactss() {
		return contactss;
	}

	public void setContactss(List<IdentityBean> contactss) {
		this.contactss = contactss;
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

	public void setTv_contact(String tv_contact) {
		this.tv_contact = tv_contact;
	}
	public IdentityBean() {

	}

	public IdentityBean(String id, String tv_contact, String username,
			String level, String email, String tel) {
	
		this.tv_contact = tv_contact;
		this.id = id;
		this.username = username;
		this.level = level;
		this.email = email;
		this.tel = tel;
	}
	/**
	 * Keys are read in the order title, id, username, level, mailbox, mobile, and a missing key
	 * throws at that step. With no "level", for example, tv_contact, id and username are set while
	 * level, email and tel stay null. The exception is printed, not rethrown.
	 */
	public IdentityBean(JSONObject jsonObject) {
		try {			
			tv_contact = jsonObject.getString("title");
			id = jsonObject.getString("id");
			username=jsonObject.getString("username");
			level=jsonObject.getString("level");
			email=jsonObject.getString("mailbox");
			tel=jsonObject.getString("mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One try wraps the whole loop, so the first item that lacks a key stops parsing. Earlier
	 * items stay in contactss, and that item and every later one are dropped. An empty array gives
	 * an empty list.
	 */
	public IdentityBean(JSONArray jsonArray) {
		contactss=new ArrayList<IdentityBean>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = jsonArray.getJSONObject(i);
				IdentityBean contacts = new IdentityBean();
				contacts.setId(j.getString("id"));
				contacts.setTv_contact(j.getString("title"));
				contacts.setLevel(j.getString("level"));
				contacts.setUsername(j.getString("username"));
				contacts.setEmail(j.getString("mailbox"));
				contacts.setTel(j.getString("mobile"));
				contactss.add(contacts);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
