/*
 * Serializable item with a name, a price, an image string and a url, all strings. They are set
 * through setters, or through the two-argument constructor for name and price.
 */
package www.weibaoan.com.bean;

import java.io.Serializable;

public class ShoppingEntity implements Serializable {
	private String tv_name;
	private String tv_price;
	private String iv;
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIv() {
		return iv;
	}

	public void setIv(String iv) {
		this.iv = iv;
	}

	public ShoppingEntity() {

	}

	/**
	 * iv and url stay null here, and the price is kept as text, never parsed into a number.
	 */
	public ShoppingEntity(String tv_name, String tv_price) {
		this.tv_name = tv_name;
		this.tv_price = tv_price;
	}

	public String getTv_name() {
		return tv_name;
	}

	public void setTv_name(String tv_name) {
		this.tv_name = tv_name;
	}

	public String getTv_price() {
		return tv_price;
	}

	public void setTv_price(String tv_price) {
		this.tv_price = tv_price;
	}

}
