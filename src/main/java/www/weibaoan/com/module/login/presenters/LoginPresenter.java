/*
 * Presenter contract that checks login input: user name, password, jpushid and level.
 */
package www.weibaoan.com.module.login.presenters;

public interface LoginPresenter {

    void checkUserInfo(String userName, String userPwd, String jpushid, String level);

}
