/*
 * Presenter for the identity check: it passes a user id to an IdentityInteractorImpl, registering
 * itself as the IdentityFinishedListener, and forwards a received BaoanBean list to the
 * IdentityView for display. The view is supplied through the constructor and the interactor is
 * created there, so both exist before any request is made.
 */
package www.weibaoan.com.fragments.impls;

import java.util.ArrayList;
import java.util.List;

import www.weibaoan.com.bean.BaoanBean;
import www.weibaoan.com.fragments.callbacks.IdentityFinishedListener;
import www.weibaoan.com.fragments.interactors.IndentityInteractor;
import www.weibaoan.com.fragments.presenters.IdentityPresenter;
import www.weibaoan.com.fragments.views.IdentityView;

/**
 * <p> 身份核查信息 Presenter impl</p>
 */
public class IdentityPresenterImpl implements IdentityPresenter,IdentityFinishedListener {


    private IndentityInteractor indentityInteractor = null;
    private IdentityView identityView = null;
    private List<BaoanBean> baoanBeans = null;

    public IdentityPresenterImpl(IdentityView identityView){
        this.identityView = identityView;
        indentityInteractor  = new IdentityInteractorImpl();
        baoanBeans =  new ArrayList<BaoanBean>();
    }

    @Override
    public void getBaoanDataList(String id) {
        indentityInteractor.getDataFromServer(id,this);
    }

    @Override
    public void getDataSuccess(List<BaoanBean> baoanBeanList) {
        // Keeps the received list by reference, replacing the empty list built in the constructor.
        baoanBeans  = baoanBeanList;
        identityView.showList(baoanBeanList);
    }

    @Override
    public void OnSuccess(Object data) {

    }

    @Override
    public void OnError(String ErrorCode) {

    }



}
