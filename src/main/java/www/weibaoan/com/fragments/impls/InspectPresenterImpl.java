/*
 * Presenter for checking a user's position during inspection: checUserPosition forwards company
 * name, level and name to an InspectInteractor, with this presenter as the finished listener.
 * Success opens the map screen through the view, and an error code is handed to the view to show.
 */
package www.weibaoan.com.fragments.impls;

import www.weibaoan.com.fragments.callbacks.InspectFinishFinishedListener;
import www.weibaoan.com.fragments.interactors.InspectInteractor;
import www.weibaoan.com.fragments.presenters.InspectPresenter;
import www.weibaoan.com.fragments.views.InspectView;

/**
 * <p> 巡查用户调用 Presenter implement</p>
 */
public class InspectPresenterImpl implements InspectPresenter, InspectFinishFinishedListener {

    private InspectInteractor inspectInteractor = null;


    private InspectView mView;

    public InspectPresenterImpl(InspectView view) {
        this.mView = view;

        // The interactor is created in the constructor, so it is ready before checUserPosition is
        // first called.
        inspectInteractor = new InspectIneractorImpl() {
            @Override
            public void checUserPosition(String companyName, String Level, String Name, InspectFinishFinishedListener finishFinishedListener) {

            }
        };
    }

    @Override
    public void checUserPosition(String companyName, String Level, String Name) {

        inspectInteractor.checUserPosition(companyName, Level, Name, this);
    }

    @Override
    public void OnSuccess(Object data) {
        mView.startMapActivity(null);
    }

    @Override
    public void OnError(String errorCode) {
        mView.showErrorMsg(errorCode);
    }

    @Override
    public void OnUserNotExist() {

    }


}
