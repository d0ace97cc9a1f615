/*
 * Presenter contract that starts a position check for company name, level and name.
 */
package www.weibaoan.com.fragments.presenters;

/**
 * <p> 巡查Presenter</p>
 */
public interface InspectPresenter {

    void checUserPosition(String companyName,String level,String name);


}
