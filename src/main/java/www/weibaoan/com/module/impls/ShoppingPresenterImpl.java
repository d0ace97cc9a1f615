/*
 * Connects a ShoppingView to a ShoppingInteractorImpl. setData passes the request map to the
 * interactor with this presenter as the listener. Each of the three listener outcomes is then
 * forwarded to the matching view method. The OnSuccess and OnError callbacks inherited from the
 * base listener do nothing here.
 */
package www.weibaoan.com.module.impls;

import java.util.List;
import java.util.Map;

import www.weibaoan.com.bean.ShoppingEntity;
import www.weibaoan.com.module.callbacks.OnShoppingListener;
import www.weibaoan.com.module.interactors.ShoppingInteractor;
import www.weibaoan.com.module.presenters.ShoppingPresneter;
import www.weibaoan.com.module.views.ShoppingView;

public class ShoppingPresenterImpl implements ShoppingPresneter, OnShoppingListener {

    public ShoppingView view = null;
    public ShoppingInteractor interactor = null;

    /**
     * Each presenter creates its own interactor, so the accumulated shopping list lives exactly as
     * long as this presenter.
     */
    public ShoppingPresenterImpl(ShoppingView view) {
        this.view = view;
        interactor = new ShoppingInteractorImpl();
    }

    @Override
    public void setData(Map<String, Object> map) {
        interactor.getList(map, this);
    }

    @Override
    public void OnSuccess(Object object) {

    }

    @Override
    public void OnError(String tag) {

    }

    /**
     * 数据读取成功时
     *
     * @param list 数据数组
     */
    @Override
    public void getDataSuccess(List<ShoppingEntity> list) {
        view.getShoppingListSuccess(list);
    }

    /**
     * 数据读取失败时
     */
    @Override
    public void getDataError() {
        view.getShoppingListError();
    }

    /**
     * 网络异常
     */
    @Override
    public void noNet() {
        view.noNet();
    }
}
