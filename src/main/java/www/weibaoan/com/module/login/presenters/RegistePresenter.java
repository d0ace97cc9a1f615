package www.weibaoan.com.module.login.presenters;

public interface RegistePresenter {

    void sendVerCode(String phoneNumber);

    void registe(String userName, String userPwd, String userCheckPwd, String phoneNumber, String verCode);
}
