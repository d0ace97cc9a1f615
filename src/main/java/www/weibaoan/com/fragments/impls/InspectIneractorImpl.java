/*
 * Abstract base for the inspection interactor with an empty checUserPosition; InspectPresenterImpl
 * builds its interactor as an anonymous subclass of it.
 */
package www.weibaoan.com.fragments.impls;

import www.weibaoan.com.fragments.callbacks.InspectFinishFinishedListener;
import www.weibaoan.com.fragments.interactors.InspectInteractor;

/**
 * <p> 巡查 ineractor</p>
 */
public abstract class InspectIneractorImpl implements InspectInteractor {


    @Override
    public void checUserPosition(String companyName, String Level, String Name, InspectFinishFinishedListener finishFinishedListener) {

    }
}
