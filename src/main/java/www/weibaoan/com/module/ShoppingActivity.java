/*
 * Shows a pull-to-refresh product list loaded one page at a time through a presenter. The activity
 * puts a page number and a pull direction into a shared map and calls presneter.setData. The
 * presenter answers through the ShoppingView callbacks, each of which ends the refresh animation.
 * The page counter advances on pull-up and is rolled back when there is no network.
 */
package www.weibaoan.com.module;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.adapter.ShoppingAdapter;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.ShoppingEntity;
import www.weibaoan.com.module.impls.ShoppingPresenterImpl;
import www.weibaoan.com.module.presenters.ShoppingPresneter;
import www.weibaoan.com.module.views.ShoppingView;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

/**
 * 文件描述：商品列表
 * 包名： www.weibaoan.com.module
 */
public class ShoppingActivity extends BaseActivity implements View.OnClickListener,ShoppingView{
    private PullToRefreshListView lv;
    private ShoppingPresneter presneter;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    /**
     * One map reused for every request; each call overwrites the "page" and "state" keys.
     */
    private Map<String ,Object>map;
    private ShoppingAdapter shoppingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ViewUtils.inject(this);
        initActionBar("购物", R.mipmap.icon_left_cross, "", this);
        initView();
        initList(1, 1);
        initListener();
    }

    /**
     * 初始化列表数据
     * @param page 页数
     * @param state 下拉、上拉
     */
    private void initList(int page, int state) {
        // The state value is 1 for the first load or a pull-down and 2 for a pull-up.
        map.put("page", page);
        map.put("state", state);
        presneter.setData(map);
    }

    /**
     * 列表刷新事件
     */
    private void initListener() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
              initList(1,1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载数据
                page++;
                initList(page,2);
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        lv = (PullToRefreshListView) findViewById(R.id.lv_shopping);
        // BOTH turns on pull-down refresh and pull-up loading.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The map and presenter must exist before onCreate calls initList, which is why initView
        // runs first.
        map = new HashMap<>();
        presneter = new ShoppingPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;
        }
    }

    @Override
    public void getShoppingListSuccess(List<ShoppingEntity> list) {
        lv.onRefreshComplete();
        shoppingAdapter = new ShoppingAdapter(this);
        lv.setAdapter(shoppingAdapter);
        shoppingAdapter.addDataToAdapter(list);
        shoppingAdapter.notifyDataSetChanged();
    }

    @Override
    public void getShoppingListError() {
        lv.onRefreshComplete();
    }

    @Override
    public void noNet() {
        lv.onRefreshComplete();
        // Undoes the increment from a pull-up that could not load. For example, a failed request
        // for page 3 sets page back to 2, and the next pull-up asks for page 3 again.
        if (page > 1) {
            page--;
        }
        ToastUtil.showToast(this,"没有网络");
    }
}
