/*
 * Serializable holder for a name, a url and an id string. All three can be set through setters,
 * and the one-argument constructor sets the name alone.
 */
package www.weibaoan.com.bean;

import java.io.Serializable;

public class Emergrency implements Serializable{
	private String tv_emergrency_name;
	private String url;
	private String iddd;
	
	public String getIddd() {
		return iddd;
	}

	public void setIddd(String iddd) {
		this.iddd = iddd;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Emergrency() {

	}

	/**
	 * url and iddd stay null with this constructor.
	 */
	public Emergrency(String tv_emergrency_name) {
		
		this.tv_emergrency_name = tv_emergrency_name;
	}

	public String getTv_emergrency_name() {
		return tv_emergrency_name;
	}

	public void setTv_emergrency_name(String tv_emergrency_name) {
		this.tv_emergrency_name = tv_emergrency_name;
	}



}
