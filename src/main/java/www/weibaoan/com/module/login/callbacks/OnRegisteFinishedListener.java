/*
 * Outcomes of sending a verification code and of registering, in addition to the success and error
 * callbacks of BaseFinishedListener.
 */
package www.weibaoan.com.module.login.callbacks;

import www.weibaoan.com.module.BaseFinishedListener;

public interface OnRegisteFinishedListener extends BaseFinishedListener{

    void OnVerCodeSendSucceed(String verCode);
    void OnVerCodeSendFailed();
    void OnPhoneNumberError();
    void OnUserAlreadyExsited();
    void OnUserPwdIncorrected();
    void OnRegistFailed();
}
