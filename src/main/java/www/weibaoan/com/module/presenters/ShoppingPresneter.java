package www.weibaoan.com.module.presenters;

import java.util.Map;

public interface ShoppingPresneter {
    /**
     * 请求商品接口
     * @param map 键值对
     */
    void setData(Map<String, Object> map);
}
