/*
 * Plain holder for a comment's user name, floor, content and time, all strings, filled by the
 * four-argument constructor or by setters.
 */
package www.weibaoan.com.bean;

public class CommentEntity {
	private String UserName;
	private String Floor;
	private String CommentContent;
	private String times;
	
	public CommentEntity(String userName, String floor, String commentContent,
			String times) {
		super();
		// The field names start with capitals and the parameters do not, so these assignments need
		// no this. That differs from times, where field and parameter share a name.
		UserName = userName;
		Floor = floor;
		CommentContent = commentContent;
		this.times = times;
	}
	public CommentEntity() {
		
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getFloor() {
		return Floor;
	}
	public void setFloor(String floor) {
		Floor = floor;
	}
	public String getCommentContent() {
		return CommentContent;
	}
	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}

}
