/*
 * Contact record that reuses IdentityBean's fields and JSON parsing without adding any.
 */
package www.weibaoan.com.bean;

import org.json.JSONObject;

/**
 * 联系人（也用作群组：username 为群名）；字段与解析同 IdentityBean
 */
public class Contacts extends IdentityBean {

	public Contacts() {
	}

	public Contacts(JSONObject jsonObject) {
		super(jsonObject);
	}
}
