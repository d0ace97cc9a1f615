/*
 * Contract for fetching identity records: getDataFromServer takes a user id and a listener for the
 * result.
 */
package www.weibaoan.com.fragments.interactors;

import java.util.List;

import www.weibaoan.com.bean.BaoanBean;
import www.weibaoan.com.fragments.callbacks.IdentityFinishedListener;

/**
 * <p> 身份核查 </p>
 */
public interface IndentityInteractor {

    List<BaoanBean> getDataFromServer(String id,IdentityFinishedListener listener);

}
