/*
 * Serializable record of one month label and five int counts, filled at once by the six-argument
 * constructor or one field at a time through setters.
 */
package www.weibaoan.com.bean;

import java.io.Serializable;

public class Ereport implements Serializable {
	private String tv_month;
	private int et_theft;
	private int et_bursts;
	private int et_disaster;
	private int et_transports;
	/**
	 * Not derived from the other four counts. It holds whatever value the constructor or
	 * setEt_total is given.
	 */
	private int et_total;

	/**
	 * All counts start at 0 and tv_month starts at null.
	 */
	public Ereport() {
	}

	/**
	 * Arguments are stored as passed, with no range checks, so negative counts are kept as they
	 * are.
	 */
	public Ereport(String tv_month, int et_theft, int et_bursts,
			int et_disaster, int et_transports, int et_total) {
		
	
		this.tv_month = tv_month;
		this.et_theft = et_theft;
		this.et_bursts = et_bursts;
		this.et_disaster = et_disaster;
		this.et_transports = et_transports;
		this.et_total = et_total;
	}

	public String getTv_month() {
		return tv_month;
	}

	public void setTv_month(String tv_month) {
		this.tv_month = tv_month;
	}

	public int getEt_theft() {
		return et_theft;
	}

	public void setEt_theft(int et_theft) {
		this.et_theft = et_theft;
	}

	public int getEt_bursts() {
		return et_bursts;
	}

	public void setEt_bursts(int et_bursts) {
		this.et_bursts = et_bursts;
	}

	public int getEt_disaster() {
		return et_disaster;
	}

	public void setEt_disaster(int et_disaster) {
		this.et_disaster = et_disaster;
	}

	public int getEt_transports() {
		return et_transports;
	}

	public void setEt_transports(int et_transports) {
		this.et_transports = et_transports;
	}

	public int getEt_total() {
		return et_total;
	}

	public void setEt_total(int et_total) {
		this.et_total = et_total;
	}

}
