/*
 * Login outcomes the interactor can report besides the success and error callbacks inherited from
 * BaseFinishedListener.
 */
package www.weibaoan.com.module.login.callbacks;

import www.weibaoan.com.module.BaseFinishedListener;

public interface OnLoginFinishedListener extends BaseFinishedListener
{


    void OnUserNameError();
    void OnUserPwdError();
    void OnUnregistered();
    void OnNoAccess();

}
