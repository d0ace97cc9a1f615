/*
 * Holds one user's account profile, filled either through setters or from the server's user JSON
 * object; two values are stored twice at construction, level also as job and alipay also as
 * zhifubao.
 */
package www.weibaoan.com.bean;

import org.json.JSONObject;

/**
 * 个人账号信息
 */
public class PersonalAccount {
	/**
	 * Every field is a plain string, including birth and sex, so no format is checked anywhere
	 * here.
	 */
	private String mobile, password, username, uname, tel, addr, birth, sex, level;
	private String job, state, alipay, weixin, qq, sir, comId, email, zhifubao;

	public PersonalAccount() {
	}

	/**
	 * 读取接口 user 返回的 data.user：title 为 uname（公司名），memberaddr 为 addr，uname（直属领导）为 sir，
	 * bid 为 comId，mailbox 为 email
	 */
	public PersonalAccount(JSONObject user) {
		// Every key is read with optString, so a missing key gives an empty string, never null.
		mobile = user.optString("mobile");
		password = user.optString("password");
		username = user.optString("username");
		// Key names differ from field names here: "title" fills uname while "uname" fills sir, so
		// the two are easy to swap by mistake when editing.
		uname = user.optString("title");
		tel = user.optString("tel");
		addr = user.optString("memberaddr");
		birth = user.optString("birth");
		sex = user.optString("sex");
		level = user.optString("level");
		// job starts as a copy of level and zhifubao as a copy of alipay; after construction each
		// pair is independent, so setLevel does not change getJob and setAlipay does not change
		// getZhifubao.
		job = level;
		state = user.optString("state");
		alipay = user.optString("alipay");
		zhifubao = alipay;
		weixin = user.optString("weixin");
		qq = user.optString("qq");
		sir = user.optString("uname");
		comId = user.optString("bid");
		email = user.optString("mailbox");
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getSir() {
		return sir;
	}

	public void setSir(String sir) {
		this.sir = sir;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZhifubao() {
		return zhifubao;
	}

	public void setZhifubao(String zhifubao) {
		this.zhifubao = zhifubao;
	}
}
