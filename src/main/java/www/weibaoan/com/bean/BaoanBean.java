/*
 * Holds one record with an id, a name, a float latitude and longitude, a long time, an int level
 * and an online string, read and written through plain accessors. Records compare by time alone,
 * so a list of them can be sorted with Collections.sort.
 */
package www.weibaoan.com.bean;

import java.io.Serializable;

public class BaoanBean implements Serializable, Comparable<BaoanBean> {
	private String b_id;
	private String b_name;
	private float b_lat, b_lon;
	private long b_time;
	private int b_level;
	private String b_online;

	public String getB_online() {
		return b_online;
	}

	public void setB_online(String b_online) {
		this.b_online = b_online;
	}

	public float getB_lat() {
		return b_lat;
	}

	public float getB_lon() {
		return b_lon;
	}

	public long getB_time() {
		return b_time;
	}

	public String getB_name() {
		return b_name;
	}

	public String getB_id() {
		return b_id;
	}

	public int getB_level() {
		return b_level;
	}

	public void setB_level(int b_level) {
		this.b_level = b_level;
	}

	public void setB_id(String b_id) {
		this.b_id = b_id;
	}

	public void setB_name(String b_name) {
		this.b_name = b_name;
	}

	public void setB_lat(float b_lat) {
		this.b_lat = b_lat;
	}

	public void setB_lon(float b_lon) {
		this.b_lon = b_lon;
	}

	public void setB_time(long b_time) {
		this.b_time = b_time;
	}

	@Override
	public int compareTo(BaoanBean another) {
		// Equal times return 0 even when ids differ, so a stable sort such as Collections.sort
		// keeps those records in their existing order.
		if (this.b_time == another.b_time) {
			return 0;
		}
		// Ascending by time. With this at 5 and another at 9 the result is -1, so the earlier
		// record sorts first.
		return this.b_time > another.b_time ? 1 : -1;
	}

}
