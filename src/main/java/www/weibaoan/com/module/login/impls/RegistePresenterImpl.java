/*
 * Validates the registration form and drives RegisteInteactorImpl, acting as its listener and
 * forwarding each result to the RegisteView. Sending a code starts the button countdown and
 * remembers the code that comes back. Registering checks the fields in a fixed order and reaches
 * the network only when the typed code equals that remembered one.
 */
package www.weibaoan.com.module.login.impls;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.util.LogUtils;

import www.weibaoan.com.module.login.callbacks.OnRegisteFinishedListener;
import www.weibaoan.com.module.login.interactors.RegisteInteractor;
import www.weibaoan.com.module.login.presenters.RegistePresenter;
import www.weibaoan.com.module.login.views.RegisteView;

public class RegistePresenterImpl implements RegistePresenter, OnRegisteFinishedListener {
    private RegisteView registeView = null;
    private RegisteInteractor registeInteractor = null;
    /**
     * Null until a send succeeds, then replaced by each later successful send.
     */
    private String verCode = null;

    //Constructor
    public RegistePresenterImpl( RegisteView registeView) {
        this.registeView = registeView;
        this.registeInteractor = new RegisteInteactorImpl();
    }


    @Override
    public void OnVerCodeSendSucceed(String verCode) {

        LogUtils.i("------------"+verCode);
        registeView.setVerCodeSendSucceed();
        // Stored after the toast; registe compares the user's input against this value.
        this.verCode = verCode;
    }

    @Override
    public void OnVerCodeSendFailed() {
        registeView.setVerCodeSendFail();
    }

    @Override
    public void OnPhoneNumberError() {
        registeView.setPhoneNumberError();
    }

    @Override
    public void OnUserAlreadyExsited() {
        registeView.setUserAlreadyExsited();
    }

    @Override
    public void OnUserPwdIncorrected() {
        registeView.setUserPwdIncorrect();
    }

    @Override
    public void OnRegistFailed() {
        // Failure and success both hide the dialog that registe showed; the send callbacks above
        // never touch it, since no dialog is shown for sending.
        registeView.hideProgress();
        registeView.setRegisteFail();
    }

    @Override
    public void OnSuccess(Object data)
    {
        registeView.setRegisteSucced();
        registeView.hideProgress();
        registeView.gotoHomePage(data);
    }

    @Override
    public void OnError(String ErrorCode)
    {

    }

    @Override
    public void sendVerCode(String phoneNumber)
    {

        if(!StringUtils.isEmpty(phoneNumber))
        {
            // The countdown starts before the request, so it also runs when the send fails.
            registeView.showTimeDownAndSendDisable();
            registeInteractor.sendVerCode(phoneNumber,this);

        }else
        {
            registeView.setEditTextNull(1);
        }

    }

    @Override
    public void registe(String phoneNumber,String jpushid,String userPwd, String verCode, String userRepeatPwd)
    {
        // Checks run in this order and stop at the first hit: empty code, empty password or
        // repeat, mismatched passwords, wrong code. For example, with "1234" stored, input "1234"
        // and passwords "a" and "b" give the mismatch message and no request.
        if(StringUtils.isEmpty(verCode))
        {
            registeView.setEditTextNull(2);
        }else if(StringUtils.isEmpty(userPwd) || StringUtils.isEmpty(userRepeatPwd))
        {
            registeView.setEditTextNull(3);
        }else if(!userPwd.equals(userRepeatPwd))
        {
            OnUserPwdIncorrected();
        }else if(!verCode.equals(this.verCode))
        {
            registeView.setVerCodeError();
        }else
        {
            registeView.showProgress();
            registeInteractor.registe(phoneNumber,jpushid,userPwd,verCode,this);
        }

    }

}
