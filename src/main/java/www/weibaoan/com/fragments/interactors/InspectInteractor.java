/*
 * Contract for checking a user's position by company name, level and name, reporting through a
 * listener.
 */
package www.weibaoan.com.fragments.interactors;

import www.weibaoan.com.fragments.callbacks.InspectFinishFinishedListener;

/**
 * <p>巡查工作</p>
 */
public interface InspectInteractor {

    void checUserPosition(String companyName,String level,String name,InspectFinishFinishedListener finishFinishedListener);

}
