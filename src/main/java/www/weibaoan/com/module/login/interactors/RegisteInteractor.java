/*
 * Contract for two steps reported through a listener: sending a verification code to a phone
 * number, then registering with that code, password and jpushid.
 */
package www.weibaoan.com.module.login.interactors;

import www.weibaoan.com.module.login.callbacks.OnRegisteFinishedListener;

public interface RegisteInteractor {

    void sendVerCode(String phoneNumber, OnRegisteFinishedListener listener);

    void registe(String phoneNumber, String jpushid, String userPwd, String verCode, OnRegisteFinishedListener listener);
}
