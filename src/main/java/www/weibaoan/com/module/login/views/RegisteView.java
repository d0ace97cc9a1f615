/*
 * Callbacks a registration screen implements: going home, reporting errors per field, the outcome
 * of sending the code and of registering, and a countdown that disables sending. setEditTextNull
 * receives the id of the empty field.
 */
package www.weibaoan.com.module.login.views;

import www.weibaoan.com.module.BaseView;

public interface RegisteView extends BaseView{

    void gotoHomePage(Object userData);
    
    void setPhoneNumberError();

    void setVerCodeError();

    void setRegisteSucced();

    void setRegisteFail();

    void setUserAlreadyExsited();

    void setVerCodeSendSucceed();

    void setVerCodeSendFail();

    void setUserPwdIncorrect();

    void setEditTextNull(int mEditTextId);

    void showTimeDownAndSendDisable();
}
