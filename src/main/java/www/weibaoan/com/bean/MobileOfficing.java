/*
 * Builds records from JSON. An object fills this bean's own fields, while an array yields a list
 * of beans in mobileofficings. Both paths read the keys "title", "addtime", "user", "simg", "id"
 * and "content", but only the array path turns "addtime" seconds into a yyyy-MM-dd string.
 */
package www.weibaoan.com.bean;

import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileOfficing implements Serializable {
	private String tv_inform;
	private String tv_inform_date;
	private String tv_inform_name;
	private String iv_print;
	private String id;
	private String content;

	public MobileOfficing() {
	}

	/**
	 * Keys are read in the order title, addtime, user, simg, id, content. A missing key stops
	 * reading there and prints the exception, leaving that field and every later one null.
	 * "addtime" is stored raw here, not formatted.
	 */
	public MobileOfficing(JSONObject jsonObject) {
		try {
			tv_inform = jsonObject.getString("title");
			tv_inform_date = jsonObject.getString("addtime");
			tv_inform_name = jsonObject.getString("user");
			iv_print = jsonObject.getString("simg");
			id = jsonObject.getString("id");
			content = jsonObject.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only mobileofficings is set on this bean. A JSONException skips only the item that lacks a key.
	 * A non-numeric "addtime" throws NumberFormatException, which this catch does not handle.
	 */
	public MobileOfficing(JSONArray jsonArray) {
		// Created before the loop, so an empty array, or one whose items all fail, leaves an empty
		// list rather than null.
		mobileofficings = new ArrayList<MobileOfficing>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject j = jsonArray.getJSONObject(i);
				MobileOfficing m = new MobileOfficing();
				m.setId(j.getString("id"));
				m.setTv_inform(j.getString("title"));
				m.setTv_inform_name(j.getString("user"));
				 m.setTv_inform_date(TimeStampString(j.getString("addtime")));
				m.setIv_print(j.getString("simg"));
				m.setContent(j.getString("content"));
				mobileofficings.add(m);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// Formats a Unix timestamp given in seconds as a date.
	public static String TimeStampString(String sdate) {
		// A new formatter on each call means no formatter state is shared between threads. It uses
		// the default locale and time zone, so the same seconds can give different day strings on
		// devices in different zones.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Accepts only a whole decimal number such as "86400". Text, decimals or null throw
		// NumberFormatException.
		long lcc_time = Long.valueOf(sdate);
		// Seconds times 1000 give the milliseconds Date expects, so "86400" becomes 86400000 ms,
		// one day after the epoch. java.sql.Date is a java.util.Date, so format accepts it.
		return df.format(new Date(lcc_time * 1000L));
	}

	/**
	 * id and content stay null here. They also stay null in the three-argument constructor below,
	 * which leaves iv_print null as well.
	 */
	public MobileOfficing(String tv_inform, String tv_inform_date,
			String tv_inform_name, String iv_print) {

		this.tv_inform = tv_inform;
		this.tv_inform_date = tv_inform_date;
		this.tv_inform_name = tv_inform_name;
		this.iv_print = iv_print;
	}

	public MobileOfficing(String tv_inform, String tv_inform_date,
			String tv_inform_name) {

		this.tv_inform = tv_inform;
		this.tv_inform_date = tv_inform_date;
		this.tv_inform_name = tv_inform_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Null unless the array constructor or setMobileofficings assigns it. The beans placed in the
	 * list each keep a null list of their own.
	 */
	public List<MobileOfficing> mobileofficings;

	public List<MobileOfficing> getMobileofficings() {
		return mobileofficings;
	}

	public void setMobileofficings(List<MobileOfficing> mobileofficings) {
		this.mobileofficings = mobileofficings;
	}

	public String getTv_inform() {
		return tv_inform;
	}

	public void setTv_inform(String tv_inform) {
		this.tv_inform = tv_inform;
	}

	public String getTv_inform_date() {
		return tv_inform_date;
	}

	public void setTv_inform_date(String tv_inform_date) {
		this.tv_inform_date = tv_inform_date;
	}

	public String getTv_inform_name() {
		return tv_inform_name;
	}

	public void setTv_inform_name(String tv_inform_name) {
		this.tv_inform_name = tv_inform_name;
	}

	public String getIv_print() {
		return iv_print;
	}

	public void setIv_print(String iv_print) {
		this.iv_print = iv_print;
	}

	@Override
	public String toString() {
		// id, content and the list are left out of this text.
		return "MobileOfficing{" + "tv_inform='" + tv_inform + '\''
				+ ", tv_inform_date='" + tv_inform_date + '\''
				+ ", tv_inform_name='" + tv_inform_name + '\'' + ", iv_print='"
				+ iv_print + '\'' + '}';
	}
}
