/*
 * Callbacks through which a shopping-list fetch reports one of three outcomes: items loaded, a
 * non-success reply, or a failed request.
 */
package www.weibaoan.com.module.callbacks;

import java.util.List;

import www.weibaoan.com.bean.ShoppingEntity;
import www.weibaoan.com.module.BaseFinishedListener;

public interface OnShoppingListener extends BaseFinishedListener {
    /**
     * 获取数据成功的回调
     * @param list 数据模型
     */
    void getDataSuccess(List<ShoppingEntity> list);

    /**
     * 获取数据失败的回调
     */
    void getDataError();

    /**
     * 网络异常
     */
    void noNet();
}
