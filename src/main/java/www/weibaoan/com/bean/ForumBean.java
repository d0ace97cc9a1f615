/*
 * Mutable holder for one forum section: a name in tv_fmname, a count in size, and most other
 * fields in three sets suffixed one, two and three. The values are set through setters, or through
 * the ten-argument constructor for the name and number strings, and nothing here reads one field
 * to derive another.
 */
package www.weibaoan.com.bean;

import android.widget.ImageView;

public class ForumBean {
	
	/**
	 * Images are kept here as strings, separate from the ImageView fields below, and setting one
	 * kind does not touch the other.
	 */
	private String imgthree,imgtwo,imgone;
	/**
	 * Times are kept as strings, so no parsing or ordering by time happens in this class.
	 */
	private String timetwo,timetree,timeone;
	/**
	 * Set only through setSize. No code here keeps it in step with how many of the three sets are
	 * filled.
	 */
	private int size;
	private String postId,tv_contentthree,tv_contenttwo,tv_contentone;
	private String idtwo,idthree,id;
	/**
	 * These hold live view references rather than data. The bean is not Serializable, and a view
	 * stored here stays reachable, along with its Context, for as long as the bean does.
	 */
	private ImageView iv_pictureone,iv_picturetwo,iv_picturethree;
	/**
	 * These ten text fields are the only ones the ten-argument constructor fills.
	 */
	private String tv_fmname,tv_contentnameone,tv_ppnameone,tv_numberone,
	tv_contentnametwo,tv_ppnametwo,tv_numbertwo,tv_contentnamethree,
	tv_ppnamethree,tv_numberthree;
	
	public String getImgthree() {
		return imgthree;
	}

	public void setImgthree(String imgthree) {
		this.imgthree = imgthree;
	}

	public String getImgtwo() {
		return imgtwo;
	}

	public void setImgtwo(String imgtwo) {
		this.imgtwo = imgtwo;
	}

	public String getImgone() {
		return imgone;
	}

	public void setImgone(String imgone) {
		this.imgone = imgone;
	}

	public String getTimetwo() {
		return timetwo;
	}

	public void setTimetwo(String timetwo) {
		this.timetwo = timetwo;
	}

	public String getTimetree() {
		return timetree;
	}

	public void setTimetree(String timetree) {
		this.timetree = timetree;
	}

	public String getTimeone() {
		return timeone;
	}

	public void setTimeone(String timeone) {
		this.timeone = timeone;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}
	
	public String getTv_contentthree() {
		return tv_contentthree;
	}

	public void setTv_contentthree(String tv_contentthree) {
		this.tv_contentthree = tv_contentthree;
	}

	public String getTv_contenttwo() {
		return tv_contenttwo;
	}

	public void setTv_contenttwo(String tv_contenttwo) {
		this.tv_contenttwo = tv_contenttwo;
	}

	public String getTv_contentone() {
		return tv_contentone;
	}

	public void setTv_contentone(String tv_contentone) {
		this.tv_contentone = tv_contentone;
	}

	public String getIdtwo() {
		return idtwo;
	}

	public void setIdtwo(String idtwo) {
		this.idtwo = idtwo;
	}

	public String getIdthree() {
		return idthree;
	}

	public void setIdthree(String idthree) {
		this.idthree = idthree;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ImageView getIv_pictureone() {
		return iv_pictureone;
	}

	/**
	 * Stores the reference as given, so later changes to that view show through this getter.
	 */
	public void setIv_pictureone(ImageView iv_pictureone) {
		this.iv_pictureone = iv_pictureone;
	}

	public ImageView getIv_picturetwo() {
		return iv_picturetwo;
	}

	public void setIv_picturetwo(ImageView iv_picturetwo) {
		this.iv_picturetwo = iv_picturetwo;
	}

	public ImageView getIv_picturethree() {
		return iv_picturethree;
	}

	public void setIv_picturethree(ImageView iv_picturethree) {
		this.iv_picturethree = iv_picturethree;
	}

	public String getTv_fmname() {
		return tv_fmname;
	}

	public void setTv_fmname(String tv_fmname) {
		this.tv_fmname = tv_fmname;
	}

	public String getTv_contentnameone() {
		return tv_contentnameone;
	}

	public void setTv_contentnameone(String tv_contentnameone) {
		this.tv_contentnameone = tv_contentnameone;
	}

	public String getTv_ppnameone() {
		return tv_ppnameone;
	}

	public void setTv_ppnameone(String tv_ppnameone) {
		this.tv_ppnameone = tv_ppnameone;
	}

	public String getTv_numberone() {
		return tv_numberone;
	}

	public void setTv_numberone(String tv_numberone) {
		this.tv_numberone = tv_numberone;
	}

	public String getTv_ppnametwo() {
		return tv_ppnametwo;
	}

	public void setTv_ppnametwo(String tv_ppnametwo) {
		this.tv_ppnametwo = tv_ppnametwo;
	}

	public String getTv_numbertwo() {
		return tv_numbertwo;
	}

	public void setTv_numbertwo(String tv_numbertwo) {
		this.tv_numbertwo = tv_numbertwo;
	}

	public String getTv_contentnamethree() {
		return tv_contentnamethree;
	}

	public void setTv_contentnamethree(String tv_contentnamethree) {
		this.tv_contentnamethree = tv_contentnamethree;
	}

	public String getTv_ppnamethree() {
		return tv_ppnamethree;
	}

	public void setTv_ppnamethree(String tv_ppnamethree) {
		this.tv_ppnamethree = tv_ppnamethree;
	}

	public String getTv_numberthree() {
		return tv_numberthree;
	}

	public void setTv_numberthree(String tv_numberthree) {
		this.tv_numberthree = tv_numberthree;
	}

	public String getTv_contentnametwo() {
		return tv_contentnametwo;
	}

	public void setTv_contentnametwo(String tv_contentnametwo) {
		this.tv_contentnametwo = tv_contentnametwo;
	}
	
	/**
	 * Every field starts null and size starts at 0, so callers fill the values through setters.
	 */
	public ForumBean() {
		
	}

	/**
	 * Parameters run tv_fmname first, then the name, pp name and number for set one, then set two,
	 * then set three. Swapping two String arguments still compiles and silently stores the values
	 * in the wrong fields.
	 */
	public ForumBean(String tv_fmname, String tv_contentnameone,String tv_ppnameone,String tv_numberone,
		String tv_contentnametwo,String tv_ppnametwo,String	tv_numbertwo,
		String tv_contentnamethree,String tv_ppnamethree,String	tv_numberthree) {
	
		// Images, times, contents, ids, views and size are not touched here, so they stay null and
		// 0.
		this.tv_fmname = tv_fmname;	
		this.tv_contentnameone = tv_contentnameone;
		this.tv_ppnameone =	tv_ppnameone;
		this.tv_numberone =	tv_numberone;
		this.tv_contentnametwo = tv_contentnametwo;
		this.tv_ppnametwo =	tv_ppnametwo;
		this.tv_numbertwo =	tv_numbertwo;
		this.tv_contentnamethree = tv_contentnamethree;
		this.tv_ppnamethree = tv_ppnamethree;
		this.tv_numberthree = tv_numberthree;	
	
	}

}
