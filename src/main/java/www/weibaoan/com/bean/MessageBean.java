/*
 * Serializable message record whose fields are all strings. Besides a general time, content and
 * name, the fields fall into groups by prefix: bu_, alarm_ and ele_, plus two latitude and
 * longitude pairs. Each field is read and written only through its own getter and setter, and no
 * method relates one field to another.
 */
package www.weibaoan.com.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
	/**
	 * Every field starts null and nothing here fills defaults, so a getter returns null for any
	 * field never set.
	 */
	private String time;
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * No field records which prefixed group an instance carries. A caller can tell only by which
	 * getters return non-null.
	 */
	private String content;// 任务内容
	/**
	 * Start and end times are plain strings, so nothing checks their format or that the end
	 * follows the start.
	 */
	private String bu_startTime;// 布置培训开始时间
	private String bu_endTime;// 布置培训结束时间
	private String bu_palce;// 布置、培训地点
	private String bu_taskType;// 布置类型
	/**
	 * Pictures are referenced by strings here, not held as image data.
	 */
	private String bu_Picture;// 图片
	private String bu_peopleName;// 布置指交人姓名
	private String bu_comment;// 备注

	private String alarm_Time;// 发现时间
	private String alarm_Palce;// 发现地点
	private String alarm_TaskType;// 报警类型
	private String alarm_Describe;// 报警描述
	private String alarm_Picture;// 报警图片
	/**
	 * The voice is kept as a string, like the picture fields.
	 */
	private String alarm_Voice;// 报警声音


	private String ele_Name;// 没电片区
	private String ele_PeopleName;// 值班人员
	private String ele_Map;// 电子地图
	private String ele_Content;// 没电告警内容
	private String alarm_pass;
	/**
	 * Coordinates are stored as strings with no parsing, so the setters accept a value that is not
	 * a number. The two pairs, numbered 1 and 2, are each read and set on their own.
	 */
	private String latitude1, longitude1, latitude2, longitude2;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Declared after its accessors. Java lets methods use a field declared below them, so moving
	 * this line changes nothing.
	 */
	private String name;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBu_startTime() {
		return bu_startTime;
	}

	public void setBu_startTime(String bu_startTime) {
		this.bu_startTime = bu_startTime;
	}

	public String getBu_endTime() {
		return bu_endTime;
	}

	public void setBu_endTime(String bu_endTime) {
		this.bu_endTime = bu_endTime;
	}

	public String getBu_palce() {
		return bu_palce;
	}

	public void setBu_palce(String bu_palce) {
		this.bu_palce = bu_palce;
	}

	public String getBu_taskType() {
		return bu_taskType;
	}

	public void setBu_taskType(String bu_taskType) {
		this.bu_taskType = bu_taskType;
	}

	public String getBu_Picture() {
		return bu_Picture;
	}

	public void setBu_Picture(String bu_Picture) {
		this.bu_Picture = bu_Picture;
	}

	public String getBu_peopleName() {
		return bu_peopleName;
	}

	public void setBu_peopleName(String bu_peopleName) {
		this.bu_peopleName = bu_peopleName;
	}

	public String getBu_comment() {
		return bu_comment;
	}

	public void setBu_comment(String bu_comment) {
		this.bu_comment = bu_comment;
	}

	public String getAlarm_Time() {
		return alarm_Time;
	}

	public void setAlarm_Time(String alarm_Time) {
		this.alarm_Time = alarm_Time;
	}

	public String getAlarm_Palce() {
		return alarm_Palce;
	}

	public void setAlarm_Palce(String alarm_Palce) {
		this.alarm_Palce = alarm_Palce;
	}

	public String getAlarm_TaskType() {
		return alarm_TaskType;
	}

	public void setAlarm_TaskType(String alarm_TaskType) {
		this.alarm_TaskType = alarm_TaskType;
	}

	public String getAlarm_Describe() {
		return alarm_Describe;
	}

	public void setAlarm_Describe(String alarm_Describe) {
		this.alarm_Describe = alarm_Describe;
	}

	public String getAlarm_Picture() {
		return alarm_Picture;
	}

	public void setAlarm_Picture(String alarm_Picture) {
		this.alarm_Picture = alarm_Picture;
	}

	public String getAlarm_Voice() {
		return alarm_Voice;
	}

	public void setAlarm_Voice(String alarm_Voice) {
		this.alarm_Voice = alarm_Voice;
	}

	public String getEle_Name() {
		return ele_Name;
	}

	public void setEle_Name(String ele_Name) {
		this.ele_Name = ele_Name;
	}

	public String getEle_PeopleName() {
		return ele_PeopleName;
	}

	public void setEle_PeopleName(String ele_PeopleName) {
		this.ele_PeopleName = ele_PeopleName;
	}

	public String getEle_Map() {
		return ele_Map;
	}

	public void setEle_Map(String ele_Map) {
		this.ele_Map = ele_Map;
	}

	public String getEle_Content() {
		return ele_Content;
	}

	public void setEle_Content(String ele_Content) {
		this.ele_Content = ele_Content;
	}

	public String getAlarm_pass() {
		return alarm_pass;
	}

	public void setAlarm_pass(String alarm_pass) {
		this.alarm_pass = alarm_pass;
	}

	/**
	 * Each of these returns only its own field, and the two pairs are never combined in this
	 * class.
	 */
	public String getLongitude1() {
		return longitude1;
	}

	public void setLongitude1(String longitude1) {
		this.longitude1 = longitude1;
	}

	public String getLatitude1() {
		return latitude1;
	}

	public void setLatitude1(String latitude1) {
		this.latitude1 = latitude1;
	}

	public String getLongitude2() {
		return longitude2;
	}

	public void setLongitude2(String longitude2) {
		this.longitude2 = longitude2;
	}

	public String getLatitude2() {
		return latitude2;
	}

	public void setLatitude2(String latitude2) {
		this.latitude2 = latitude2;
	}

}
