/*
 * Implements the identity-check interactor, whose getDataFromServer takes a user id together with
 * the IdentityFinishedListener that is to hear the outcome.
 */
package www.weibaoan.com.fragments.impls;

import java.util.List;

import www.weibaoan.com.bean.BaoanBean;
import www.weibaoan.com.fragments.callbacks.IdentityFinishedListener;
import www.weibaoan.com.fragments.interactors.IndentityInteractor;

/**
 * <p> 身份核查 modle impl</p>
 */
public class IdentityInteractorImpl implements IndentityInteractor {
    @Override
    public List<BaoanBean> getDataFromServer(String id, final IdentityFinishedListener listener) {
        return null;
    }
}
