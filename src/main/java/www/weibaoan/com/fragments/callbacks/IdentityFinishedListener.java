/*
 * Extends BaseFinishedListener with a success callback that hands over the loaded BaoanBean list.
 */
package www.weibaoan.com.fragments.callbacks;

import java.util.List;

import www.weibaoan.com.bean.BaoanBean;
import www.weibaoan.com.module.BaseFinishedListener;

public interface IdentityFinishedListener extends BaseFinishedListener {

    //获取数据成功
    void getDataSuccess(List<BaoanBean> baoanBeanList);

}
