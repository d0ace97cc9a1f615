/*
 * Immutable pair of a job id and its display name.
 */
package www.weibaoan.com.bean;

/**
 * 职务
 */
public class Job {
	private String id;
	private String name;

	public Job(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
