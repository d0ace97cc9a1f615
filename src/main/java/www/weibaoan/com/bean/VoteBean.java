/*
 * Serializable holder for one vote entry, carried entirely as strings with a getter and setter per
 * field. The constructors fill only name, company and ticket, optionally with a picture, so the
 * other fields stay null until their setters run. No explicit serialVersionUID is declared, so
 * adding, removing or retyping fields changes the default one and stops older serialized instances
 * from being read back.
 */
package www.weibaoan.com.bean;

import java.io.Serializable;

public class VoteBean implements Serializable{
    /**
     * Fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String tv_name;
    String tv_company;
    String tv_ticket;
    String iv_picture;
    String bid;
    String idss;

    /**
     * No constructor assigns img, content, level, bid or idss, so callers must set them
     * explicitly.
     */
    String img;
    String content;
    String level;

    public  String getLevel(){
        return level;
    }
    public void setLevel(String level){
        this.level=level;
    }
    public String getContent(){
        return content;
    }
    public void setContent(String content){
        this.content=content;
    }
    public String getBid(){
        return bid;
    }
    public void setBid(String bid){
        this.bid=bid;
    }
    public String getIdss(){
        return idss;
    }
    public void setIdss(String idss){
        this.idss=idss;
    }
    public String getImg(){
        return img;
    }
    public  void setImg(String img){
        this.img=img;
    }
    /**
     * Leaves iv_picture null along with every setter-only field.
     */
    public VoteBean(String tv_name, String tv_company, String tv_ticket) {
        this.tv_name = tv_name;
        this.tv_company = tv_company;
        this.tv_ticket = tv_ticket;

    }
    /**
     * Leaves every field null; each one has to be filled through its setter.
     */
    public VoteBean() {
    }

    public VoteBean(String tv_name, String tv_company, String tv_ticket, String iv_picture) {
        this.tv_name = tv_name;
        this.tv_company = tv_company;
        this.tv_ticket = tv_ticket;
        this.iv_picture = iv_picture;
    }

    public String getTv_name() {
        return tv_name;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public String getTv_company() {
        return tv_company;
    }

    public void setTv_company(String tv_company) {
        this.tv_company = tv_company;
    }

    public String getTv_ticket() {
        return tv_ticket;
    }

    public void setTv_ticket(String tv_ticket) {
        this.tv_ticket = tv_ticket;
    }

    public String getIv_picture() {
        return iv_picture;
    }

    public void setIv_picture(String iv_picture) {
        this.iv_picture = iv_picture;
    }
}
