/*
 * Acts both as one company record and, when built from a JSONArray, as a holder whose getCompanies
 * list has one Company per element; the holder's own id and title stay null.
 */
package www.weibaoan.com.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司；JSONArray 构造得到公司列表
 */
public class Company {
	private String id;
	private String title;
	private List<Company> companies = new ArrayList<Company>();

	public Company() {
	}

	/**
	 * 每项读取 "id" 和 "title"
	 */
	public Company(JSONArray jsonArray) {
		try {
			// getString throws on a missing "id" or "title", which ends the loop and keeps the
			// companies parsed so far.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = jsonArray.getJSONObject(i);
				Company company = new Company();
				company.id = j.getString("id");
				company.title = j.getString("title");
				companies.add(company);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public List<Company> getCompanies() {
		return companies;
	}
}
