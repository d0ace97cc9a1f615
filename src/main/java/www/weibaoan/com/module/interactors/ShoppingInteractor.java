package www.weibaoan.com.module.interactors;

import java.util.Map;

import www.weibaoan.com.module.callbacks.OnShoppingListener;

public interface ShoppingInteractor {
    /**
     * 内部获取购物列表方法
     * @param map 传入map参数
     * @param onShoppingListener 回调接口
     */
    void getList(Map<String, Object> map, OnShoppingListener onShoppingListener);
}
