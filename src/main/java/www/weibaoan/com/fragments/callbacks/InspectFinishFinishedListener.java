/*
 * Adds a user-not-exist callback on top of BaseFinishedListener.
 */
package www.weibaoan.com.fragments.callbacks;

import www.weibaoan.com.module.BaseFinishedListener;

public interface InspectFinishFinishedListener extends BaseFinishedListener {

    //用户不存在
    void OnUserNotExist();

}
