/*
 * Sits between the login view and LoginInteractorImpl. It checks the input locally, shows progress
 * and starts the request with itself as listener. Each result then becomes a hide-progress call
 * followed by a single view update.
 */
package www.weibaoan.com.module.login.impls;

import com.baidu.navisdk.util.common.StringUtils;

import www.weibaoan.com.module.login.callbacks.OnLoginFinishedListener;
import www.weibaoan.com.module.login.interactors.LoginInteractor;
import www.weibaoan.com.module.login.presenters.LoginPresenter;
import www.weibaoan.com.module.login.views.LoginView;

public class LoginPresenterImpl implements LoginPresenter, OnLoginFinishedListener
{

    private LoginView mLoginView    = null;

    private LoginInteractor mLoginInteractor = null;

    public  LoginPresenterImpl(LoginView loginView)
    {
        mLoginView = loginView;
        mLoginInteractor    = new LoginInteractorImpl();
    }

    @Override
    public void checkUserInfo(String userName, String userPwd, String jpushid, String level)
    {
        // An empty name or password is reported as a password error with no network call and no
        // progress dialog.
        if(StringUtils.isEmpty(userName) || StringUtils.isEmpty(userPwd))
        {
            mLoginView.setUserPwdError();
            return;
        }

        // Progress is shown before the request so that each listener callback below can hide it
        // first.
        mLoginView.showProgress();
        mLoginInteractor.login(userName, userPwd,jpushid,level,this);
    }

    @Override
    public void OnError(String ErrorCode)
    {
        mLoginView.hideProgress();
        // The error text from the interactor is not shown; every failure maps to the same
        // network-failure view state.
        mLoginView.setNetworkRequestFailed();
    }

    @Override
    public void OnUserNameError()
    {
        mLoginView.hideProgress();
        mLoginView.setUserNameError();

    }

    @Override
    public void OnUserPwdError()
    {
        mLoginView.hideProgress();
        mLoginView.setUserPwdError();

    }

    @Override
    public void OnUnregistered() {
        mLoginView.hideProgress();
        mLoginView.setUnregistered();

    }

    @Override
    public void OnNoAccess() {
        mLoginView.hideProgress();
        mLoginView.setNoAccess();
    }

    @Override
    public void OnSuccess(Object data)
    {
        mLoginView.hideProgress();
        mLoginView.gotoHomePage(data);
    }
}
