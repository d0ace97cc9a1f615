/*
 * Presenter contract for requesting a verification code and for registering with the password
 * entered twice.
 */
package www.weibaoan.com.module.login.presenters;

public interface RegistePresenter {

    void sendVerCode(String phoneNumber);

    void registe(String phoneNumber, String jpushid, String userPwd, String verCode, String userRepeatPwd);
}
