/*
 * Contract for a login call taking user name, password, jpushid and level, with the result
 * reported through the listener.
 */
package www.weibaoan.com.module.login.interactors;

import www.weibaoan.com.module.login.callbacks.OnLoginFinishedListener;

public interface LoginInteractor {

    public void login(String userName, String userPwd, String jpushid, String level, OnLoginFinishedListener listener);

}
