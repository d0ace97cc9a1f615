/*
 * Plain holder for one post in a forum board: author name, time, reply count, text, content and
 * id, all strings, each set and read through its own accessor pair.
 */
package www.weibaoan.com.bean;

/**
 * 板块中的一个帖子
 */
public class PlatetitleEntity {
	private String tv_name, tv_time, tv_replynumber, tv_context, content, id;

	public String getTv_name() {
		return tv_name;
	}

	public void setTv_name(String tv_name) {
		this.tv_name = tv_name;
	}

	public String getTv_time() {
		return tv_time;
	}

	public void setTv_time(String tv_time) {
		this.tv_time = tv_time;
	}

	/**
	 * The reply count is kept as a string, so it must be parsed before any arithmetic.
	 */
	public String getTv_replynumber() {
		return tv_replynumber;
	}

	public void setTv_replynumber(String tv_replynumber) {
		this.tv_replynumber = tv_replynumber;
	}

	public String getTv_context() {
		return tv_context;
	}

	public void setTv_context(String tv_context) {
		this.tv_context = tv_context;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
