/*
 * Callbacks a login screen implements to go to the home page or to show each distinct login
 * failure.
 */
package www.weibaoan.com.module.login.views;

import www.weibaoan.com.module.BaseView;

public interface LoginView extends BaseView{

    void gotoHomePage(Object data);

    void setNoAccess();

    void setUserPwdError();

    void setUnregistered();

    void setUserNameError();
}
