/*
 * Parses a JSON array of objects with "id" and "username" keys into CompanySir entries, which are
 * kept in a list on the instance that did the parsing.
 */
package www.weibaoan.com.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanySir {
	private String id;
	private String userName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public CompanySir() {

	}

	/**
	 * Initialized here, so the list is empty rather than null after the no-arg constructor.
	 */
	public List<CompanySir> companySirs = new ArrayList<CompanySir>();
	
	/**
	 * The parsing instance's own id and userName stay null. A JSONException ends the loop and
	 * keeps the entries added before it.
	 */
	public CompanySir(JSONArray jsonArray) {
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				CompanySir companySir = new CompanySir();
				JSONObject j = jsonArray.getJSONObject(i);
				companySir.setId(j.getString("id"));
				companySir.setUserName(j.getString("username"));
				companySirs.add(companySir);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
