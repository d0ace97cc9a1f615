/*
 * Fetches one page of the shopping list with an HTTP GET, turns each item of the reply's data
 * array into a ShoppingEntity, and reports the result to an OnShoppingListener. Entities build up
 * in one list owned by this instance across calls. A call whose state is 1 empties that list
 * first, and any other state appends the new page after earlier ones. The same list object is
 * handed to getDataSuccess every time, so the receiver sees every item gathered so far.
 */
package www.weibaoan.com.module.impls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.bean.ShoppingEntity;
import www.weibaoan.com.module.callbacks.OnShoppingListener;
import www.weibaoan.com.module.interactors.ShoppingInteractor;
import www.weibaoan.com.utils.JsonHelper;

public class ShoppingInteractorImpl implements ShoppingInteractor {
    /**
     * Accumulated entities across pages; cleared only when a request arrives with state 1.
     */
    private List<ShoppingEntity> list = new ArrayList<>();
    private List<Map<String, Object>> mapList = new ArrayList<>();

    /**
     * 外部调用获取购物列表
     * @param baseFinishedListener 回调
     */
    @Override
    public void getList(Map<String, Object> map, final OnShoppingListener baseFinishedListener) {
        // The map must hold a state whose text parses as an integer; a missing key becomes the
        // text "null", and parseInt throws NumberFormatException.
        if (Integer.parseInt("" + map.get("state")) == 1) {
            list.clear();
        }
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10/api/index/shopping?page=" + map.get("page"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("responseInfo==================" + responseInfo.result);
                // Only a code of "200" counts as success; any other value is reported through
                // getDataError and adds nothing to the list.
                if ("200".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {
                    // Each value is later turned into text by string concatenation, so an absent
                    // field is stored in the entity as "null".
                    mapList = JsonHelper.jsonStringToList(responseInfo.result, new String[]{"id", "title", "price", "img", "url", "time"}, "data");
                    for (int i = 0; i < mapList.size(); i++) {
                        ShoppingEntity entity = new ShoppingEntity();
                        entity.setIv("" + mapList.get(i).get("img"));
                        entity.setTv_name("" + mapList.get(i).get("title"));
                        entity.setTv_price("" + mapList.get(i).get("price"));
                        entity.setUrl("" + mapList.get(i).get("url"));
                        LogUtils.i("----------" + mapList.get(i).get("url"));
                        list.add(entity);
                    }
                    baseFinishedListener.getDataSuccess(list);
                } else {
                    baseFinishedListener.getDataError();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure reports noNet and leaves the accumulated list as it was.
                baseFinishedListener.noNet();
                LogUtils.i("onFailure====================" + msg);
            }
        });
    }
}
